/*
 * Operations the publish screen calls on its presenter: load form data, open the view-permission
 * picker, pass on activity results, validate the form and publish it.
 */
package top.ejj.jwh.module.dynamic.publish.presenter;

import android.content.Intent;

public interface IDynamicPublishPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 是否编辑
     */
    boolean isEdit();

    /**
     * 初始化数据
     */
    void initAdapter();

    /**
     * 获取表单数据
     */
    void getFormData(String dynamicGroupID);

    /**
     * 浏览权限
     */
    void doViewPermission();

    /**
     * 发布
     */
    void doPublish();

    /**
     * 检查完成状态
     */
    boolean checkComplete(boolean isNeedShowToast);
}
