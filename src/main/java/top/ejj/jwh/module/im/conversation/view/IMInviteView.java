/*
 * View contract that adds only receiving an IMGroupInviteUserAdapter to IBaseView.
 */
package top.ejj.jwh.module.im.conversation.view;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupInviteUserAdapter;

public interface IMInviteView extends IBaseView{

    void setAdapter(IMGroupInviteUserAdapter adapter);
}
