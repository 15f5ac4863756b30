/*
 * Shows a web page in a MobileWebView and reacts to named notifications that the page sends
 * through NotificationCenter. startActivity packs the URL and title into a nested Bundle and
 * launches for result; onCreate reads them, builds the title-bar menu, wires the listeners, binds
 * the music service and loads the URL. The notification observer is registered in setListener and
 * on every onResume, and removed in onStop and onDestroy. File-chooser callbacks from the page are
 * held in two fields until onActivityResult answers them with a picked file or null. menuList is
 * shared by the adapter, the title-bar click handler and refreshMenuView.
 */
package top.ejj.jwh.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MusicServiceHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.view.webview.MobileWebView;
import com.base.view.webview.Params;
import com.base.view.webview.notification.Notification;
import com.base.view.webview.notification.NotificationCenter;
import com.base.view.webview.notification.NotificationObserver;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.adapter.MenuTabPopRecyclerAdapter;
import top.ejj.jwh.model.Menu;
import top.ejj.jwh.model.Share;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.share.utils.ShareHelper;

/**
 * 功能：超级浏览器页面
 */
public class SuperBrowserActivity extends BaseActivity {

    // 控件：
    @BindView(R.id.wv_content)
    public MobileWebView wv_content;// 容器页面

    // 数据：
    private String url;
    /**
     * Read from the launch Bundle and shown once in onCreate. A TITLE_ACTION notification changes
     * the shown text but not this field.
     */
    private String title;
    /**
     * Set true by RECEIVED_ERROR and false by PAGE_START notifications; refreshErrorTips reads it
     * to show or hide the error view.
     */
    private boolean isLoadError;// 是否加载错误
    /**
     * Checked first in onActivityResult. When true, an OK result clears it, does a plain reload
     * and returns before the attachment handling.
     */
    private boolean isNeedReloadResultOK;// 回调OK时是否需要刷新页面

    /**
     * Created in setListener; addObserver and removeObserver do nothing while it is still null.
     */
    private NotificationObserver notificationObserver;// webView通知观察者
    /**
     * Passed to showError; a tap reloads the page and hides the error view.
     */
    private View.OnClickListener errorActionClickListener;// 错误操作监听

    // 上传附件集合
    private ValueCallback<Uri> uploadFileMsg;// 5.0 以下使用
    private ValueCallback<Uri[]> uploadFileMsgLOLLIPOP;// 5.0 之后使用

    // 跳转到当前页面
    public static void startActivity(BaseFrameActivity activity, String url, String title){
        // Logs even when the URL is empty, before the early return.
        LogUtil.i("ViewWeb：" + title + " - " + url);

        // No URL means no page is launched at all.
        if(BaseUtils.isEmptyString(url)){
            return;
        }

        Intent intent = new Intent(activity, SuperBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PreviewUrl", url);
        bundle.putString("PreviewTitle", title);
        // The extras are nested under the key "Bundle"; onCreate reads them back through
        // getBundleExtra("Bundle").
        intent.putExtra("Bundle", bundle);

        // Request code 7 comes back to the caller's onActivityResult when this page finishes.
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.BOTTOM);// 页面入场动画
        super.onCreate(savedInstanceState);
        // Must come before the bind call below, because binding looks up R.id.wv_content inside
        // this content.
        super.setContentView(R.layout.activity_superbrowser);

        super.setLeft1Visibility(true); // 设置返回按钮显示

        // Fills wv_content; the binding requires the view, so a layout without R.id.wv_content
        // fails here.
        ButterKnife.bind(activity);// 初始化

        // 数据
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the Bundle, url and title stay null, and load later returns early on the empty
        // URL.
        if(bundle != null){
            url = bundle.getString("PreviewUrl");
            title = bundle.getString("PreviewTitle");
        }
        // 更改标题
        super.setTitleText(title);

        // Any exception from initView is swallowed and only printed in debug builds, so
        // setListener and initData still run.
        try{
            initView(); // View
        }catch(Exception e){
            if(IS_DEBUG){
                e.printStackTrace();
            }
        }
        setListener(); // Listener
        initData(); // Data
    }

    /**
     * Order matters. The pending-reload flag is handled first, then request code 5, then picked
     * media. Last, any callback still waiting is answered with null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 成功
        if(resultCode == Activity.RESULT_OK){
            // 弹框回调OK：需要再次刷新页面
            if(isNeedReloadResultOK){
                // Cleared before reloading so that only one OK result triggers this plain reload.
                isNeedReloadResultOK = false;
                reload(false);
                return;
            }else if(requestCode == 5){
                // Request code 5 reloads the current URL from scratch, then falls through to the
                // attachment handling.
                reload(true);
            }

            // 获取相册(暂不区分单选和多选)
            List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
            if(!BaseUtils.isEmptyList(localMediaList)){
                Uri uri = Uri.fromFile(new File(FileUtils.getLocalMediaPath(localMediaList.get(0))));
                // 上传附件接口回调
                if(uploadFileMsg != null) {
                    // Whichever callback is pending gets the Uri. Both are then cleared, so the
                    // null fallback below skips them.
                    uploadFileMsg.onReceiveValue(uri);
                }
                uploadFileMsg = null;
                if(uploadFileMsgLOLLIPOP != null){
                    uploadFileMsgLOLLIPOP.onReceiveValue(new Uri[]{uri});
                }
                uploadFileMsgLOLLIPOP = null;
            }
        }

        // 未选择附件：回调空值
        if(uploadFileMsg != null){
            // A callback still pending here means a cancelled pick, a non-OK result or an empty
            // list. Answering null lets the WebView open a chooser again.
            uploadFileMsg.onReceiveValue(null);
            uploadFileMsg = null;
        }
        if(uploadFileMsgLOLLIPOP != null){
            uploadFileMsgLOLLIPOP.onReceiveValue(null);
            uploadFileMsgLOLLIPOP = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume, matching the removal in onStop, so notifications that
        // arrive while the page is stopped are not handled.
        addObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(wv_content != null){
            // Detaches the content views before the WebView is destroyed. Nulling the field makes
            // onBackPressed fall back to finish.
            this.getContentView().removeAllViews();
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }

        removeObserver();
        // Releases the music service bound in initData.
        musicServiceHelper.doUnBindMusicService();// 注销音乐机
    }

    // 监听Back键按下事件
    @Override
    public void onBackPressed() {
        if(wv_content != null){
            // Steps back through the WebView history first, and closes the page only when there is
            // no earlier entry.
            if(wv_content.canGoBack()){
                wv_content.goBack();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    private void initView(){
        wv_content.setDebug(IS_DEBUG);
        // Lets the page load local files.
        wv_content.getSettings().setAllowFileAccess(true);  // 允许访问文件
        buildMenuView();
    }

    private void setListener(){
        errorActionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv_content.reload();
                dismissError();
            }
        };

        wv_content.setOnActionListener(new MobileWebView.OnActionListener(){
            // 5.0以下选择附件回调接口
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // The earlier request is answered with null before it is replaced, so it is not
                // left pending forever.
                if(uploadFileMsg != null){
                    uploadFileMsg.onReceiveValue(null);
                }
                // 新的上传附件消息,赋值给旧的处理
                uploadFileMsg = uploadFile;

                // Opens the picker; the result arrives in onActivityResult, which answers
                // uploadFileMsg.
                doSelectPhotoSingle(false, 1, 1);
            }

            // 5.0以后选择附件回调接口
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView wv_content, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if(uploadFileMsgLOLLIPOP != null){
                    uploadFileMsgLOLLIPOP.onReceiveValue(null);
                }
                // 新的上传附件消息,赋值给旧的处理
                uploadFileMsgLOLLIPOP = filePathCallback;

                doSelectPhotoSingle(false, 1, 1);

                // Returning true tells the WebView that this page will call filePathCallback
                // itself.
                return true;
            }
        });

        notificationObserver = new NotificationObserver() {
            // Reassigned on every notification. The share click handler reads it when tapped, so
            // it sees the most recently parsed data.
            private JSONObject obj = new JSONObject();

            @Override
            public void onReceiveNotification(Notification notification) {
                Params params = notification.getParams();
                // A notification without params is ignored.
                if(params == null){
                    return;
                }

                try {
                    // The "data" param must be JSON object text; a parse failure drops the whole
                    // notification.
                    obj = new JSONObject(params.getString("data"));
                } catch (JSONException e) {
                    if(BaseData.IS_DEBUG){
                        e.printStackTrace();
                    }
                    return;
                }

                String notificationName = notification.getName();
                LogUtil.i("Notification Name：" + notificationName + " - " + obj.toString());

                switch (notificationName){
                    case "HHX_NOTIFICATION_RECEIVED_ERROR":// 加载错误
                        isLoadError = true;
                        refreshErrorTips();
                        break;
                    case "HHX_NOTIFICATION_PAGE_START":// 页面开始加载
                        isLoadError = false;
                        refreshErrorTips();
                    break;
                    case "HHX_NOTIFICATION_PAGE_FINISH":// 页面加载完毕
                        break;
                    case "HHX_NOTIFICATION_TITLE_ACTION":// 设置标题
                        // An empty or missing Title keeps the current title text.
                        String title = obj.optString("Title");
                        if(!BaseUtils.isEmptyString(title)){
                            setTitleText(title);
                        }
                        break;
                    case "HHX_NOTIFICATION_VIDEO_ACTION":// 视频
                        break;
                    case "HHX_NOTIFICATION_AUDIO_ACTION":// 音频：同一地址则切换暂停/继续，否则播放新地址
                        // Toggles playback for a repeated URL. If the page sends URL A while A is
                        // playing, it pauses; sending A again resumes it; sending URL B calls
                        // setUrl(B). A missing url gives an empty string, which goes to setUrl.
                        String audio_url = obj.optString("url");
                        String last_url = musicServiceHelper.getUrl();
                        if(!BaseUtils.isEmptyString(audio_url) && audio_url.equals(last_url)){
                            if(musicServiceHelper.isPlaying()){
                                musicServiceHelper.doPause();
                            }else{
                                musicServiceHelper.doReplay();
                            }
                        }else{
                            musicServiceHelper.setUrl(audio_url);
                        }
                        break;
                    case "HHX_NOTIFICATION_PHOTO_ACTION":// 照片
                        break;
                    case "HHX_NOTIFICATION_GO_TALK_ACTION":// 聊天
                        // optString gives an empty string for a missing id or name.
                        IMHelper.getInstance().startPrivateConversation(activity, obj.optString("id"), obj.optString("name"));
                        break;
                    case "HHX_NOTIFICATION_GO_PROFILE_ACTION":// 用户资料
                        if(obj == null){
                            return;
                        }
                        // The whole data object is mapped onto a User via fastjson.
                        activity.doUserInfo(JSON.parseObject(obj.toString(), User.class));
                        break;
                    case "HHX_NOTIFICATION_LOGIN_ACTION":// 登录
                        // Reloads from the current URL only when checkLogin returns true.
                        if(checkLogin()){
                            reload(true);
                        }
                        break;
                    case "HHX_NOTIFICATION_GO_BACK_ACTION":// 返回上一页
                        finish();
                        break;
                    case "HHX_NOTIFICATION_SHARE_ACTION":// 分享-带参数
                        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
                            @Override
                            public void onShareClick(Share share) {
                                // Shares the data from the latest notification, read at the moment
                                // the share option is clicked.
                                ShareHelper.getInstance().share(activity, obj, share, null);// 分享
                            }
                        });
                        break;
                    case "HHX_NOTIFICATION_SHOW_MENU_ACTION":// 显示菜单
                        // Expects "items" to be a JSON array of Menu objects; refreshMenu clears
                        // the list when the result is null or empty.
                        refreshMenu(JSON.parseArray(obj.optString("items"), Menu.class));
                        break;
                    case "HHX_NOTIFICATION_CLEAR_MENU_ACTION":// 清除菜单
                        refreshMenu(null);
                        break;
                    default:
                        break;
                    }
                }
        };

        // First registration, during onCreate; onResume registers again afterwards.
        addObserver();
    }

    private void initData(){
        // 注册音乐机
        musicServiceHelper = MusicServiceHelper.getInstance();
        musicServiceHelper.doBindMusicService(activity);

        load(url);
    }

    // webView通知注册
    private void addObserver(){
        if(notificationObserver != null){
            // Only the names registered here reach the observer; a switch case for any other name
            // would never run.
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_VIDEO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_AUDIO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PHOTO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_LOGIN_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_BACK_ACTION", notificationObserver);
            // 加载项
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PAGE_START", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PAGE_FINISH", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_RECEIVED_ERROR", notificationObserver);
            // 标题
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_TITLE_ACTION", notificationObserver);
            // 分享
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_SHARE_ACTION", notificationObserver);
            // 菜单
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_SHOW_MENU_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_CLEAR_MENU_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_TALK_ACTION", notificationObserver);// 聊天
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_GO_PROFILE_ACTION", notificationObserver);// 用户资料
        }
    }

    // webView通知注销
    private void removeObserver(){
        if(notificationObserver != null){
            // Removes the observer from every name at once.
            NotificationCenter.defaultCenter().removeObserver(notificationObserver);
        }
    }

    // 加载H5
    private void load(String url){
        LogUtil.i("Base url：" + url);
        if(BaseUtils.isEmptyString(url)){
            return;
        }

        if(!url.startsWith("http://") && !url.startsWith("https://")){
            url = "https://" + url;
        }

        LogUtil.i("Load url：" + url);
        wv_content.loadUrl(url);
    }

    // 刷新
    private void reload(boolean isNeedGetState){
        // false does a plain WebView reload; true loads the current address again from scratch, as
        // used after login and for request code 5.
        if(!isNeedGetState){
            wv_content.reload();
            return;
        }

        String url = wv_content.getUrl();
        LogUtil.i("Reload url：" + url);
        wv_content.loadUrl(url);
    }

    // 显示错误提示
    private void refreshErrorTips(){
        // Shows the error view with a retry action while isLoadError is true; otherwise the error
        // view is hidden.
        if(isLoadError){
            String action = getString(R.string.title_received_error_action);
            showError(0, null, action, errorActionClickListener);
        }else{
            dismissError();
        }
    }

    // 右侧菜单 - begin
    private TextView tv_action;
    /**
     * Both sit in the title bar; refreshMenuView shows at most one of them at a time.
     */
    private ImageView img_action;

    /**
     * Inflated once; showMenu reuses it for every popup.
     */
    private View pop_menu;// 菜单视图
    private MenuTabPopRecyclerAdapter menuAdapter;
    /**
     * The same list instance is given to the adapter, so refreshMenu changes it in place instead
     * of replacing it.
     */
    private List<Menu> menuList;

    private MusicServiceHelper musicServiceHelper;// 音乐机

    // 实例化菜单控制
    private void buildMenuView(){

        // 添加标题的右键操作
        View layout_action = View.inflate(activity, R.layout.layout_super_browser_title_bar, null);
        tv_action = (TextView) layout_action.findViewById(R.id.tv_action);
        img_action = (ImageView) layout_action.findViewById(R.id.img_action);
        // Places the action layout in the title bar, filling the custom action area.
        addTitleCustomActionView(layout_action, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 菜单点击监听
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero items does nothing. One item runs that menu directly, and more than one
                // opens the popup list.
                int size = BaseUtils.getListSize(menuList);
                if(size == 1){
                    onMenuClick(menuList.get(0));
                }
                if(size > 1){
                    showMenu();
                }
            }
        };
        tv_action.setOnClickListener(onClickListener);
        img_action.setOnClickListener(onClickListener);

        // 实例化菜单
        pop_menu = View.inflate(activity, R.layout.layout_menu_tab_pop, null);
        RecyclerView rv_menu = (RecyclerView) pop_menu.findViewById(R.id.rv_menu);
        menuList = new ArrayList<>();// 初始化数据集合
        menuAdapter = new MenuTabPopRecyclerAdapter(activity, menuList);
        // 设置优化
        rv_menu.setHasFixedSize(true);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_menu.setLayoutManager(layoutManager);
        // 设置默认分割线
        DividerItemDecoration itemDecoration = DividerItemDecoration.getDefault();
        itemDecoration.setDivider(getResDrawable(R.color.main_line));
        itemDecoration.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_menu.addItemDecoration(itemDecoration);
        // 设置适配器
        rv_menu.setAdapter(menuAdapter);
        // 设置事件
        RecyclerViewHelper.getInstance().setItemClickListener(rv_menu, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The adapter position indexes menuList directly, since the adapter holds the same
                // list.
                onMenuClick(menuList.get(viewHolder.getAdapterPosition()));// 菜单点击
            }
        });
    }

    // 菜单点击
    private void onMenuClick(Menu menu){
        // A menu item that opens a URL loads it in this WebView through load, so no new page is
        // opened.
        menu.doClick(activity, new Menu.OnActionListener(){
            @Override
            public void onUrlView(String url) {
                super.onUrlView(url);
                load(url);
            }
        }, null);
    }

    // 显示菜单视图
    private void showMenu(){
        PopWindowHelper.getInstance().build(activity, pop_menu, true);
        // Builds the popup on the reused pop_menu and drops it down below the title bar.
        PopWindowHelper.getInstance().showAsDropDown(activity, getTitleView());
    }

    // 刷新菜单
    private void refreshMenu(List<Menu> menuListTemp){
        // 刷新数据
        menuList.clear();
        // A null or empty list leaves menuList cleared, which hides both actions.
        if(!BaseUtils.isEmptyList(menuListTemp)){
            menuList.addAll(menuListTemp);
        }
        // Notifies the adapter after the in-place change to the shared list.
        menuAdapter.notifyDataSetChanged();

        // 刷新右侧菜单
        refreshMenuView();
    }

    // 刷新右侧菜单视图
    private void refreshMenuView(){
        int size = BaseUtils.getListSize(menuList);
        // 1- 没有
        if(size <= 0){
            tv_action.setVisibility(View.GONE);
            img_action.setVisibility(View.GONE);
            return;
        }

        // 2- 一个
        if(size == 1){
            Menu menu = menuList.get(0);
            String name = menu.getName();
            String icon = menu.getIcon();
            if(!BaseUtils.isEmptyString(name)){
                tv_action.setText(name);
                tv_action.setVisibility(View.VISIBLE);
                img_action.setVisibility(View.GONE);
            }else {
                ImageLoader.with(activity).load(icon).into(img_action);
                tv_action.setVisibility(View.GONE);
                img_action.setVisibility(View.VISIBLE);
            }
            return;
        }

        // 3- 多个
        tv_action.setVisibility(View.GONE);
        img_action.setVisibility(View.VISIBLE);
        ImageLoader.with(activity).load(R.mipmap.icon_more).into(img_action);
    }
    // 右侧菜单 - end
}
