/*
 * Asks for runtime permissions through one Asker fragment per request code, tagged "permissions"
 * plus the code. register must run first for that code, because request looks the fragment up by
 * tag and uses it directly. request calls onGranted at once when every permission is already held.
 * Otherwise it asks for the whole set, and the fragment turns the answer into onGranted or
 * onDenied.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

// A headless fragment, added by register, asks and gets the answer.
public enum PermissionManager {
    INSTANCE;

    public void register(Activity activity, int requestCode) {
        if (asker(activity, requestCode) == null) {
            // commitNow makes the fragment findable by tag immediately; the null check keeps
            // repeated registers from adding duplicates.
            activity.getFragmentManager().beginTransaction().add(new Asker(), "permissions" + requestCode).commitNow();
        }
    }

    public void request(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        Asker asker = asker(activity, requestCode);
        // Each request replaces the fragment's callback, so only the latest one hears the answer.
        asker.callback = callback;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkSelfPermission(permissions[i]);
        }
        if (refused(permissions, results).length > 0) {
            asker.requestPermissions(permissions, requestCode);
        } else {
            callback.onGranted(requestCode, permissions);
        }
    }

    private static Asker asker(Activity activity, int requestCode) {
        return (Asker) activity.getFragmentManager().findFragmentByTag("permissions" + requestCode);
    }

    /**
     * Walks both arrays by the same index and keeps their order: names A, B with results 0, -1
     * give only B.
     */
    private static String[] refused(String[] permissions, int[] results) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        return refused.toArray(new String[0]);
    }

    public static class Asker extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            String[] refused = refused(permissions, grantResults);
            // An interrupted request comes back empty: refused.
            if (permissions.length > 0 && refused.length == 0) {
                callback.onGranted(requestCode, permissions);
            } else {
                callback.onDenied(requestCode, refused);
            }
        }
    }
}
