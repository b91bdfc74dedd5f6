/*
 * Receives a permission request's outcome with its request code and permissions.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.permissions;

public interface PermissionCallback {
    void onGranted(int requestCode, String[] perms);

    void onDenied(int requestCode, String[] perms);
}
