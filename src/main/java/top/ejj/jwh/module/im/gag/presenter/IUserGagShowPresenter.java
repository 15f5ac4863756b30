/*
 * Presenter contract for the gagged-member list, adding handling of results returned from screens
 * it opens.
 */
package top.ejj.jwh.module.im.gag.presenter;

import android.content.Intent;

public interface IUserGagShowPresenter extends IGroupUserListPresenter {

    /**
     * 页面跳转返回
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    void setGroupId(String groupId);
}
