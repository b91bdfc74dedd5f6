/*
 * Builds an AdView, appends it to the given container, shows or hides the container, then requests
 * an ad.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.banner;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAds {

    // show false leaves the container hidden.
    public static void load(Activity activity, LinearLayout container, boolean show) {
        AdView adView = new AdView(activity);
        container.addView(adView);
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        // The ad is requested even when the container is hidden.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
