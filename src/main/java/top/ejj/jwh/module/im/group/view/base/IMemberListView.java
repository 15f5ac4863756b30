/*
 * Gag-list screen contract with one added call to close the screen.
 */
package top.ejj.jwh.module.im.group.view.base;

import top.ejj.jwh.module.im.gag.view.base.IUserGagListView;

public interface IMemberListView extends IUserGagListView {

    void closeView();
}
