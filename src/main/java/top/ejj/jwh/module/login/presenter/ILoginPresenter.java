/*
 * Actions the login screen forwards: sign-in, forgotten password, registration, rules.
 */
package top.ejj.jwh.module.login.presenter;

/**
 * 登录Presenter接口
 */

public interface ILoginPresenter {
    void doLogin();

    void doPwdForget();

    void doRegister();

    void doRule();
}
