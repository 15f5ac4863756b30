// Stand-in for PictureSelector (com.luck.picture.lib, support-library 2.x line): the served versions are AndroidX.
// No gallery of its own: it asks the system for content (ACTION_GET_CONTENT) and reads the files handed back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * @param mimeType PictureMimeType.ofImage() or ofVideo()
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The files in a pick result: the path list extra, else the returned content's file URIs.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<String> paths = data.getStringArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (paths == null) {
            paths = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addPath(paths, clipData.getItemAt(i).getUri());
                }
            } else {
                addPath(paths, data.getData());
            }
        }
        for (String path : paths) {
            String mimeType = PictureMimeType.createImageType(path);
            int pictureType = PictureMimeType.isPictureType(mimeType);
            long duration = pictureType == PictureConfig.TYPE_VIDEO ? PictureMimeType.getLocalVideoDuration(path) : 0;
            result.add(new LocalMedia(path, duration, pictureType, mimeType, 0, 0));
        }
        return result;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        paths.add("file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString());
    }
}
