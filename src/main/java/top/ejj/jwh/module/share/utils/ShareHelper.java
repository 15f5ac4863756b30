/*
 * Shows a bottom popup grid of share choices and performs a share for a given platform. One shared
 * instance holds the grid entries in a static list and caches one inflated grid view per activity
 * until cancel removes it. Clicking an entry closes the popup and hands its Share to the listener
 * from the latest showSharePopView call. share dispatches on the platform string: it copies the
 * url, opens the neighbour invite screen, or hands the payload to OnekeyShare with a callback that
 * shows a toast before forwarding to the caller's listener.
 */
package top.ejj.jwh.module.share.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ClipboardHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.R;
import top.ejj.jwh.adapter.ShareAdapter;
import top.ejj.jwh.model.Share;
import top.ejj.jwh.module.im.group.view.activity.IMGroupInviteUserActivity;

public class ShareHelper implements BaseData {

    /**
     * Grid entries built once from the three parallel arrays below; index i of each array
     * describes the same entry, so the arrays must keep equal length and matching order.
     */
    private static final List<Share> shareList = new ArrayList<>();
    private static final int[] iconResArr = {R.mipmap.icon_neighbor, R.mipmap.icon_wechat, R.mipmap.icon_wechat_circle};
    private static final int[] titleResArr = {R.string.neighbor, R.string.wechat_friend, R.string.wechat_circle};
    /**
     * Platform keys: the NEIGHBOR enum name for the in-app entry and the ShareSDK names for the
     * two WeChat entries. share compares against these strings.
     */
    private static final String[] platformArr = {PLATFORM_TYPE.NEIGHBOR.name(), Wechat.NAME, WechatMoments.NAME};

    /**
     * Only one listener is kept, so each showSharePopView call replaces the one used by the clicks
     * of every cached grid.
     */
    private OnShareClickListener onShareClickListener;
    /**
     * One grid view per activity, kept until cancel is called for that activity.
     */
    private Map<BaseFrameActivity, View> shareViewMap = new HashMap<>();

    private ShareHelper() {
        // Filling only an empty list keeps the static entries from being added a second time.
        if (BaseUtils.isEmptyList(shareList)) {
            for (int i = 0; i < platformArr.length; i++) {
                Share temp = new Share();
                temp.setIcon(iconResArr[i]);
                temp.setTitle(titleResArr[i]);
                temp.setPlatform(platformArr[i]);
                shareList.add(temp);
            }
        }
    }

    /**
     * The JVM initialises the holder class once, on first use, so every caller gets the same
     * instance.
     */
    public static ShareHelper getInstance() {
        return ShareHelperHolder.instance;
    }

    private View getShareView(BaseFrameActivity activity) {
        synchronized (this) {
            View shareView = shareViewMap.get(activity);
            return shareView;
        }
    }

    /**
     * Returns the activity's cached grid, inflating and storing one on first use so repeated
     * popups reuse the same view and adapter.
     */
    private View createShareView(BaseFrameActivity activity) {
        View shareView = getShareView(activity);
        synchronized (this) {
            if (shareView == null) {
                shareView = inflateShareView(activity);
                shareViewMap.put(activity, shareView);
            }
        }
        return shareView;
    }

    private View inflateShareView(final BaseFrameActivity activity) {
        View layout_share = View.inflate(activity, R.layout.layout_share_grid, null);
        final GridView gv_share = (GridView) layout_share.findViewById(R.id.gv_share);
        View layout_cancel = layout_share.findViewById(R.id.layout_cancel);

        ShareAdapter shareAdapter = new ShareAdapter(activity, shareList);
        gv_share.setAdapter(shareAdapter);

        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Share share = (Share) parent.getItemAtPosition(position);

                // The popup is dismissed before the listener runs, so the listener starts with the
                // grid already closed.
                dismiss(activity);
                if (onShareClickListener != null) {
                    onShareClickListener.onShareClick(share);
                }
            }

        });

        layout_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(activity);
            }

        });

        return layout_share;
    }

    /**
     * Builds the popup around the cached or new grid and shows it at the bottom of the activity;
     * the listener passed here receives the next entry click.
     */
    public void showSharePopView(BaseFrameActivity activity, OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
        PopWindowHelper.getInstance().build(activity, createShareView(activity), true);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM);
    }

    public void dismiss(BaseFrameActivity activity) {
        PopWindowHelper.getInstance().dismiss(activity);
    }

    /**
     * Drops the activity's cached grid so a later popup inflates a fresh one; it does not dismiss
     * a popup that is showing.
     */
    public void cancel(BaseFrameActivity activity) {
        View shareView = getShareView(activity);
        if (shareView != null && shareViewMap != null) {
            shareViewMap.remove(activity);
        }
    }

    /**
     * Sends only the payload's text by SMS through the activity.
     */
    public void shareSMS(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        activity.doSendSMS(jsonObject.optString("text"));
    }

    public void shareWechat(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        Share share = new Share();
        share.setPlatform(Wechat.NAME);
        share(activity, jsonObject, share, platformActionListener);
    }

    public void shareQQ(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        Share share = new Share();
        share.setPlatform(QQ.NAME);
        share(activity, jsonObject, share, platformActionListener);
    }

    /**
     * Does nothing if the payload or the share is null. COPY_URL and NEIGHBOR are handled in-app
     * and return early, so OnekeyShare and its callback are used only for other platforms, such as
     * the WeChat and QQ names.
     */
    public void share(final BaseFrameActivity activity, JSONObject jsonObject, Share share, final PlatformActionListener platformActionListener) {
        LogUtil.i("share");

        if (jsonObject == null || share == null) {
            return;
        }

        String title = jsonObject.optString("title");
        String description = jsonObject.optString("text");
        String photo = jsonObject.optString("photo");
        String url = jsonObject.optString("url");

        String platform = share.getPlatform();

        LogUtil.i("share：" + platform + " title：" + title + " description：" + description + " photo：" + photo + " url：" + url);

        if (PLATFORM_TYPE.COPY_URL.name().equals(platform)) {
            ClipboardHelper.getInstance().copy(url);
            return;
        }

        if (PLATFORM_TYPE.NEIGHBOR.name().equals(platform)) {
            IMGroupInviteUserActivity.startActivity(activity, jsonObject, platformActionListener);
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // Each field is set only when its value is non-empty. The title also fills the site name,
        // and the url fills the title link, the content link and the site link.
        if (!BaseUtils.isEmptyString(title)) {
            oks.setTitle(title);
            oks.setSite(title);
        }

        if (!BaseUtils.isEmptyString(description)) {
            oks.setText(description);
        }

        if (!BaseUtils.isEmptyString(photo)) {
            oks.setImageUrl(photo);
        }

        if (!BaseUtils.isEmptyString(url)) {
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setSiteUrl(url);
        }

        oks.setSilent(false);

        if (!BaseUtils.isEmptyString(platform)) {
            oks.setPlatform(platform);
        }

        // Each callback logs and shows a toast, then forwards to the caller's listener when one
        // was given; when IS_DEBUG from BaseData is set, errors also print their stack trace.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
                LogUtil.i("onComplete platform：" + platform.getName());
                ToastHelper.getInstance().showShort(R.string.share_complete);

                if (platformActionListener != null) {
                    platformActionListener.onComplete(platform, action, arg2);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                LogUtil.i("onError：" + platform.getName());
                if (IS_DEBUG) {
                    t.printStackTrace();
                }
                ToastHelper.getInstance().showShort(R.string.share_fail);

                if (platformActionListener != null) {
                    platformActionListener.onError(platform, action, t);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtil.i("onCancel：" + platform.getName());
                ToastHelper.getInstance().showShort(R.string.share_cancel);

                if (platformActionListener != null) {
                    platformActionListener.onCancel(platform, action);
                }
            }

        });

        oks.show(activity);
    }

    /**
     * In-app share actions, whose name() strings serve as platform keys next to the ShareSDK
     * names.
     */
    private enum PLATFORM_TYPE {
        COPY_URL,
        NEIGHBOR;
    }

    /**
     * Receives the Share entry picked in the popup grid.
     */
    public interface OnShareClickListener {

        public void onShareClick(Share share);

    }

    private static class ShareHelperHolder {
        private static final ShareHelper instance = new ShareHelper();
    }

}
