/*
 * Starts the Mobile Ads SDK for the whole application through one static init call.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.adnetwork;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class AdNetwork {

    public static void init(Application application, String appKey) {
        MobileAds.initialize(application);
    }
}
