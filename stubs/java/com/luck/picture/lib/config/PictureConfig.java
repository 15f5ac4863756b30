// Stand-in for PictureSelector (com.luck.picture.lib, support-library 2.x line): the served versions are AndroidX.
// No gallery of its own: it asks the system for content (ACTION_GET_CONTENT) and reads the files handed back.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    /**
     * Result extra: the chosen files' paths (ArrayList of String).
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
