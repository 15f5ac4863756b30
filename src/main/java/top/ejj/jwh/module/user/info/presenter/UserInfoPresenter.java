/*
 * Holds the User shown on a profile screen and drives the view through IUserInfoView. The view
 * starts disabled, is filled from the passed-in user, and is enabled once getData's network reply
 * arrives. A bottom popup offers report or block/unblock. A successful block call sets isEdit,
 * which the activity uses to return the changed user on back. The avatar, dynamic and chat actions
 * open other screens for the current user. setUser must run before getData, because the request is
 * built from the stored user.
 */
package top.ejj.jwh.module.user.info.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.list.model.DynamicListType;
import top.ejj.jwh.module.dynamic.list.view.DynamicListActivity;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.report.view.ReportActivity;
import top.ejj.jwh.module.user.info.view.IUserInfoView;
import top.ejj.jwh.utils.net.NetHelper;

public class UserInfoPresenter implements IUserInfoPresenter {

    private IUserInfoView userInfoView;
    private User user;
    /**
     * False until a block request succeeds; it is never reset afterwards.
     */
    private boolean isEdit;// 是否编辑

    public UserInfoPresenter(IUserInfoView userInfoView) {
        this.userInfoView = userInfoView;
        // Controls stay disabled until getData succeeds, so menu, avatar and chat cannot act on a
        // partly loaded user.
        this.userInfoView.refreshViewEnable(false);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void setUser(User user) {
        this.user = user;
        // Every assignment repaints the view, both the initial bundle user and the server reply.
        userInfoView.refreshUser(user);
    }

    @Override
    public void getData() {
        userInfoView.showProgress();
        // On success the "user" field of the response data is parsed into a User, which replaces
        // the stored one and is redrawn. Only then are the controls enabled. The fail callback's
        // onReload simply runs getData again.
        NetHelper.getInstance().getUserInfo(userInfoView.getBaseActivity(), user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                setUser(JSON.parseObject(responseInfo.getDataObj().optString("user"), User.class));
                userInfoView.refreshViewEnable(true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    @Override
    public void showPopAction() {
        final BaseActivity activity = userInfoView.getBaseActivity();

        // The second menu label follows the current blocked flag: unblock when the user is
        // blacklisted, block otherwise.
        String blockActionStr = activity.getString(user.isBlack() ? R.string.unblock : R.string.block);

        String[] actionArr = new String[] {
                activity.getString(R.string.report),
                blockActionStr};

        View layout_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, null, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The popup is dismissed before either action runs; position 0 opens the report
                // screen for this user and position 1 sends the block request.
                PopWindowHelper.getInstance().dismiss(activity);

                if (holder.getAdapterPosition() == 0) {
                    ReportActivity.startActivity(activity, user);
                } else if (holder.getAdapterPosition() == 1) {
                    doBlock();
                }
            }
        });

        PopWindowHelper.getInstance().build(activity, layout_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void doBlock() {
        // The local user is changed before the request and that same object is sent, so the later
        // back result carries the changed user even though only success sets isEdit.
        user.doBlock();

        userInfoView.showProgress();
        NetHelper.getInstance().doUserBlock(userInfoView.getBaseActivity(), user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // The retry calls doBlock again, which repeats user.doBlock() before resending.
                doBlock();
            }
        });
    }

    @Override
    public void doAvatar() {
        // Nothing happens before a user is set; otherwise the avatar value is handed to the media
        // helper.
        if (user == null) {
            return;
        }

        MediaUtils.doFileClick(userInfoView.getBaseActivity(), user.getAvatar());
    }

    @Override
    public void doDynamic() {
        BaseActivity activity = userInfoView.getBaseActivity();

        // The title shown on the profile row is reused as both the list screen title and the title
        // of its single tab.
        String title = userInfoView.getDynamicTitle().toString();

        List<DynamicListType> dynamicListTypeList = new ArrayList<>();
        // A single "DynamicListTypeOthers" list scoped to this user, with the no-posts tip as its
        // empty-state text.
        DynamicListType dynamicListType = new DynamicListType("DynamicListTypeOthers", title);
        dynamicListType.setResIdNullData(R.string.tips_mine_publish_null_data);
        dynamicListType.setUser(user);
        dynamicListTypeList.add(dynamicListType);

        DynamicListActivity.startActivity(activity, title, dynamicListTypeList);
    }

    @Override
    public void doChat() {
        userInfoView.getBaseActivity().doUserChat(user);
    }
}
