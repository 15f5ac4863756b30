package top.ejj.jwh.module.im.conversation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.activity.IMSearchConversationActivity;
import top.ejj.jwh.module.im.model.contact.IMMyGroupData;
import top.ejj.jwh.module.im.notification.model.IMMarqueeData;
import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;
import top.ejj.jwh.module.im.notification.model.IMNotificationData;
import top.ejj.jwh.module.im.notification.model.IMNotificationMetaData;
import top.ejj.jwh.module.im.notification.model.IMNotificationRes;
import top.ejj.jwh.module.im.notification.view.activity.IMNotificationActivity;
import top.ejj.jwh.module.im.notification.view.adapter.MarqueeRecyclerViewAdapter;
import top.ejj.jwh.module.im.utils.view.ScrollSpeedStaggeredGridLayoutManger;
import top.ejj.jwh.module.im.utils.view.UnTouchRecyclerView;
import top.ejj.jwh.module.im.view.IMModuleFragment;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * @Title: IMConversationMessageFragment
 * @Description: 消息界面
 */
public class IMConversationMessageFragment extends BaseFragment {
    /**
     * Child list fragment. It is null until addConversationListFragment runs, and null again after
     * removeConversationListFragment.
     */
    IMConversationListFragment conversationListFragment;

    @BindView(R.id.community_notice_avatar)
    ImageView communityNoticeAvatar;

    @BindView(R.id.tv_unread_count)
    TextView tvCommunityNoticeUnreadCount;

    @BindView(R.id.community_notice_name)
    TextView tvCommunityNoticeName;

    @BindView(R.id.community_notice_text)
    TextView tvCommunityNoticeText;

    @BindView(R.id.community_notice_time)
    TextView tvCommunityNoticeTime;

    @BindView(R.id.layout_search)
    LinearLayout llSearch;

    @BindView(R.id.rl_community_notice)
    RelativeLayout rlCommunityNotice;
    //滚动文字
    @BindView(R.id.rv_community_marquee)
    UnTouchRecyclerView rvMarquee;

    //新消息通知数量
    int systemUnread;
    /**
     * The badge total sent to the parent is noticeUnread + systemUnread. Each half is updated on
     * its own and the other keeps its last value, e.g. notice 3 and system 5 give 8.
     */
    int noticeUnread;

    //轮询时间 5Min
    private static final int LOOP_LOAD_MARQUEE_DATA_TIME = 300 * 1000;
    //轮询时间 2Min
    private static final int LOOP_LOAD_NOTICE_DATA_TIME = 120 * 1000;
    //跑马灯Adapter
    MarqueeRecyclerViewAdapter adapter;

    Handler loopMarqueeHandler;
    Handler loopNoticeHandler;

    @BindView(R.id.im_conversation_list_container)
    FrameLayout imConversationListContainer;

    /**
     * Static, so it is shared by all instances and set by RefreshMessageReceiver. Nothing here
     * sets it back to false, so once it is set every onResume loads the notices.
     */
    private static boolean reset = false;

    @Override
    public String getFragmentName() {
        return "聊天";
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.im_conversation_messages_list;
    }

    @Override
    public void initData(Bundle bundle) {
        loopMarqueeHandler = new Handler();
        loopNoticeHandler = new Handler();
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Two rows laid out horizontally.
        ScrollSpeedStaggeredGridLayoutManger scrollSpeedLinearLayoutManger = new ScrollSpeedStaggeredGridLayoutManger(getActivity(), 2, StaggeredGridLayoutManager.HORIZONTAL);
        //设置较慢的滑动速度
        scrollSpeedLinearLayoutManger.setSpeedSlow();
        rvMarquee.setLayoutManager(scrollSpeedLinearLayoutManger);
        // 8 dp of top padding, converted to pixels.
        rvMarquee.setPadding(0, SizeUtils.dpToPx(8), 0, 0);
        adapter = new MarqueeRecyclerViewAdapter((BaseActivity) getActivity());
        rvMarquee.setAdapter(adapter);
        rvMarquee.setBackgroundColor(Color.parseColor("#1A00C200"));
        rvMarquee.setVisibility(View.GONE);
        initCommunityNoticeView();
        // Adding a child fragment needs this fragment attached. addConversationListFragment checks
        // isAdded itself.
        addConversationListFragment();
    }

    private void initCommunityNoticeView() {
        tvCommunityNoticeName.setText(getString(R.string.im_community_notice_title));
    }


    @Override
    public void loadData() {
        //      加载系统消息
        if (BaseInfo.isLogin()) {
            loopAPI();
        }
    }

    private void loopAPI() {
        loadCommunityNotice();
    }

    private void loadCommunityNotice() {
        // Returning here posts no further call, so polling stops once the user is logged out or
        // missing.
        if (!BaseInfo.isLogin() || BaseInfo.me == null) {
            return;
        }
        NetHelper.getInstance().loopGetCommunityNotice(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMNotificationData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMNotificationData.class);
                if (data != null) {

                    if (data.getRes() != null) {
                        IMNotificationRes res = data.getRes();
                        // When there is no last notice, nothing in this block is updated,
                        // including the badge.
                        if (res.getLastOne() != null) {
                            IMNotificationMetaData meta = res.getLastOne();
                            int unread = data.getRes().getUnreadNoticesSize();
                            if (unread > 0) {
                                // Counts above 99 show an ellipsis instead of the number.
                                if (unread > 99) {
                                    tvCommunityNoticeUnreadCount.setText("···");
                                } else {
                                    tvCommunityNoticeUnreadCount.setText(unread + "");
                                }
                                tvCommunityNoticeUnreadCount.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE keeps the badge's space in the layout.
                                tvCommunityNoticeUnreadCount.setVisibility(View.INVISIBLE);
                                ImageLoader.with(activity).load(R.mipmap.icon_avatar_community_notification_png).isRound(true).into(communityNoticeAvatar);
                            }
                            tvCommunityNoticeText.setText(meta.getTitle());
                            // While the child list is not attached, only its update is skipped.
                            // The header row still updates.
                            if (conversationListFragment != null && conversationListFragment.isAdded()) {
                                conversationListFragment.setNoticeMessage(meta.getBody(), meta.getCreated_at_unixtime(), unread);
                            }
                            tvCommunityNoticeTime.setText(meta.getCreated_at());
                            noticeUnread = unread;
                            if (getParentFragment() != null && getParentFragment() instanceof IMModuleFragment) {
                                ((IMModuleFragment) getParentFragment()).updateUnreadMessage(noticeUnread + systemUnread);
                            }
                        }
                    }

                    if (data.getSystem() != null) {
                        IMNotificationRes res = data.getSystem();
                        if (res.getLastOne() != null) {
                            IMNotificationMetaData meta = res.getLastOne();
                            int unread = data.getSystem().getUnreadNoticesSize();
                            if (conversationListFragment != null && conversationListFragment.isAdded()) {
                                conversationListFragment.setSystemMessage(meta.getBody(), meta.getCreated_at_unixtime(), unread);
                            }
                            systemUnread = unread;
                            if (getParentFragment() != null && getParentFragment() instanceof IMModuleFragment) {
                                ((IMModuleFragment) getParentFragment()).updateUnreadMessage(noticeUnread + systemUnread);
                            }
                        }
                    }
                }
                // Reposted after both success and failure, so each call keeps polling every
                // 120,000 ms until the login check fails.
                loopNoticeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCommunityNotice();
                    }
                }, LOOP_LOAD_NOTICE_DATA_TIME);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                loopNoticeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCommunityNotice();
                    }
                }, LOOP_LOAD_NOTICE_DATA_TIME);
            }
        }, null);
    }

    private void loadIMGroupTag() {
        if (BaseInfo.me != null) {
            NetHelper.getInstance().getGroupTag(activity, BaseInfo.me.getId(), new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    IMMyGroupData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMMyGroupData.class);
                    // An empty tag list leaves the adapter's previous tags in place.
                    if (data != null && data.getRes() != null && !BaseUtils.isEmptyList(data.getRes().getAll())) {
                        if (conversationListFragment != null && conversationListFragment.isAdded() && conversationListFragment.adapter != null) {
                            conversationListFragment.adapter.setTagList(data.getRes().getAll());
                        }
                    }

                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                }
            }, null);
        }
    }


    @Override
    public void setListener() {
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMSearchConversationActivity.startActivity(activity);
            }
        });

        rlCommunityNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到通知列表中
                IMNotificationActivity.startActivity(activity);

            }
        });
    }


    private void loadMarqueeData() {
        if (BaseInfo.me != null) {
            NetHelper.getInstance().getMarqueeDynamic((BaseActivity) getActivity(), new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    IMMarqueeData responseRes = JSON.parseObject(responseInfo.getDataObj().toString(), IMMarqueeData.class);
                    if (responseRes != null && !BaseUtils.isEmptyList(responseRes.getRes())) {
                        //数据不为空，设置数据
                        setMarqueeData(responseRes.getRes());

                    }
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {


                }
            }, null);
        }

    }


    private void setMarqueeData(final List<IMMarqueeMeta> list) {
        adapter.setList(list);

        rvMarquee.setVisibility(View.GONE);
        rvMarquee.smoothScrollToPosition(Integer.MAX_VALUE);
        loopMarqueeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, LOOP_LOAD_MARQUEE_DATA_TIME);

    }


    /**
     * Points an attached list at the same non-aggregated URI and redraws it, or creates the list
     * when it is missing. It then clears the marquee and restarts the notice load if logged in.
     */
    public void restoreFragment() {
        if (conversationListFragment != null && conversationListFragment.isAdded()) {
            //刷新内容
            Uri uri = Uri.parse("rong://" + getBaseActivity().getPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话不聚合显示
                    .build();
            conversationListFragment.setUri(uri);
            conversationListFragment.onRestoreUI();
            loadIMGroupTag();
        } else {
            addConversationListFragment();
        }
        rvMarquee.setVisibility(View.GONE);
        adapter.setList(new ArrayList<>());
        if (BaseInfo.isLogin()) {
            loopAPI();
        }
    }

    public void addConversationListFragment() {
        // Creates the child only once. Later calls do nothing while the field is set.
        if (conversationListFragment == null && isAdded()) {
            conversationListFragment = IMConversationListFragment.newInstance();
            // Each conversation type is set to "false" so its conversations are listed one by one
            // rather than grouped.
            Uri uri = Uri.parse("rong://" + activity.getPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话不聚合显示
                    .build();
            conversationListFragment.setUri(uri);
            if (isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // commitNow attaches the child synchronously, so it is already added when
                // loadIMGroupTag's callback checks isAdded. The state-loss variant lets this run
                // after the state has been saved.
                transaction.add(imConversationListContainer.getId(), conversationListFragment).commitNowAllowingStateLoss();
                loadIMGroupTag();
            }

        }
    }

    public void removeConversationListFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (conversationListFragment != null && conversationListFragment.isAdded()) {
            transaction.remove(conversationListFragment).commitNowAllowingStateLoss();
            // Cleared so the next addConversationListFragment creates a fresh child.
            conversationListFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a refresh broadcast has been received.
        if (reset) {
            loadCommunityNotice();
        }
    }

    /**
     * Holds no fragment reference. It only raises the shared flag read in onResume.
     */
    public static class RefreshMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            reset = true;
        }
    }

}
