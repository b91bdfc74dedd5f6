/*
 * Holds shared string names: the crop output file, a share text and the creations folder used by
 * the photo screens.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.constants;

public final class AppConstants {
    public static final String CROP_FILE_NAME = "crop.jpg";
    public static final String SHARE_TEXT = "Try";
    public static final String CREATIONS_FOLDER = "creations";
}
