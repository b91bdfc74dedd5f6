/*
 * Holds one promoted app parsed from JSON; toString returns its name, so list adapters such as
 * ArrayAdapter display it.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class AdItem {
    public final String appName;
    public final String packageName;

    /**
     * getString throws JSONException when either key is missing.
     */
    public AdItem(JSONObject json) throws JSONException {
        appName = json.getString("app_name");
        packageName = json.getString("package_name");
    }

    @Override
    public String toString() {
        return appName;
    }
}
