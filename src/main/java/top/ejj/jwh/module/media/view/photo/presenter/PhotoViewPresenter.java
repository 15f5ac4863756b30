/*
 * Holds the URL list and start index for the photo pager, builds its adapter, and keeps the page
 * count tip in step as pages change. initData must run before initAdapter, which reads the stored
 * list and position.
 */
package top.ejj.jwh.module.media.view.photo.presenter;

import android.support.v4.view.ViewPager;

import java.util.List;

import top.ejj.jwh.module.media.view.photo.adapter.PhotoViewAdapter;
import top.ejj.jwh.module.media.view.photo.view.IPhotoViewView;

/**
 * PhotoViewPresenter
 */
public class PhotoViewPresenter implements IPhotoViewPresenter {
    // view交互
    private IPhotoViewView photoViewView;
    // 适配器
    private PhotoViewAdapter photoViewAdapter;
    // 图片列表
    private List<String> urlList;
    // 位置
    private int position;

    /**
     * 构造
     *
     * @param photoViewView
     */
    public PhotoViewPresenter(IPhotoViewView photoViewView) {
        this.photoViewView = photoViewView;
    }

    @Override
    public void initData(List<String> urlList, int position) {
        this.urlList = urlList;
        this.position = position;
    }

    @Override
    public void setListener(ViewPager vp_photo) {
        vp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the adapter at selection time, so it works even though the listener is
                // attached before initAdapter creates the adapter.
                photoViewView.refreshCountTips(photoViewAdapter.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initAdapter() {
        List<String> urlListTemp = urlList;
        // 适配器
        photoViewAdapter = new PhotoViewAdapter(photoViewView.getBaseActivity(), urlListTemp);
        // The adapter is set before setCurrentItem, since the pager can only move to a page its
        // adapter has.
        photoViewView.setAdapter(photoViewAdapter);
        // 刷新提示
        photoViewView.refreshCountTips(photoViewAdapter.getCount(), position);
        // 当前位置
        photoViewView.setCurrentItem(position);
    }
}
