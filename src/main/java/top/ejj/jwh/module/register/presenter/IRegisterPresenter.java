/*
 * Registration screen actions a presenter handles: going to login, registering, showing rules.
 */
package top.ejj.jwh.module.register.presenter;

public interface IRegisterPresenter {
    void doLogin();
    void doRegister();
    void doRule();
}
