/*
 * Offers invite sharing by SMS, WeChat or QQ from a bottom popup. showInviteView builds the popup
 * and routes each tap to a public list method. Given one community, that method shares right away;
 * given more, it asks the user to pick one. It then passes that community's stored JSON payload to
 * the share helper. A single instance comes from a lazily loaded holder class.
 */
package top.ejj.jwh.module.im.invite;

import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.PopWindowHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.share.utils.ShareHelper;
import top.ejj.jwh.utils.CommunityHelper;

/**
 * 邀请加入
 */
public class InviteHelper implements BaseData {

    /**
     * The instance is created when InstanceHolder is first loaded, and class initialization makes
     * that happen only once, even across threads.
     */
    public static InviteHelper getInstance() {
        return InstanceHolder.instance;
    }

    private InviteHelper() {
    }

    /**
     * 选择分享方式
     */
    public void showInviteView(final BaseActivity activity, final List<Community> communityList) {

        // The four views are found inside the inflated layout, so im_invite_dialog must contain
        // all four ids.
        final View layout_invite_root = View.inflate(activity, R.layout.im_invite_dialog, null);
        View layout_mobile = layout_invite_root.findViewById(R.id.layout_mobile);
        View layout_wechat = layout_invite_root.findViewById(R.id.layout_wechat);
        View layout_qq = layout_invite_root.findViewById(R.id.layout_qq);
        View layout_invite_close = layout_invite_root.findViewById(R.id.layout_invite_close);

        // A single listener serves all four views. The popup is dismissed before the switch, so
        // the close view, which has no case, only dismisses it.
        View.OnClickListener dynamicPublishClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                PopWindowHelper.getInstance().dismiss(activity);
                switch (id) {
                    case R.id.layout_mobile:
                        doShareMobile(activity, communityList);
                        break;
                    case R.id.layout_wechat:
                        doShareWechat(activity, communityList);
                        break;
                    case R.id.layout_qq:
                        doShareQQ(activity, communityList);
                        break;
                }
            }
        };

        layout_mobile.setOnClickListener(dynamicPublishClickListener);
        layout_wechat.setOnClickListener(dynamicPublishClickListener);
        layout_qq.setOnClickListener(dynamicPublishClickListener);
        layout_invite_close.setOnClickListener(dynamicPublishClickListener);

        // The popup is built from this layout before show attaches it to the activity's root view
        // at the bottom.
        PopWindowHelper.getInstance().build(activity, layout_invite_root, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 短信分享
     */
    public void doShareMobile(final BaseActivity activity, final List<Community> communityList) {

        // A list with no communities does nothing. A list with exactly one skips the picker and
        // sends the SMS for it directly.
        if (BaseUtils.isEmptyList(communityList)) return;

        if (BaseUtils.getListSize(communityList) == 1) {
            doShareMobile(activity, communityList.get(0));
            return;
        }

        // With two or more communities, the picker reports a position that indexes back into this
        // same list.
        CommunityHelper.getInstance().showCommunitySelect(activity, communityList, new CommunityHelper.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                super.onSelected(index);
                doShareMobile(activity, communityList.get(index));
            }
        });

    }

    /**
     * Parses the community's SMS field as a JSON object for the share helper. A malformed string
     * raises JSONException, which is printed and dropped, so nothing is sent.
     */
    private void doShareMobile(BaseActivity activity, Community community) {

        try {

            ShareHelper.getInstance().shareSMS(activity, new JSONObject(community.getSms()), null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 微信分享
     */
    public void doShareWechat(final BaseActivity activity, final List<Community> communityList) {

        // Same single-or-pick flow as SMS, ending in the WeChat share.
        if (BaseUtils.isEmptyList(communityList)) return;

        if (BaseUtils.getListSize(communityList) == 1) {
            doShareWechat(activity, communityList.get(0));
            return;
        }

        CommunityHelper.getInstance().showCommunitySelect(activity, communityList, new CommunityHelper.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                super.onSelected(index);
                doShareWechat(activity, communityList.get(index));
            }
        });

    }

    private void doShareWechat(BaseActivity activity, Community community) {

        // Unlike the SMS path, an empty share string is skipped before parsing. WeChat and QQ both
        // read this same share field.
        if (BaseUtils.isEmptyString(community.getShare())) return;

        try {

            ShareHelper.getInstance().shareWechat(activity, new JSONObject(community.getShare()), null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ分享
     */
    public void doShareQQ(final BaseActivity activity, final List<Community> communityList) {

        // Same single-or-pick flow, ending in the QQ share.
        if (BaseUtils.isEmptyList(communityList)) return;

        if (BaseUtils.getListSize(communityList) == 1) {
            doShareQQ(activity, communityList.get(0));
            return;
        }

        CommunityHelper.getInstance().showCommunitySelect(activity, communityList, new CommunityHelper.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                super.onSelected(index);
                doShareQQ(activity, communityList.get(index));
            }
        });
    }

    private void doShareQQ(BaseActivity activity, Community community) {

        if (BaseUtils.isEmptyString(community.getShare())) return;

        try {

            ShareHelper.getInstance().shareQQ(activity, new JSONObject(community.getShare()), null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holder idiom: the instance is created only when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final InviteHelper instance = new InviteHelper();
    }
}
