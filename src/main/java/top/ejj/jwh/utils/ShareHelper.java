/*
 * Shows a bottom popup grid of share targets for an activity and sends share content through
 * OnekeyShare. A single lazily created instance fills a static target list once and caches one
 * inflated grid view per activity. showSharePopView stores the click listener, then builds and
 * shows the popup from the cached view. Tapping a target dismisses the popup and passes that Share
 * to the stored listener. The share overloads reduce JSON or strings to a platform name, copy the
 * url for the copy-url type, and otherwise configure OnekeyShare, wrapping the caller's callback
 * with toasts.
 */
package top.ejj.jwh.utils;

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

public class ShareHelper implements BaseData {

    /**
     * Targets shown in the grid, built from the three parallel arrays below; the constructor
     * indexes them by the same i up to platformArr.length, so each array needs at least that many
     * entries.
     */
    private static final List<Share> shareList = new ArrayList<>();
    private static final int[] iconResArr = new int[]{R.mipmap.icon_wechat, R.mipmap.icon_wechat_circle};
    private static final int[] titleResArr = new int[]{R.string.wechat_friend, R.string.wechat_circle};
    private static final String[] platformArr = new String[]{Wechat.NAME, WechatMoments.NAME};

    private ShareHelper() {
        // The list is static but filled here; the empty check stops a second construction from
        // appending duplicate targets.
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
     * The instance is created when getInstance first loads this holder class, so JVM class
     * initialization gives lazy, one-time construction.
     */
    private static class ShareHelperHolder {
        private static final ShareHelper instance = new ShareHelper();
    }

    public static ShareHelper getInstance() {
        return ShareHelperHolder.instance;
    }

    /**
     * Keyed by activity; entries are removed only by cancel, so the same view is reused for every
     * show in that activity until then.
     */
    private Map<BaseFrameActivity, View> shareViewMap = new HashMap<>();

    private View getShareView(BaseFrameActivity activity) {
        synchronized (this) {
            View shareView = shareViewMap.get(activity);
            return shareView;
        }
    }

    private View createShareView(BaseFrameActivity activity) {
        // Reuses the cached view when one exists; otherwise inflates and stores it, so repeated
        // shows in one activity keep the same grid.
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
        GridView gv_share = (GridView) layout_share.findViewById(R.id.gv_share);
        View layout_cancel = layout_share.findViewById(R.id.layout_cancel);

        // The adapter gets the shared static list, so every activity's grid shows the same
        // targets.
        ShareAdapter shareAdapter = new ShareAdapter(activity, shareList);
        gv_share.setAdapter(shareAdapter);
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the listener runs. The listener is read from the
                // field at click time, so it is the one from the latest showSharePopView call, not
                // from when this cached view was inflated.
                Share share = (Share) parent.getItemAtPosition(position);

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

    private OnShareClickListener onShareClickListener;

    public void showSharePopView(final BaseFrameActivity activity, OnShareClickListener onShareClickListener) {
        // A single field for all activities; a later call from another activity replaces the
        // listener used by every cached grid.
        this.onShareClickListener = onShareClickListener;

        View shareView = createShareView(activity);
        PopWindowHelper.getInstance().build(activity, shareView, true);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM);
    }

    public void dismiss(BaseFrameActivity activity) {
        PopWindowHelper.getInstance().dismiss(activity);
    }

    public void cancel(BaseFrameActivity activity) {
        View shareView = getShareView(activity);
        // Dropping the cached view makes the next show for this activity inflate a fresh grid.
        if (shareView != null && shareViewMap != null) {
            shareViewMap.remove(activity);
        }
    }

    public void shareSMS(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        // Only the text field is sent; the listener is ignored.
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
     * Its name, COPY_URL, is matched against the platform string in the private share method.
     */
    private enum PLATFORM_TYPE {
        COPY_URL//复制url
    }

    public void share(BaseFrameActivity activity, JSONObject jsonObject, Share share, PlatformActionListener platformActionListener) {
        // Logged before the null check, so a null object still appears in the log.
        LogUtil.i("shareWeb：" + share.getPlatform() + " jsonObject：" + jsonObject);

        // A null object returns without touching OnekeyShare or calling the listener.
        if (jsonObject == null) {
            return;
        }

        // optString gives an empty string for a missing key, which the empty checks below then
        // skip.
        String title = jsonObject.optString("title");
        String description = jsonObject.optString("text");
        String photo = jsonObject.optString("photo");
        String url = jsonObject.optString("url");

        share(activity, title, description, photo, url, share, platformActionListener);
    }

    public void share(BaseFrameActivity activity, String title, String description, String photo, String url, Share share, PlatformActionListener platformActionListener) {
        share(activity, title, description, photo, url, share.getPlatform(), platformActionListener);
    }

    private void share(BaseFrameActivity activity, String title, String description, String photo, String url, String platform, final PlatformActionListener platformActionListener) {
        LogUtil.i("share：" + platform + " title：" + title + " description：" + description + " photo：" + photo + " url：" + url);

        // For example, a Share whose platform is COPY_URL only puts the url on the clipboard, with
        // no toast and no callback.
        if (PLATFORM_TYPE.COPY_URL.toString().equals(platform)) {
            ClipboardHelper.getInstance().copy(url);
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //分享标题
        if (!BaseUtils.isEmptyString(title)) {
            // The title also fills the site field.
            oks.setTitle(title);
            oks.setSite(title);
        }

        //分享文本
        if (!BaseUtils.isEmptyString(description)) {
            oks.setText(description);
        }

        //分享网络图片
        if (!BaseUtils.isEmptyString(photo)) {
            oks.setImageUrl(photo);
        }

        //分享链接
        if (!BaseUtils.isEmptyString(url)) {
            // The same url fills the title link, content link and site link.
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setSiteUrl(url);
        }

        oks.setSilent(false);

        // With an empty platform none is set, so OnekeyShare is not pinned to one target.
        if (!BaseUtils.isEmptyString(platform)) {
            oks.setPlatform(platform);
        }

        //分享执行的结果的回调函数
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Each callback toasts the outcome first, then forwards to the caller's listener
                // when one was given.
                LogUtil.i("onComplete platform：" + platform.getName());
                ToastHelper.getInstance().showShort(R.string.share_complete);

                if (platformActionListener != null) {
                    platformActionListener.onComplete(platform, action, hashMap);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.i("onError：" + platform.getName());
                // IS_DEBUG comes from BaseData; the stack trace is printed only in debug builds.
                if (IS_DEBUG) {
                    throwable.printStackTrace();
                }
                ToastHelper.getInstance().showShort(R.string.share_fail);

                if (platformActionListener != null) {
                    platformActionListener.onError(platform, action, throwable);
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

        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * Receives the Share picked in the popup grid, after the popup has been dismissed.
     */
    public interface OnShareClickListener {
        void onShareClick(Share share);
    }
}
