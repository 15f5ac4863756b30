/*
 * Lets a login presenter read the entered credentials and open the office-phone popup.
 */
package top.ejj.jwh.module.login.view;

import top.ejj.jwh.IBaseView;

public interface ILoginView extends IBaseView {
    String getMobile();

    String getPwd();

    void showOfficeMobile();
}
