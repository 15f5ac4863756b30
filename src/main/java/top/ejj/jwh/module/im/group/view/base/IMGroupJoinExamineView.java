/*
 * Contract for the join-review screen: beyond the paged list calls shared with the review list, it
 * lets the presenter fill the page from a verify result and an invite flag, drive the action
 * button and notice text, show member views, report the done result and close the screen.
 */
package top.ejj.jwh.module.im.group.view.base;

import android.view.View;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.im.group.meta.IMGroupVerifyRes;

public interface IMGroupJoinExamineView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter recycleAdapter);

    void refreshLoadMoreState(boolean isHaveMore);

    void loadSuccess();

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack);

    void setViewData(IMGroupVerifyRes verifyRes, boolean isInvite);

    void setBtnText(String text);

    void setBtnState(boolean enabled);

    void setNoticeText(String notice);

    void setDoneResult(String verifyPageId);

    void setUserListView(List<View> views);

    void finishActivity();
}
