/*
 * Mobile-update screen contract: toggles for the code and submit actions, and reads of the phone
 * and code inputs.
 */
package top.ejj.jwh.module.user.personal.info.view;

import android.widget.TextView;

import top.ejj.jwh.IBaseView;

public interface IMobileUpdateView extends IBaseView {
    void refreshCodeViewEnable(boolean isEnable);

    void refreshSubmitViewEnable(boolean isEnable);

    TextView getGetCodeAction();

    String getPhone();

    String getCode();
}
