/*
 * Loads an image into an ImageView with Glide through a fluent builder. with() creates an Option
 * bound to an activity. The setter calls record the model, the placeholder and error resources,
 * and the GIF, corner, round and cache flags. into() then turns these into Glide RequestOptions
 * and starts the request. loadAvatar is a preset chain for circular avatars. Each Option holds its
 * own settings, and nothing is shared between builders.
 */
package com.base.utils;

import android.widget.ImageView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载器
 */
public class ImageLoader implements BaseData {

    /**
     * Only static entry points are offered, so the class is never instantiated.
     */
    private ImageLoader() {

    }

    public static Option with(BaseFrameActivity activity) {
        return new Option(activity);
    }

    /**
     * Loads imgUrl after BaseUtils.getPhotoZoomUrl rewrites it, cropped to a circle, with the
     * default avatar drawable shown both while loading and on failure.
     */
    public static void loadAvatar(BaseFrameActivity activity, String imgUrl, ImageView img_content) {
        with(activity)
                .load(BaseUtils.getPhotoZoomUrl(imgUrl))
                .isRound(true)
                .placeholder(R.mipmap.icon_avatar_default)
                .error(R.mipmap.icon_avatar_default)
                .into(img_content);
    }

    /**
     * Builder whose defaults are the IMAGE_LOADING_PLACEHOLDER and IMAGE_LOADING_ERROR images,
     * static output and full disk caching. Each setter returns this for chaining, and nothing is
     * loaded until into is called.
     */
    public static class Option {

        private BaseFrameActivity activity;
        /**
         * Whatever is handed to Glide's load. Every typed load overload ends in loadGeneric, so
         * the last load call before into wins.
         */
        private Object model;
        private int loadingResId = IMAGE_LOADING_PLACEHOLDER;
        private int errorResId = IMAGE_LOADING_ERROR;
        private boolean isGif = false;
        private boolean isCorner = false;
        private boolean isRound = false;
        private boolean isCache = true;


        private Option(BaseFrameActivity activity) {
            this.activity = activity;
        }

        private Option loadGeneric(Object model) {
            this.model = model;
            return this;
        }

        public Option load(Object model) {
            loadGeneric(model);
            return this;
        }

        public Option load(String url) {
            loadGeneric(url);
            return this;
        }

        public Option load(int resId) {
            loadGeneric(resId);
            return this;
        }

        public Option load(File file) {
            loadGeneric(file);
            return this;
        }

        public Option placeholder(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        public Option error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Option isGif(boolean isGif) {
            this.isGif = isGif;
            return this;
        }

        public Option isCorner(boolean isCorner) {
            this.isCorner = isCorner;
            return this;
        }

        public Option isRound(boolean isRound) {
            this.isRound = isRound;
            return this;
        }

        public Option isCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        /**
         * Terminal step that builds RequestOptions from the flags and then starts the request. GIF
         * loads keep their animation, get high priority and skip every transform and both caches.
         * Static loads drop the crossfade and show a half-size thumbnail first.
         */
        public void into(ImageView img_content) {

            RequestOptions options = new RequestOptions();
            if (!isGif) {
                options.dontAnimate();
            }
            options.placeholder(loadingResId);// 加载过程中的图片
            options.error(errorResId);// 加载错误的图片
            if (isGif) {
                options.priority(Priority.HIGH);// 优先级，高图片优先显示
            }

            if (isCorner && !isGif) {
                // The corner radius in pixels comes from the activity's corners dimension
                // resource.
                options.transform(new RoundedCorners(activity.getResDimension(R.dimen.corners)));
            }
            if (isRound && !isGif) {
                options.transform(new CircleCrop());// 圆形变形
            }
            // Caching needs both isCache and a static image. With isGif true and isCache true the
            // else branch still runs, so a GIF is never cached in memory or on disk.
            if (isCache && !isGif) {
                options.diskCacheStrategy(DiskCacheStrategy.ALL);// 磁盘缓存所有版本
            } else {
                options.skipMemoryCache(true);// 跳过内存缓存
                options.diskCacheStrategy(DiskCacheStrategy.NONE);// 跳过磁盘缓存
            }

            // Glide.with rejects a destroyed activity, so the load is dropped here instead.
            if (activity.isDestroyed()) {
                return;
            }
            RequestManager requestManager = Glide.with(activity);
            RequestBuilder requestBuilder;
            if (isGif) {
                requestBuilder = requestManager.asGif();
            } else {
                requestBuilder = requestManager.asDrawable();
            }
            if (!isGif) {
                // Glide loads the same model at half the target size in parallel and shows it
                // until the full image arrives.
                requestBuilder.thumbnail(0.5f);// 缩略原始图片0.5比率
            }
            requestBuilder.apply(options);
            // The model may be a URL string, a File, a resource id or any other object Glide has a
            // loader for.
            requestBuilder.load(model);
            requestBuilder.into(img_content);
        }
    }

}
