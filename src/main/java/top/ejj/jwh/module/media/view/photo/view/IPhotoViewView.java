package top.ejj.jwh.module.media.view.photo.view;

import android.support.v4.view.PagerAdapter;

import top.ejj.jwh.IBaseView;

/**
 * 照片视图IPhotoViewView
 */
public interface IPhotoViewView extends IBaseView {

    /**
     * 设置适配器
     *
     * @param adapter
     */
    void setAdapter(PagerAdapter adapter);

    /**
     * 刷新数量提示
     *
     * @param itemCount
     * @param position
     */
    void refreshCountTips(int itemCount, int position);

    /**
     * 设置当前item
     *
     * @param position
     */
    void setCurrentItem(int position);
}
