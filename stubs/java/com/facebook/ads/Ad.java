// Stand-in for the Facebook Audience Network's Ad: marks banner and interstitial ads.
package com.facebook.ads;

public interface Ad {
}
