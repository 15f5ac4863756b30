package top.ejj.jwh.module.media.view.photo.presenter;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * PhotoViewPresenter
 */
public interface IPhotoViewPresenter {

    /**
     * 初始化数据
     * @param urlList
     * @param position
     */
    void initData(List<String> urlList, int position);

    /**
     * 设置监听事件
     *
     * @param vp_photo
     */
    void setListener(ViewPager vp_photo);

    /**
     * 初始化适配器
     */
    void initAdapter();
}
