/*
 * Personal-info screen contract with one hook to redraw its data.
 */
package top.ejj.jwh.module.user.personal.info.view;

import top.ejj.jwh.IBaseView;

public interface IPersonalInfoView extends IBaseView {
    void refreshViewData();
}
