/*
 * Runs the tabbed main screen by swapping five lazily created fragments in one container, polling
 * homepage state every ten seconds, and linking IM message reception and unread counts to the
 * view. The constructor registers the IM receive listener and builds the unread observer. initData
 * must follow, because it captures the FragmentManager that selectPage uses to begin transactions.
 * Page ids are radio-button ids, read from the "Type" int inside the intent's "Bundle" extra.
 * Activity results go to every created fragment before login request codes 5 and 6 are handled,
 * and onDestroy drops the observer and all pending handler work.
 */
package top.ejj.jwh.module.main.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.LocalActivityManager;
import com.base.utils.PermissionHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;

import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.committee.rank.view.CommitteeRankFragment;
import top.ejj.jwh.module.feedback.list.view.FeedbackListFragment;
import top.ejj.jwh.module.homepage.view.HomepageFragment;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.im.utils.IMReceiverHelper;
import top.ejj.jwh.module.im.view.IMModuleFragment;
import top.ejj.jwh.module.main.view.IMainView;
import top.ejj.jwh.module.mine.view.MineFragment;
import top.ejj.jwh.module.welcome.view.WelcomeActivity;
import top.ejj.jwh.utils.net.NetHelper;
import top.ejj.jwh.utils.net.UpdateHelper;

public class MainPresenter implements IMainPresenter, BaseData {
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    /**
     * The message code that the handler answers with a new homepage-state request.
     */
    private static final int MESSAGE_REQUEST_HOMEPAGE_STATE = 10001;

    private IMainView mainView;

    private FragmentManager fragmentManager;

    private IUnReadMessageObserver iUnReadMessageObserver;

    /**
     * Radio-button id of the visible page. It starts at 0, which matches no R.id value, so the
     * first real selection always proceeds.
     */
    private int selectedPageId;
    /**
     * Stops onResume and the delayed poll from starting a second homepage-state request while one
     * is still running.
     */
    private boolean isRequestHomepageStateLoading;

    private HomepageFragment homepageFragment;
    private IMModuleFragment chatFragment;
    private CommitteeRankFragment committeeRankFragment;
    private FeedbackListFragment feedbackListFragment;
    private MineFragment mineFragment;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_REQUEST_HOMEPAGE_STATE:
                    getHomepageState();
                    break;
            }
        }
    };

    public MainPresenter(final IMainView mainView) {
        this.mainView = mainView;
        final BaseActivity activity = mainView.getBaseActivity();

        IMHelper.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(final io.rong.imlib.model.Message message, int left) {
                LogUtil.i("IMHelper onReceived message：" + message + " left：" + left);

                // 过滤自己发送的消息
                if (BaseInfo.imKit != null && message.getSenderUserId().equals(BaseInfo.imKit.getId()))
                    return false;

                // Group Notification
                if (message.getContent() != null && message.getContent() instanceof GroupNotificationMessage) {
                    // A group notification triggers a reload of that group's info by its target
                    // id.
                    IMHelper.getInstance().getIMGroupInfo(message.getTargetId());
                }

                // Group Head Portrait Changed
                if (message.getContent() != null && message.getContent() instanceof InformationNotificationMessage
                        && !BaseUtils.isEmptyString(((InformationNotificationMessage) message.getContent()).getMessage())
                        && ((InformationNotificationMessage) message.getContent()).getMessage().contains("群头像")) {
                    IMHelper.getInstance().getIMGroupInfo(message.getTargetId());
                }

                // process
                handler.post(new TimerTask() {
                    @Override
                    public void run() {
                        IMReceiverHelper.getInstance().onReceiverMessage(activity, message);
                    }
                });

                return false;
            }
        });

        // Passes each unread-count change to the view's chat tab; it is registered in
        // doLoginSuccessCallback.
        iUnReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                mainView.refreshChatState(count);
            }
        };
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.i("onNewIntent：" + intent);
        BaseActivity activity = mainView.getBaseActivity();

        // Replacing the stored intent keeps later getIntent calls, such as the one in loadIntent,
        // in line with the newest launch.
        activity.setIntent(intent);

        // page
        int index = -1;
        // Unlike loadIntent, a missing "Type" leaves -1, and the current page stays as it is.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("Bundle");
            if (bundle != null)
                index = bundle.getInt("Type", -1);
        }
        if (index != -1) {
            selectPage(index);
        }
    }

    private void loadIntent() {
        // With no "Bundle" extra or no "Type" key, the homepage tab is selected.
        int index = R.id.rb_homepage;
        Intent intent = mainView.getBaseActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("Bundle");
            if (bundle != null)
                index = bundle.getInt("Type", R.id.rb_homepage);
        }

        // page
        selectPage(index);
    }

    @Override
    public void onResume() {
        // Each resume starts a poll; the loading flag prevents overlap with a request already
        // running.
        getHomepageState();
    }

    @Override
    public void onDestroy() {
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
        // Passing null clears every queued message and runnable, which stops polling, the
        // exit-flag reset and pending IM processing.
        handler.removeCallbacksAndMessages(null);

        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When a video is in full-window mode, back only leaves that mode.
        if (StandardGSYVideoPlayer.backFromWindowFull(mainView.getBaseActivity())) {
            return;
        }

        doBack();
    }

    private boolean isExit;

    /**
     * Two back presses within 2 seconds close every activity. The first press shows a tip and sets
     * isExit, and a delayed runnable clears it after 2000 ms. Presses at 0 s and 1.5 s exit the
     * app; presses at 0 s and 3 s only show the tip again.
     */
    private void doBack() {
        if (isExit) {
            LocalActivityManager.getInstance().clearActivity();
        } else {
            ToastHelper.getInstance().showShort(R.string.tips_exit);
            isExit = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2 * 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every created fragment receives the result whatever the request code; fragments not yet
        // created are skipped.
        if (chatFragment != null)
            chatFragment.onActivityResult(requestCode, resultCode, data);
        if (homepageFragment != null)
            homepageFragment.onActivityResult(requestCode, resultCode, data);
        if (committeeRankFragment != null)
            committeeRankFragment.onActivityResult(requestCode, resultCode, data);
        if (feedbackListFragment != null)
            feedbackListFragment.onActivityResult(requestCode, resultCode, data);
        if (mineFragment != null)
            mineFragment.onActivityResult(requestCode, resultCode, data);

        // For request code 6, success re-runs the login check and any other result closes all
        // activities.
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) { // Login Success
                mainView.getBaseActivity().checkLogin(false);
            } else {
                LocalActivityManager.getInstance().clearActivity();
            }
        }

        // For request code 5, success sets up analytics, IM and the unread observer, then
        // refreshes every created fragment; any other result closes the app.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) { // Login Success
                doLoginSuccessCallback();
                autoRefreshData();
            } else {
                LocalActivityManager.getInstance().clearActivity();
            }
        }
    }

    @Override
    public void autoRefreshData() {
        // Only fragments created so far are refreshed.
        if (chatFragment != null)
            chatFragment.autoRefreshData();
        if (homepageFragment != null)
            homepageFragment.autoRefreshData();
        if (committeeRankFragment != null)
            committeeRankFragment.autoRefreshData();
        if (feedbackListFragment != null)
            feedbackListFragment.autoRefreshData();
        if (mineFragment != null)
            mineFragment.autoRefreshData();
    }

    @Override
    public void initData() {
        final BaseActivity activity = mainView.getBaseActivity();

        // fragmentManager must be set before loadIntent, because loadIntent calls selectPage,
        // which begins a transaction with it.
        fragmentManager = activity.getSupportFragmentManager();
        loadIntent();

        // 请求文件系统权限
        requestStoragePermission();

        // login
        if (BaseInfo.isLogin()) {
            // A user already logged in at start gets IM login and the unread observer without
            // passing through onActivityResult.
            doLoginSuccessCallback();
        }
    }

    private void doLoginSuccessCallback() {
        LogUtil.i("doLoginSuccessCallback");

        // 友盟——登录
        MobclickAgent.onProfileSignIn(BaseInfo.channel_name, BaseInfo.pp_token);

        // rongyunIM
        IMHelper.getInstance().login(mainView.getBaseActivity());
        // Removing before adding keeps the observer registered once, even though this runs both
        // from initData and from a later login result.
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
        IMHelper.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver);
    }

    private void requestStoragePermission() {
        final BaseActivity activity = mainView.getBaseActivity();
        PermissionHelper.getInstance().requestStorage(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                // The version check runs only after storage permission is granted; a denial does
                // nothing.
                UpdateHelper.doCheckVersion(activity, false);
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }

    @Override
    public void getHomepageState() {
        // When logged out there is no request and no rescheduling, so polling stops until a later
        // call such as onResume.
        if (!BaseInfo.isLogin())
            return;

        if (isRequestHomepageStateLoading)
            return;

        isRequestHomepageStateLoading = true;

        final BaseActivity activity = mainView.getBaseActivity();
        NetHelper.getInstance().getHomepageState(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Only the "updates" object inside the response data goes to the chat fragment,
                // and only if that fragment exists.
                JSONObject dataObj = responseInfo.getDataObj();
                if (dataObj != null) {
                    dataObj = dataObj.optJSONObject("updates");
                    if (dataObj != null && chatFragment != null)
                        chatFragment.refreshState(dataObj);
                }

                // Success and failure both reschedule, so polling keeps running across request
                // errors.
                requestHomepageState();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                requestHomepageState();
            }
        }, null);
    }

    /**
     * Clears the in-flight flag and queues one poll 10 seconds later. Removing any queued poll
     * first keeps at most one pending, even when onResume also started a poll.
     */
    private void requestHomepageState() {
        isRequestHomepageStateLoading = false;
        handler.removeMessages(MESSAGE_REQUEST_HOMEPAGE_STATE);
        if (!handler.hasMessages(MESSAGE_REQUEST_HOMEPAGE_STATE)) {
            handler.sendEmptyMessageDelayed(MESSAGE_REQUEST_HOMEPAGE_STATE, 10 * 1000);
        }
    }

    @Override
    public void selectPage(int page) {
        LogUtil.i("selectPage：" + page);
        BaseActivity activity = mainView.getBaseActivity();

        // The welcome-or-login check runs on every call, even when the page is already selected.
        if (BaseInfo.isFirstStart) {
            WelcomeActivity.startActivity(activity);
        } else {
            activity.checkLogin(false);
        }

        // Reselecting the current tab stops here, so no transaction is built.
        if (selectedPageId == page)
            return;

        LogUtil.i("selectPage：" + page);

        selectedPageId = page;
        mainView.dismissError();

        BaseFragment fragment;
        String tag;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        String title = null;
        switch (selectedPageId) {
            case R.id.rb_homepage:
            // Unknown ids fall through to the homepage branch, while selectedPageId keeps the
            // unknown id.
            default:
                if (homepageFragment == null) {
                    // Each fragment is created through getInstance on its first selection and then
                    // kept for reuse.
                    homepageFragment = HomepageFragment.getInstance(fragmentManager);
                }
                fragment = homepageFragment;
                tag = HomepageFragment.TAG;
                break;
            case R.id.rb_chat:
                if (chatFragment == null) {
                    chatFragment = IMModuleFragment.getInstance(fragmentManager);
                }
                fragment = chatFragment;
                tag = IMModuleFragment.TAG;
                break;

            case R.id.rb_committee_rank:
                if (committeeRankFragment == null) {
                    committeeRankFragment = CommitteeRankFragment.getInstance(fragmentManager);
                }
                fragment = committeeRankFragment;
                tag = CommitteeRankFragment.TAG;
                break;
            case R.id.rb_feedback_list:
                if (feedbackListFragment == null) {
                    feedbackListFragment = FeedbackListFragment.getInstance(fragmentManager);
                }
                fragment = feedbackListFragment;
                tag = FeedbackListFragment.TAG;
                // Only the feedback tab sets a title; every other tab passes null to refreshTitle.
                title = activity.getString(R.string.title_navigation_feedback_list);
                break;
            case R.id.rb_mine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.getInstance(fragmentManager);
                }
                fragment = mineFragment;
                tag = MineFragment.TAG;
                break;
        }

        // add & show
        showFragment(transaction, fragment, tag);
        // Allowing state loss lets the switch commit after the activity state was saved, for
        // example when called from onNewIntent or onActivityResult.
        transaction.commitAllowingStateLoss();

        mainView.refreshRadioButtonState();
        mainView.refreshTitle(title);
    }

    /**
     * Hides every other created fragment, then shows the target if it is already added, or adds it
     * to the container under its tag.
     */
    private void showFragment(FragmentTransaction transaction, BaseFragment fragment, String tag) {
        hideFragment(transaction, chatFragment, fragment);
        hideFragment(transaction, homepageFragment, fragment);
        hideFragment(transaction, committeeRankFragment, fragment);
        hideFragment(transaction, feedbackListFragment, fragment);
        hideFragment(transaction, mineFragment, fragment);

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(FRAGMENT_ROOT, fragment, tag);
        }
    }

    private void hideFragment(FragmentTransaction transaction, BaseFragment hide, BaseFragment show) {
        // Skipping the target keeps a single transaction from both hiding and showing the same
        // fragment.
        if (show == hide)
            return;

        if (hide != null) {
            transaction.hide(hide);
        }
    }

    @Override
    public int getSelectedPageId() {
        return selectedPageId;
    }
}
