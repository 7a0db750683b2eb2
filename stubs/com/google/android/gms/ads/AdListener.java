// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt): the called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
