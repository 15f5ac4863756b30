package top.ejj.jwh.module.user.personal.info.presenter;

import android.content.Intent;

/**
 * @className: IPersonalInfoPresenter
 * @classDescription: 个人信息 Presenter 接口类
 */
public interface IPersonalInfoPresenter {

    /**
     * 是否编辑了
     *
     * @return 修改了则为 true
     */
    boolean isEdit();

    /**
     * 处理 Activity 返回数据
     *
     * @param requestCode request
     * @param resultCode  resultCode
     * @param data        data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);


    /**
     * 选择头像
     */
    void doAvatar();

    /**
     * 修改姓名
     */
    void doName();

    /**
     * 修改职务
     */
    void doStaffTitle();

    /**
     * 修改工作职责
     */
    void doStaffDesc();

    /**
     * 修改手机号
     */
    void doMobile();
}
