// Stand-in for AppLovin MAX (com.applovin): plain stand-in of an ad service, every ad load fails.
package com.applovin.mediation;

public interface MaxError {
}
