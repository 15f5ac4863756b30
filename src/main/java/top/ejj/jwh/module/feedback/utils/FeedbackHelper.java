/*
 * Helpers for feedback lists: showing a feedback's community name, updating a list after a detail
 * screen returns, and sending list clicks to the detail or user screen. One instance is created
 * lazily through a holder class and keeps no state; each method works only on its arguments. List
 * updating parses the returned Feedback from JSON, finds it in the list, and removes or replaces
 * it while notifying the adapter of that single position.
 */
package top.ejj.jwh.module.feedback.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.feedback.detail.view.FeedbackDetailActivity;
import top.ejj.jwh.module.feedback.interfaces.OnFeedbackActionListener;
import top.ejj.jwh.module.feedback.list.adapter.FeedbackListRecyclerAdapter;
import top.ejj.jwh.module.feedback.model.Feedback;

public class FeedbackHelper implements BaseData {
    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, which gives a
     * lazy, thread-safe singleton without locking.
     */
    private static class InstanceHolder {
        private static final FeedbackHelper instance = new FeedbackHelper();
    }

    public static FeedbackHelper getInstance() {
        return InstanceHolder.instance;
    }

    private FeedbackHelper() {
    }

    /**
     * Hides the label when the feedback has no community or the community name is empty; otherwise
     * shows the name formatted with tips_dynamic_from.
     */
    public void setFrom(BaseActivity activity, TextView tv_from, Feedback feedback) {
        Community community = feedback.getCommunity();
        if (community == null) {
            tv_from.setVisibility(View.GONE);
        } else {
            String communityName = community.getName();
            if (BaseUtils.isEmptyString(communityName)) {
                tv_from.setVisibility(View.GONE);
            } else {
                tv_from.setVisibility(View.VISIBLE);
                tv_from.setText(activity.getString(R.string.tips_dynamic_from, communityName));
            }
        }
    }

    /**
     * 处理在AList中子Activity返回后的信息，若已处理，则返回true
     */
    public boolean onActivityResultList(int requestCode, int resultCode, Intent data,
                                        List<Feedback> dataList, FeedbackListRecyclerAdapter listAdapter) {
        // Returns false early when there is no result intent or it lacks the "Bundle" extra.
        if (data == null) {
            return false;
        }
        String tempJson;
        int itemIndex;
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return false;
        }
        LogUtil.i("onActivityResultList");
        switch (requestCode) {
            // Only request 19 is handled; any other code falls through to false.
            case 19:
                tempJson = bundle.getString("Feedback");
                Feedback temp = JSON.parseObject(tempJson, Feedback.class);
                // The parsed object is a new instance, so indexOf finds it only through Feedback's
                // equals; a miss leaves the list untouched and returns false.
                itemIndex = dataList.indexOf(temp);
                // Result 1000 removes the item. For example, with a match at index 2, element 2 is
                // dropped and the adapter is told position 2 was removed.
                if (resultCode == 1000) {
                    if (itemIndex >= 0) {
                        dataList.remove(itemIndex);
                        listAdapter.notifyItemRemoved(itemIndex);
                        return true;
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    if (itemIndex >= 0) {
                        dataList.set(itemIndex, temp);
                        listAdapter.notifyItemChanged(itemIndex);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    public OnFeedbackActionListener getOnFeedbackActionListenerList(final BaseActivity activity) {
        return new OnFeedbackActionListener() {
            @Override
            public void onRootClick(Feedback feedback) {
                super.onRootClick(feedback);
                doFeedbackDetail(activity, feedback, false);
            }

            @Override
            public void onUserClick(Feedback feedback, User user, boolean isReply) {
                super.onUserClick(feedback, user, isReply);
                // Clicking the author of the feedback opens that user's info, while clicking a
                // user inside a reply opens the feedback detail.
                if (!isReply) {
                    activity.doUserInfo(user);
                } else {
                    doFeedbackDetail(activity, feedback, false);
                }
            }

            @Override
            public void onActionReplyClick(Feedback feedback) {
                super.onActionReplyClick(feedback);
                // Only the reply action opens the detail with isRating true.
                doFeedbackDetail(activity, feedback, true);
            }

            @Override
            public void onRatingContentClick(Feedback feedback, Reply reply) {
                super.onRatingContentClick(feedback, reply);
                doFeedbackDetail(activity, feedback, false);
            }
        };
    }

    private void doFeedbackDetail(BaseActivity activity, Feedback feedback, boolean isRating) {
        FeedbackDetailActivity.startActivity(activity, feedback, isRating);
    }
}
