package top.ejj.jwh.module.media.picker.view;

import android.support.v7.widget.helper.ItemTouchHelper;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.media.picker.adapter.MediaPickerRecyclerAdapter;

/**
 * 选择媒体文件MediaPickerView
 */
public interface IMediaPickerView extends IBaseView {

    /**
     * 媒体文件列表改变
     */
    void onMediaListChange();


    /**
     * 设置适配器
     *
     * @param mediaPickerAdapter
     */
    void setMediaPickerAdapter(MediaPickerRecyclerAdapter mediaPickerAdapter);

    /**
     * 设置拖拽监听事件
     *
     * @param itemTouchHelper
     */
    void setDragListener(ItemTouchHelper itemTouchHelper);

}
