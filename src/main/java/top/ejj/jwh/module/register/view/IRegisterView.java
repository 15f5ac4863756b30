/*
 * View contract for registration, supplying the three form values as entered text.
 */
package top.ejj.jwh.module.register.view;

import top.ejj.jwh.IBaseView;

public interface IRegisterView extends IBaseView {
    String getCommittee();
    String getName();
    String getMobile();
}
