/*
 * Static helpers for the media module: they build and recognise the marker entries that stand for
 * an add button or a blank slot in an MFile list, join real file ids into one comma string, route
 * a click on an entry to the video player or the photo viewer, and fill a ratio image cell with a
 * loading image and overlays. Both marker kinds carry id "0", so every check for the add marker
 * also matches a placeholder, and the list helpers count neither as content.
 */
package top.ejj.jwh.module.media.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.view.RatioImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.view.video.activity.VideoViewActivity;

/**
 * 媒体文件工具类
 */
public class MediaUtils {

    /**
     * 通知媒体库扫描文件
     *
     * @param activity
     * @param file
     */
    public static void refresh(Activity activity, File file) {
        // Asks the media scanner, by broadcast, to index the file so galleries can list it;
        // nothing here waits for the scan to finish.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 获取添加标识
     *
     * @return
     */
    public static MFile getAddTemp() {
        MFile addTemp = new MFile();
        // Id "0" marks the add entry; isAddTemp also accepts an empty id, so an MFile with no id
        // counts as an add marker too.
        addTemp.setId("0");
        return addTemp;
    }

    /**
     * 是否是添加标识
     *
     * @param temp
     * @return
     */
    public static boolean isAddTemp(MFile temp) {
        String id = temp.getId();
        return BaseUtils.isEmptyString(id) || "0".equals(id);
    }

    /**
     * 获取占位标识
     *
     * @return
     */
    public static MFile getPlaceholderTemp() {
        MFile addTemp = new MFile();
        addTemp.setId("0");
        // The transparent colour resource is what sets a placeholder apart from a plain add
        // marker, since both share id "0".
        addTemp.setResId(R.color.transparent);
        return addTemp;
    }

    /**
     * 是否是占位标识
     *
     * @param temp
     * @return
     */
    public static boolean isPlaceholderTemp(MFile temp) {
        String id = temp.getId();
        int resId = temp.getResId();
        // Both conditions must hold: an entry with id "0" but any other resId is only an add
        // marker.
        return (BaseUtils.isEmptyString(id) || "0".equals(id)) && resId == R.color.transparent;
    }

    /**
     * 获取ID列表，以逗号分隔
     *
     * @param mediaList
     * @return
     */
    public static String getListIDS(List<MFile> mediaList) {
        String value = "";
        // Null, an empty list, or a list holding a single add marker all give an empty string.
        if (isEmptyList(mediaList)) {
            return value;
        } else {
            StringBuilder valueBuilder = new StringBuilder();
            for (MFile media : mediaList) {
                String id = media.getId();
                // Markers, placeholders included, are skipped; for ids 5, 0, 7 the builder holds
                // "5,7," and the trim below gives "5,7".
                if (!isAddTemp(media)) {
                    valueBuilder.append(id).append(",");
                }
            }
            value = valueBuilder.toString();
            // Guards the trim: if every entry was a marker the builder is empty and substring
            // would get index -1.
            if (!BaseUtils.isEmptyString(value)) {
                value = value.substring(0, value.length() - 1);
            }
            return value;
        }
    }

    /**
     * 是否是空列表
     *
     * @param mediaList
     * @return
     */
    public static boolean isEmptyList(List<MFile> mediaList) {
        if (BaseUtils.isEmptyList(mediaList)) {
            return true;
        } else if (mediaList.size() == 1) {
            MFile temp = mediaList.get(0);
            return isAddTemp(temp);
        } else {
            return false;
        }
    }

    /**
     * 文件点击
     *
     * @param activity
     * @param url
     */
    public static void doFileClick(BaseActivity activity, String url) {
        MFile mFile = FileUtils.getMFileFromPath(url);
        List<MFile> mFileList = new ArrayList<>();
        mFileList.add(mFile);
        doFileClick(activity, mFileList, mFile);
    }

    /**
     * 文件点击
     *
     * @param activity
     * @param mFileList
     * @param mFile
     */
    public static void doFileClick(BaseActivity activity, List<MFile> mFileList, MFile mFile) {
        if (mFileList == null) {
            return;
        }
        if (mFile == null) {
            return;
        }
        // 添加标识和占位标识不响应点击
        if (!isAddTemp(mFile) && !isPlaceholderTemp(mFile)) {
            if (mFile.isVideo()) {
                VideoViewActivity.startActivity(activity, mFile.getUrl());
            } else {
                // Passes the whole list plus this entry's index in it to the photo viewer.
                activity.doViewPhoto(mFileList, mFileList.indexOf(mFile));
            }
        }
    }

    /**
     * 设置媒体视图
     *
     * @param activity
     * @param temp
     * @param img_content
     * @param layout_play
     * @param layout_tips
     * @param aspectX
     * @param aspectY
     */
    public static void setMediaView(BaseActivity activity, MFile temp, RatioImageView img_content, View layout_play, View layout_tips, int aspectX, int aspectY) {
        // 处理比例图片
        int loadingResId = BaseInfo.IMAGE_LOADING_PLACEHOLDER;
        // Picks the loading image by cross-multiplying, so 32:18 matches 16:9 just as 16:9 does;
        // equal sides are tested first, and any other ratio keeps the default placeholder.
        if(aspectX == aspectY) {
            loadingResId = R.mipmap.bg_default_square;
        } else if(aspectX * 9 == aspectY * 16) {
            loadingResId = R.mipmap.bg_default_16x9;
        } else if(aspectX * 1 == aspectY * 3) {
            loadingResId = R.mipmap.bg_default_3x1;
        } else if(aspectX * 1 == aspectY * 2) {
            loadingResId = R.mipmap.bg_default_2x1;
        }
        // The cross-multiplied compare resets the ratio only when it truly differs, so a cell at
        // 2:1 given 4:2 is left alone.
        if (img_content.getAspectY() * aspectX != img_content.getAspectX() * aspectY) {
            img_content.setAspectXY(aspectX, aspectY);
        }
        if (!MediaUtils.isAddTemp(temp)) {
            File tempFile = temp.getFile();
            int resId = temp.getResId();
            String url = temp.getUrl();
            // Source order: a local file, then a resource id other than -1, then the URL; GIF URLs
            // load unchanged, others go through getPhotoZoomUrlRatio with this ratio.
            if (tempFile != null) {
                ImageLoaderHelper.getInstance().load(activity, img_content, tempFile, loadingResId);
            } else if (resId != -1) {
                ImageLoaderHelper.getInstance().load(activity, img_content, resId);
            } else {
                String urlTemp = FileUtils.isGif(url) ? url : BaseUtils.getPhotoZoomUrlRatio(aspectX, aspectY, url);
                ImageLoaderHelper.getInstance().load(activity, img_content, urlTemp, loadingResId);
            }
            img_content.setVisibility(View.VISIBLE);
            layout_play.setVisibility(temp.isVideo() ? View.VISIBLE : View.INVISIBLE);
            layout_tips.setVisibility(FileUtils.isGif(url) ? View.VISIBLE : View.INVISIBLE);
        } else {
            // INVISIBLE keeps the cell's space, so marker slots stay blank without shifting the
            // layout.
            img_content.setVisibility(View.INVISIBLE);
            layout_play.setVisibility(View.INVISIBLE);
            layout_tips.setVisibility(View.INVISIBLE);
        }
    }
}
