/*
 * Feeds a ViewPager one full-screen image page per URL. instantiateItem builds an ImageView, loads
 * the URL into it and adds it to the container. Tapping the image finishes the hosting activity,
 * and destroyItem removes the page's view when the pager drops it.
 */
package top.ejj.jwh.module.media.view.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

/**
 * 大图浏览：每页一张图片，点击图片关闭浏览。
 */
public class PhotoViewAdapter extends PagerAdapter {

    /**
     * Must be a BaseFrameActivity. instantiateItem casts it to that type for ImageLoader, and to
     * Activity to finish it on a tap.
     */
    private final Context context;
    private final List<String> urlList;

    public PhotoViewAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    @Override
    public int getCount() {
        return BaseUtils.getListSize(urlList);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned from instantiateItem is the ImageView itself, so identity comparison
        // is enough to match a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img_photo = new ImageView(context);
        img_photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // position runs from 0 to getCount minus 1, so it always indexes urlList.
        ImageLoader.with((BaseFrameActivity) context).load(urlList.get(position)).into(img_photo);
        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        // Adding the view before returning it is what PagerAdapter expects. destroyItem removes
        // this same object.
        container.addView(img_photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return img_photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
