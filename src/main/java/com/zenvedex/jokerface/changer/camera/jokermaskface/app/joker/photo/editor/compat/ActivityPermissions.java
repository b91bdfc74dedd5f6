package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.compat;

import android.app.Activity;

public final class ActivityPermissions {

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
