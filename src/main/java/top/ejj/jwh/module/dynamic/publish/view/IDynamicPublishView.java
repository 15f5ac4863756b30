package top.ejj.jwh.module.dynamic.publish.view;

import com.base.model.MFile;

import java.util.List;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.dynamic.publish.model.Option;

/**
 * 发表动态接口
 */
public interface IDynamicPublishView extends IBaseView {
    /**
     * 设置页面是否可编辑
     *
     * @param isEnable
     */
    void setViewEnable(boolean isEnable);

    /**
     * 获取FormData回调
     */
    void onGetFormDataSuccess();

    /**
     * 刷新动态内容
     *
     * @param maxLength
     * @param inputHint
     */
    void refreshContent(int maxLength, String inputHint);

    /**
     * 刷新可见权限
     *
     * @param permissionList
     */
    void refreshViewPermission(List<Option> permissionList);

    /**
     * 刷新发表可用性
     *
     * @param isEnable
     */
    void refreshPublishEnable(boolean isEnable);

    /**
     * 获取内容可见性
     *
     * @return
     */
    boolean isVisibleContent();

    /**
     * 获取多媒体可见性
     *
     * @return
     */
    boolean isVisibleMedia();

    /**
     * 获取动态内容
     *
     * @return
     */
    String getContentString();

    /**
     * 获取多媒体列表
     *
     * @return
     */
    List<MFile> getMediaList();
}
