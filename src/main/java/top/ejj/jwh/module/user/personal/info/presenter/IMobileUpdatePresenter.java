package top.ejj.jwh.module.user.personal.info.presenter;

import android.text.TextWatcher;

/**
 * @className: IMobileUpdatePresenter
 * @classDescription: 手机更新 Presenter 接口类
 */
public interface IMobileUpdatePresenter {

    /**
     * 获取手机输入监听
     *
     * @return TextWatcher
     */
    TextWatcher getPhoneTextWatcher();

    /**
     * 获取验证码输入监听
     *
     * @return TextWatcher
     */
    TextWatcher getCodeTextWatcher();

    /**
     * 获取验证码
     */
    void getCode();

    /**
     * 提交
     */
    void doSubmit();
}
