/*
 * Singleton front end to Glide that loads URLs, files and drawable resources into ImageViews,
 * pauses loading while lists scroll, and clears the caches. The public load overloads fill in
 * defaults step by step. They map an empty URL or a null file to a resource load of the
 * placeholder, check that the activity is still running, and detect GIFs from the path. All of
 * them end in one private load, which builds RequestOptions the same way as
 * ImageLoader.Option.into but without the circle crop. The scroll listeners pause every Glide
 * request for the activity while a list moves and resume them once it stops.
 */
package com.base.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import org.xutils.common.util.LogUtil;

/**
 * 图片加载助手类(单例)
 */
public class ImageLoaderHelper implements BaseData {

    private ImageLoaderHelper() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class ImageLoaderHelperHolder {
        private static final ImageLoaderHelper instance = new ImageLoaderHelper();
    }

    public static ImageLoaderHelper getInstance() {
        return ImageLoaderHelperHolder.instance;
    }

    /**
     * Adds a listener rather than replacing one, so calling this twice on the same RecyclerView
     * registers two listeners. Requests pause during drag and fling and resume at idle, so no
     * loads start for rows that only scroll past.
     */
    public void setScrollLoadListener(final BaseFrameActivity activity, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Does nothing once BaseUtils reports that the activity is no longer running.
                if (!BaseUtils.isActivityRunning(activity)) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(activity).resumeRequests();
                } else {
                    Glide.with(activity).pauseRequests();
                }
            }
        });
    }

    /**
     * setOnScrollListener replaces any listener already set on the AbsListView, so a scroll
     * listener installed earlier by the caller is lost.
     */
    public void setScrollLoadListener(final BaseFrameActivity activity, AbsListView absListView) {
        if (absListView == null) {
            return;
        }
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (!BaseUtils.isActivityRunning(activity)) {
                    return;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Glide.with(activity).resumeRequests();
                } else {
                    Glide.with(activity).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Glide requires clearMemory to be called on the main thread.
     */
    public void clearMemoryCache(Context activity) {
        LogUtil.i("clearMemoryCache：" + activity.getClass().getName());
        Glide.get(activity).clearMemory();
    }

    /**
     * clearDiskCache does disk I/O, and Glide requires it to run on a background thread, so
     * callers must choose the thread.
     */
    public void clearDiskCache(Context activity) {
        LogUtil.i("clearDiskCache：" + activity.getClass().getName());
        Glide.get(activity).clearDiskCache();
    }

    public void load(BaseFrameActivity activity, ImageView img_content, String imgUrl) {
        // Defaults: the BaseInfo placeholder, no corners and caching on.
        load(activity, img_content, imgUrl, BaseInfo.IMAGE_LOADING_PLACEHOLDER);
    }

    public void load(BaseFrameActivity activity, ImageView img_content, String imgUrl, int defPlaceholderId) {
        load(activity, img_content, imgUrl, defPlaceholderId, false);
    }

    public void load(BaseFrameActivity activity, ImageView img_content, String imgUrl, int defPlaceholderId,
                     boolean isCorner) {
        load(activity, img_content, imgUrl, defPlaceholderId, isCorner, true);
    }

    /**
     * The placeholder id also serves as the error image. Example: an empty imgUrl with
     * defPlaceholderId P becomes load(activity, img, P), which loads P itself as the model.
     */
    public void load(BaseFrameActivity activity, ImageView img_content, String imgUrl, int defPlaceholderId, boolean isCorner, boolean isCache) {
        if (BaseUtils.isEmptyString(imgUrl)) {
            load(activity, img_content, defPlaceholderId);
            return;
        }

        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        // GIF还是静态图
        boolean isGif = FileUtils.isGif(imgUrl);

        // 加载图片
        load(activity, imgUrl, img_content, defPlaceholderId, defPlaceholderId, isGif, isCorner, isCache);
    }

    public void load(BaseFrameActivity activity, ImageView img_content, File imgFile) {
        load(activity, img_content, imgFile, BaseInfo.IMAGE_LOADING_PLACEHOLDER);
    }

    /**
     * A null file is handled like an empty URL, and GIF detection uses the file's absolute path.
     * Corners are always off and caching is always on.
     */
    public void load(BaseFrameActivity activity, ImageView img_content, File imgFile, int defPlaceholderId) {
        if (imgFile == null) {
            load(activity, img_content, defPlaceholderId);
            return;
        }

        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        // GIF还是静态图
        boolean isGif = FileUtils.isGif(imgFile.getAbsolutePath());

        // 加载图片
        load(activity, imgFile, img_content, defPlaceholderId, defPlaceholderId, isGif, false, true);
    }

    /**
     * A negative id is replaced by the default placeholder. resId is the model itself, while the
     * BaseInfo placeholder and error images are shown around it.
     */
    public void load(BaseFrameActivity activity, ImageView img_content, int resId) {
        if (resId < 0) {
            resId = BaseInfo.IMAGE_LOADING_PLACEHOLDER;
        }

        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        load(activity, resId, img_content, BaseInfo.IMAGE_LOADING_PLACEHOLDER, BaseInfo.IMAGE_LOADING_ERROR, false, false, true);
    }

    /**
     * Shared builder for every public load. It has no destroyed-activity check of its own and
     * relies on the callers' isActivityRunning test. The flag rules match ImageLoader: GIFs keep
     * their animation, get high priority and are never transformed or cached.
     */
    private void load(BaseFrameActivity activity, Object model, ImageView img_content, int defPlaceholderId,
                      int defErrorId, boolean isGif, boolean isCorner, boolean isCache) {
        RequestOptions options = new RequestOptions();
        if (!isGif) {
            options.dontAnimate();
        }
        options.placeholder(defPlaceholderId);// 加载过程中的图片
        options.error(defErrorId);// 加载错误的图片
        if (isGif) {
            options.priority(Priority.HIGH);// 优先级，高图片优先显示
        }
        if (isCorner && !isGif) {
            options.transform(new RoundedCorners(activity.getResDimension(R.dimen.corners)));
        }
        // Example: isGif false with isCache false takes the else branch, so the image bypasses
        // both caches and is fetched again on every load.
        if (isCache && !isGif) {
            options.diskCacheStrategy(DiskCacheStrategy.ALL);// 磁盘缓存所有版本
        } else {
            options.skipMemoryCache(true);// 跳过内存缓存
            options.diskCacheStrategy(DiskCacheStrategy.NONE);// 跳过磁盘缓存
        }

        RequestBuilder requestBuilder = getRequestBuilder(activity, isGif);
        if (!isGif) {
            requestBuilder.thumbnail(0.5f);// 缩略原始图片0.5比率
        }
        requestBuilder.apply(options);
        requestBuilder.load(model);
        requestBuilder.into(img_content);
    }

    /**
     * asGif decodes into an animated GIF drawable, while asDrawable accepts any drawable source,
     * including bitmaps.
     */
    private RequestBuilder getRequestBuilder(BaseFrameActivity activity, boolean isGif) {
        RequestManager requestManager = Glide.with(activity);
        RequestBuilder requestBuilder;
        if (isGif) {
            requestBuilder = requestManager.asGif();
        } else {
            requestBuilder = requestManager.asDrawable();
        }
        return requestBuilder;
    }

}
