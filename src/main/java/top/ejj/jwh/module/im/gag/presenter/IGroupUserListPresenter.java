/*
 * Presenter contract for group user lists. It adds the target group id, a listener the presenter
 * reports request results to, and a listener through which the view reports refresh, search and
 * selection events.
 */
package top.ejj.jwh.module.im.gag.presenter;

import top.ejj.jwh.module.im.global.presenter.NormalListPresenter;
import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;

public interface IGroupUserListPresenter  extends NormalListPresenter {

    void setGroupId(String groupId);

    void setOnRequestListener(OnRequestListener onRequestListener);

    OnResponseListener getOnResponseListener();

}
