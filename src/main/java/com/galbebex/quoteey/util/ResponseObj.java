package com.galbebex.quoteey.util;

/**
 * Reply of the like and count calls. Callers only need to know that the call went through, so
 * no field of the reply is kept.
 */
public class ResponseObj {
}
