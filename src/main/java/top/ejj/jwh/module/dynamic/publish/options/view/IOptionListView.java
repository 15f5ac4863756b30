/*
 * Callbacks the option-list presenter uses to attach its adapter and to set the submit button's
 * enabled state and visibility.
 */
package top.ejj.jwh.module.dynamic.publish.options.view;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.dynamic.publish.options.adapter.OptionListRecyclerAdapter;

public interface IOptionListView extends IBaseView {
    void setAdapter(OptionListRecyclerAdapter adapter);
    void refreshSubmitEnable(boolean isEnable);
    void refreshSubmitVisible(boolean isVisible);
}
