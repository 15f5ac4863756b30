// Stand-in for PictureSelector (com.luck.picture.lib, support-library 2.x line): the served versions are AndroidX.
// No gallery of its own: it asks the system for content (ACTION_GET_CONTENT) and reads the files handed back.
package com.luck.picture.lib.config;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.Locale;

/**
 * Media kinds and MIME types, worked out from the file name's extension.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    private static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    /**
     * MIME type of a file path or URL, e.g. "a/b.jpg" gives "image/jpeg", "c.mp4" gives "video/mp4".
     */
    public static String createImageType(String path) {
        String ext = getExtension(path);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "3gp":
            case "webm":
            case "mkv":
                return "video/" + ext;
            case "mov":
                return "video/quicktime";
            case "avi":
                return "video/avi";
            case "mp3":
                return "audio/mpeg";
            case "amr":
            case "aac":
            case "wav":
            case "m4a":
                return "audio/" + ext;
            default:
                return "image/jpeg";
        }
    }

    /**
     * The kind (PictureConfig.TYPE_*) of a MIME type.
     */
    public static int isPictureType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (mimeType != null && mimeType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }

    public static String fileToType(File file) {
        return createImageType(file == null ? null : file.getName());
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Length of a local video in milliseconds (0 when unknown).
     */
    public static long getLocalVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
