// Stand-in for Google Mobile Ads (com.google.android.gms.ads): plain stand-in of an ad service, no ads are ever served.
package com.google.android.gms.ads;

/** Every load reports no fill: the unit ids are placeholders. */
public class LoadAdError extends AdError {
}
