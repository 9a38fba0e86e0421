// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), which no registry here serves.
// There is no ad service to start: initialising keeps the app id only.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
