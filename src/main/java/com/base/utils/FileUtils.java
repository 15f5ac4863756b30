/*
 * Converts between picker results, local files and the MFile model. getActivityResultData filters
 * the picker's returned list in place, dropping files of 32 MiB or more, and getLocalMediaPath
 * decides which of a LocalMedia's paths names the file. getMFilePath, getLocalMediaFromMFile and
 * getMFileFromPath move a path between MFile and LocalMedia, with a local File taking priority
 * over a URL. The remaining helpers classify paths by extension or MIME type and build URIs that
 * other apps can open.
 */
package com.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.base.BaseData;
import com.base.R;
import com.base.model.MFile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 文件相关的工具
 */

public class FileUtils implements BaseData {

    /**
     获取兼容性的uri
     */
    public static Uri getUriFromFile(Context mContext, File file, Intent intent) {
        Uri uri;
        // From Android 7.0 (API 24), file URIs must not be handed to other apps. So a FileProvider
        // content URI is built with the package name plus ".FileProvider" as its authority, which
        // must match a provider declared in the manifest, and the intent gets read and write
        // grants. Older versions get a plain file URI and the intent is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 获取请求结果数据，过滤超出大小限制的文件
     */
    public static List<LocalMedia> getActivityResultData(int requestCode, int resultCode, Intent data) {
        // Uses PictureConfig.CHOOSE_REQUEST when the caller passes none.
        return getActivityResultData(requestCode, resultCode, data, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 获取请求结果数据，过滤超出大小限制的文件
     */
    public static List<LocalMedia> getActivityResultData(int requestCode, int resultCode, Intent data, int requestCodeCustom) {
        // Returns null for any other request code or a non-OK result, so callers can pass every
        // onActivityResult through and test for null.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeCustom) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!BaseUtils.isEmptyList(selectList)) {
                boolean isOverLimit = false;
                int size = selectList.size();
                LocalMedia localMedia;
                // When an item is removed, size shrinks and i steps back, so the item that shifted
                // into slot i is still checked. For example, with three items where the second is
                // 40 MB, the second is removed and the old third is examined at index 1.
                for (int i = 0; i < size; i++) {
                    localMedia = selectList.get(i);
                    File file = new File(FileUtils.getLocalMediaPath(localMedia));
                    long length = file.length();
                    LogUtil.i("getActivityResultData：" + file.getAbsolutePath() + " " + length);
                    // 32MB上限
                    if (length >= 33554432L) {
                        isOverLimit = true;
                        selectList.remove(i);
                        size = size - 1;
                        i = i - 1;
                    }
                }
                // A single toast covers all removed files and is shown after the loop.
                if (isOverLimit) {
                    ToastHelper.getInstance().showShort(R.string.upload_size_limit);
                }
            }
            // The list may now be empty if every file was over the limit.
            return selectList;
        } else {
            return null;
        }
    }

    /**
     * 获取localMedia的路径
     */
    public static String getLocalMediaPath(LocalMedia localMedia) {
        String path;
        // A compressed copy takes priority over a cropped one, and either takes priority over the
        // original path.
        if (localMedia.isCompressed()) {
            path = localMedia.getCompressPath();
        } else if (localMedia.isCut()) {
            path = localMedia.getCutPath();
        } else {
            path = localMedia.getPath();
        }
        return path;
    }

    /**
     * 获取mFile的路径
     */
    public static String getMFilePath(MFile mFile) {
        String path;
        File tempFile = mFile.getFile();
        // A local File takes priority; the stored URL serves as the path only when there is none.
        if (tempFile != null) {
            path = tempFile.getAbsolutePath();
        } else {
            path = mFile.getUrl();//网址
        }
        return path;
    }

    /**
     * 从MFile获取LocalMedia
     */
    public static LocalMedia getLocalMediaFromMFile(MFile mFile) {
        String path = getMFilePath(mFile);

        // The MIME type is derived from the path string alone, whether that is a local file or a
        // URL.
        String mimeType = PictureMimeType.createImageType(path);
        int pictureType = PictureMimeType.isPictureType(mimeType);

        return new LocalMedia(path, mFile.getDuration(), pictureType, mimeType, mFile.getWidth(), mFile.getHeight());
    }

    /**
     * 从路径获取MFile
     *
     * @param path 连接或路径
     */
    public static MFile getMFileFromPath(String path) {
        if (BaseUtils.isEmptyString(path)) {
            return null;
        }
        MFile mFile = new MFile();
        // The id is the current time in milliseconds, so paths turned into MFiles within the same
        // millisecond get the same id.
        mFile.setId(String.valueOf(System.currentTimeMillis()));
        mFile.setUrl(path);
        mFile.setVideo(isVideo(path));
        return mFile;
    }

    public static boolean isGif(String path) {
        // Matches only all-lowercase or all-uppercase extensions, so ".Gif" is not treated as a
        // GIF.
        return path.endsWith(".gif") || path.endsWith(".GIF");
    }

    public static boolean isVideo(String path) {
        String pictureType = PictureMimeType.fileToType(new File(path));
        return PictureMimeType.isVideo(pictureType);
    }

    /**
     * 获取后缀
     *
     * @param path 图片路径
     * @return 后缀名，如".png"
     */
    public static String getLastImgType(String path) {
        String imageType = ".png";
        try {
            int point = path.lastIndexOf(".");
            // point > 0 rejects paths with no dot and paths whose only dot is the first character.
            // For example, "a/b.JPG" gives ".JPG", while "a/b.txt" and "dir.v2/file" both fall
            // back to ".png".
            if (point > 0) {
                imageType = path.substring(point);
                switch (imageType) {
                    case ".png":
                    case ".PNG":
                    case ".jpg":
                    case ".JPG":
                    case ".jpeg":
                    case ".JPEG":
                    case ".bmp":
                    case ".BMP":
                    case ".webp":
                    case ".WEBP":
                    case ".gif":
                    case ".GIF":
                        break;
                    default:
                        imageType = ".png";
                        break;
                }
            }
        } catch (Exception e) {
            // A null path throws inside the try, so it also ends with the default ".png".
            e.printStackTrace();
        }
        return imageType;

    }

    /**
     * 获取本地视频的时长
     */
    public static long getLocalVideoDuration(String videoPath) {
        return PictureMimeType.getLocalVideoDuration(videoPath);
    }
}
