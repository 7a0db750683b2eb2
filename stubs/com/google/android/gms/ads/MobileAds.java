// Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt): the called members only.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
