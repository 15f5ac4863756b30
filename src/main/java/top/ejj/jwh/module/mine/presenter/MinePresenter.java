/*
 * Drives the "mine" screen through the view given at construction. That view supplies the
 * BaseActivity for every navigation call and receives the refresh callbacks. A refresh runs
 * autoRefreshData, then downRefreshData, then getData, which asks NetHelper for user info. On
 * success the view ends its refresh and redraws; on failure it only ends the refresh. A reload
 * from the failure callback restarts the cycle from autoRefreshData. Each do method hands off to
 * another screen or, for the wallet, to JrmfClient, and two of them first build DynamicListType
 * lists for a shared list screen.
 */
package top.ejj.jwh.module.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.base.BaseData;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.jrmf360.rylib.JrmfClient;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.list.model.DynamicListType;
import top.ejj.jwh.module.dynamic.list.view.DynamicListActivity;
import top.ejj.jwh.module.dynamic.reply.list.view.RatingListActivity;
import top.ejj.jwh.module.jurisdiction.view.JurisdictionActivity;
import top.ejj.jwh.module.mine.view.IMineView;
import top.ejj.jwh.module.setting.view.SettingActivity;
import top.ejj.jwh.module.user.personal.info.view.PersonalInfoActivity;
import top.ejj.jwh.utils.net.NetHelper;

public class MinePresenter implements IMinePresenter, BaseData {
    /**
     * Set once in the constructor and never replaced; every method dereferences it, so a null view
     * fails on first use.
     */
    private IMineView mineView;

    public MinePresenter(IMineView mineView) {
        this.mineView = mineView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled screen, is ignored, and so is any
        // request code but 15.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 15) {
                // The view is redrawn at once from current data, then a server fetch with a
                // progress indicator follows.
                mineView.refreshViewData();
                autoRefreshData();
            }
        }
    }

    @Override
    public void autoRefreshData() {
        // downRefreshData skips showProgress, so only this path shows the progress indicator
        // before fetching.
        mineView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetHelper.getInstance().getUserInfo(mineView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                // refreshFinish is called in both outcomes, but refreshViewData only on success.
                mineView.refreshFinish();
                mineView.refreshViewData();
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
                mineView.refreshFinish();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying goes through autoRefreshData, so a reload shows progress again before
                // re-requesting.
                autoRefreshData();
            }
        });
    }

    //个人信息
    @Override
    public void doUserInfo() {
        PersonalInfoActivity.startActivity(mineView.getBaseActivity());
    }

    //钱包
    @Override
    public void doMineWallet() {
        JrmfClient.intentWallet(mineView.getBaseActivity());   //钱包
    }

    //权限
    @Override
    public void doMineJurisdiction() {
        JurisdictionActivity.startActivity(mineView.getBaseActivity());
    }

    //发布的
    @Override
    public void doMinePublish() {
        BaseActivity activity = mineView.getBaseActivity();
        String title = activity.getString(R.string.title_mine_publish);
        List<DynamicListType> dynamicListTypeList = new ArrayList<>();
        // A single entry with its own empty-data hint, and its title is reused as the screen
        // title.
        DynamicListType dynamicListType = new DynamicListType("DynamicListTypeMine", title);
        dynamicListType.setResIdNullData(R.string.tips_mine_publish_null_data);
        dynamicListTypeList.add(dynamicListType);
        DynamicListActivity.startActivity(activity, title, dynamicListTypeList);
    }

    //评价
    @Override
    public void doMineRating() {
        RatingListActivity.startActivity(mineView.getBaseActivity());
    }

    //喜欢和收藏
    @Override
    public void doMineLikeAndCollect() {
        BaseActivity activity = mineView.getBaseActivity();
        List<DynamicListType> dynamicListTypeList = new ArrayList<>();
        // Two entries in order, like then collect, each with its own title and empty-data message;
        // the variable is reused for the second entry.
        DynamicListType dynamicListType = new DynamicListType("DynamicListTypeLike"
                , activity.getString(R.string.title_mine_like));
        dynamicListType.setResIdNullData(R.string.tips_mine_like_null_data);
        dynamicListTypeList.add(dynamicListType);
        dynamicListType = new DynamicListType("DynamicListTypeCollect"
                , activity.getString(R.string.title_mine_collect));
        dynamicListType.setResIdNullData(R.string.tips_mine_collect_null_data);
        dynamicListTypeList.add(dynamicListType);
        // The screen title comes from its own string, separate from both entry titles.
        DynamicListActivity.startActivity(activity, activity.getString(R.string.title_mine_like_and_collect), dynamicListTypeList);
    }

    //设置
    @Override
    public void doSetting() {
        SettingActivity.startActivity(mineView.getBaseActivity());
    }
}
