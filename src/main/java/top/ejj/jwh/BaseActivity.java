/*
 * Base for the app's activities. It carries out the IBaseView progress and network-failure calls
 * through the ProgressHelper and DialogHelper singletons, passing itself as the host. It also
 * bundles common navigation: login check, web page, user profile, private chat, and the photo and
 * video viewers. The chat path runs the login check first and opens nothing when it fails.
 * addRoundIndex builds one dot for a RadioGroup page indicator.
 */
package top.ejj.jwh;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.ProgressHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.activity.SuperBrowserActivity;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.login.view.LoginActivity;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.media.view.photo.view.PhotoViewActivity;
import top.ejj.jwh.module.media.view.video.activity.VideoViewActivity;
import top.ejj.jwh.module.user.info.view.UserInfoActivity;

/**
 * 应用Activity基类：进度/失败对话框、登录检查与常用跳转
 */
public abstract class BaseActivity extends BaseFrameActivity implements IBaseView {
    /**
     * Hides BaseFrameActivity.activity with the app type, so subclasses pass it where a
     * BaseActivity is expected.
     */
    public BaseActivity activity = this;

    @Override
    public BaseActivity getBaseActivity() {
        // Returns itself, so presenters get the same host type whether their view is an activity
        // or a fragment.
        return this;
    }

    @Override
    public void showProgress() {
        ProgressHelper.getInstance().show(this);
    }

    @Override
    public void showProgress(String msg) {
        ProgressHelper.getInstance().show(this, msg, true);
    }

    @Override
    public void dismissProgress() {
        ProgressHelper.getInstance().dismiss(this);
    }

    @Override
    public void showNetFailureDialog(NetResponseInfo responseInfo) {
        DialogHelper.getInstance().showNetFailure(this, responseInfo);
    }

    /**
     * Same as showNetFailureDialog, but also passes failCallBack on to DialogHelper's reload
     * dialog.
     */
    public void showNetFailureReloadDialog(NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        DialogHelper.getInstance().showNetFailureReload(this, responseInfo, failCallBack);
    }

    /**
     * 自动刷新数据：子类覆写（先调用super），基类无数据可刷新
     */
    public void autoRefreshData() {
    }

    /**
     * 检查登录，未登录时提示并打开登录页（请求码5）
     */
    public boolean checkLogin() {
        return checkLogin(true);
    }

    /**
     * 检查登录，未登录时打开登录页（请求码5）
     *
     * @param isShowTips 是否提示“请先登录”
     */
    public boolean checkLogin(boolean isShowTips) {
        // The toast is decided here; BaseInfo.checkLogin then gives the return value and receives
        // LoginActivity as the login screen.
        if (!BaseInfo.isLogin() && isShowTips) {
            ToastHelper.getInstance().showShort(R.string.tips_login_need);
        }
        return BaseInfo.checkLogin(this, LoginActivity.class);
    }

    public void doViewWeb(String url) {
        doViewWeb(url, null);
    }

    public void doViewWeb(String url, String title) {
        SuperBrowserActivity.startActivity(this, url, title);
    }

    public void doUserInfo(User user) {
        // A null user is ignored instead of opening an empty profile.
        if (user == null) {
            return;
        }
        UserInfoActivity.startActivity(this, user);
    }

    /**
     * 与用户单聊
     */
    public void doUserChat(User user) {
        // Login is checked first, so a logged-out user gets the toast and the login screen even if
        // the user has no chat id.
        if (!checkLogin()) {
            return;
        }
        // Every link of user.getChat().getId() is checked, because the conversation is keyed on
        // that id; without it nothing opens.
        if (user == null || user.getChat() == null || BaseUtils.isEmptyString(user.getChat().getId())) {
            return;
        }
        String chatId = user.getChat().getId();
        // The cache is refreshed before opening, so the IM layer holds this user's details for
        // chatId when the conversation starts.
        IMHelper.getInstance().refreshUserInfoCache(chatId, user);
        IMHelper.getInstance().startPrivateConversation(this, chatId, user.getNickname());
    }

    public void doViewPhoto(List<MFile> mFileList, int index) {
        // a picker's list ends with its "add" item, which is no photo
        List<MFile> photos = new ArrayList<>(mFileList);
        photos.removeIf(MediaUtils::isAddTemp);
        // The index is passed unchanged and counts positions in the filtered list; with the add
        // item last, every photo keeps the same position in both lists.
        PhotoViewActivity.startActivity(this, PhotoViewActivity.getStringList(photos), index);
    }

    public void doViewVideo(MFile mFile) {
        if (mFile == null) {
            return;
        }
        VideoViewActivity.startActivity(this, FileUtils.getMFilePath(mFile));
    }

    /**
     * 向指示器添加一个圆点
     */
    public void addRoundIndex(BaseActivity activity, RadioGroup radioGroup, int size, int margin) {
        // The button's own check mark is removed and clicks are disabled, so only code decides
        // which dot is checked.
        RadioButton radioButton = new RadioButton(activity);
        radioButton.setButtonDrawable(null);
        radioButton.setClickable(false);
        StateListDrawable drawable = new StateListDrawable();
        // Checked shows a green dot and any other state a grey one. The checked entry must come
        // first, because StateListDrawable uses the first set that matches and the empty set
        // matches everything.
        drawable.addState(new int[]{android.R.attr.state_checked}, getRoundDrawable(Color.parseColor("#00C200"), size));
        drawable.addState(new int[]{}, getRoundDrawable(Color.parseColor("#CCCCCC"), size));
        radioButton.setBackground(drawable);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
        // Half the margin on each side gives neighbouring dots the full margin between them; for
        // example, a margin of 8 gives 4 + 4 = 8 px.
        params.setMargins(margin / 2, 0, margin / 2, 0);
        radioGroup.addView(radioButton, params);
    }

    /**
     * An oval of size x size filled with one colour.
     */
    private GradientDrawable getRoundDrawable(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }
}
