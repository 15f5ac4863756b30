package top.ejj.jwh.module.media.picker.presenter;

import android.content.Intent;

import com.base.model.MFile;

import java.util.List;

/**
 * Drives a media picker list: picking files, uploading them one by one, and reordering or deleting
 * items. Call setPickerType before initData, because initData reads the type.
 */
public interface IMediaPickerPresenter {

    /**
     * 资源类型-照片
     */
    String TYPE_PHOTO = "Photo";
    /**
     * 资源类型-视频
     */
    String TYPE_VIDEO = "Video";

    /**
     * 处理选择资源返回时的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 初始化页面显示的数据
     */
    void initData();

    /**
     * 获取已选择资源列表
     *
     * @return
     */
    List<MFile> getMediaList();

    /**
     * 清空所有数据
     */
    void clearData();

    /**
     * 列表是否已被编辑过
     *
     * @return
     */
    boolean isEdit();

    /**
     * 判断当前列表是否为空
     *
     * @return
     */
    boolean isEmpty();

    /**
     * 取消上传
     */
    void onDestroy();

    /**
     * 可选资源类型
     * {@link #TYPE_PHOTO}多选照片
     * {@link #TYPE_VIDEO}只选一个视频
     *
     * @param pickerType
     */
    void setPickerType(String pickerType);
}
