/*
 * Callbacks the messaging module screen implements: tab pager setup, the more-menu and its button,
 * and resetting to the initial state.
 */
package top.ejj.jwh.module.im.conversation.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;

import top.ejj.jwh.IBaseView;

public interface IMModuleView extends IBaseView {
    void showMoreMenu();

    void setMoreBtnVisible(boolean isVisible);

    void setAdapter(PagerAdapter adapter);

    TabLayout getTabLayout();

    void setInitState();
}
