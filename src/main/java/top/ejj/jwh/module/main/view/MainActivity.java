/*
 * Hosts the app's main screen, a five-button bottom navigation bar whose behaviour lives in
 * MainPresenter. onCreate binds views, sets button icons, wires clicks, then creates the
 * presenter; that order matters because clicks and later callbacks call into mainPresenter.
 * Lifecycle, back, result and refresh events are forwarded to the presenter. The presenter calls
 * back through the IMainView methods to check a button, set the title or update the chat badge. A
 * static OnActivityListener, if set, is told about onCreate and dropped in onDestroy.
 */
package top.ejj.jwh.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.interfaces.OnActivityListener;
import top.ejj.jwh.module.main.presenter.IMainPresenter;
import top.ejj.jwh.module.main.presenter.MainPresenter;

public class MainActivity extends BaseActivity implements IMainView {
    @BindView(R.id.rb_chat)
    RadioButton rb_chat;
    @BindView(R.id.rb_homepage)
    RadioButton rb_homepage;
    @BindView(R.id.rb_committee_rank)
    RadioButton rb_committee_rank;
    @BindView(R.id.rb_feedback_list)
    RadioButton rb_feedback_list;
    @BindView(R.id.rb_mine)
    RadioButton rb_mine;

    @BindView(R.id.tv_badge_chat)
    TextView tv_badge_chat;

    private IMainPresenter mainPresenter;
    private static OnActivityListener onActivityListener;

    public static void startActivity(Context context){
        // Passes -1, which is not a view id and so matches no page constant.
        startActivity(context,-1);
    }
    public static void startActivity(Context context, int pageID){
        // The page id travels as "Type" inside a nested Bundle stored under the "Bundle" extra.
        // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP together with
        // SINGLE_TOP reuses a running instance: activities above it are closed and it receives
        // onNewIntent instead of being recreated.
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Type", pageID);
        intent.putExtra("Bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The field is static, so this listener applies to the next MainActivity created and is held
     * until onDestroy clears it.
     */
    public static void setOnActivityListener(OnActivityListener onActivityListener) {
        MainActivity.onActivityListener = onActivityListener;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The guard covers an intent that arrives before initData has created the presenter.
        if(mainPresenter!=null){
            mainPresenter.onNewIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background and page animation are set before super.onCreate runs.
        super.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);
        super.setTitleText(getString(R.string.app_name));
        super.setTitleBarVisibility(false);

        // If a launcher tap starts this activity while the task already has other activities
        // beneath it, this duplicate finishes at once and the existing stack stays on screen.
        if (!isTaskRoot()) {
            try {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After an app upgrade, the image memory cache is cleared on the main thread and
        // "VersionCode" is set to the current version. Disk cache clearing runs on a separate
        // thread so that file I/O does not block startup.
        if (!BaseUtils.isSameVersion(activity)) {//升级版本后
            ImageLoaderHelper.getInstance().clearMemoryCache(activity);
            DBHelper.putIntData("VersionCode", BaseInfo.version_code);
            new Thread(new Runnable() {
                public void run() {
                    ImageLoaderHelper.getInstance().clearDiskCache(activity);
                }
            }).start();
        }
        // Binding must come first, because initView and setListener use the bound button fields.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
        // Runs only after the presenter exists, so the listener sees a fully set-up screen.
        if(onActivityListener!=null){
            onActivityListener.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mainPresenter!=null){
            mainPresenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so that a later instance does not fire a stale listener.
        onActivityListener = null;
        if(mainPresenter!=null){
            mainPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the presenter alone decides what back does; before the
        // presenter exists, back does nothing.
        if(mainPresenter!=null){
            mainPresenter.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainPresenter != null) {
            mainPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        if(mainPresenter!=null){
            mainPresenter.autoRefreshData();
        }
    }

    private void initView() {
        setDrawableNavigation(rb_chat, R.drawable.selector_navigation_chat);
        setDrawableNavigation(rb_homepage, R.drawable.selector_navigation_homepage);
        setDrawableNavigation(rb_committee_rank, R.drawable.selector_navigation_committee_rank);
        setDrawableNavigation(rb_feedback_list, R.drawable.selector_navigation_feedback_list);
        setDrawableNavigation(rb_mine, R.drawable.selector_navigation_mine);
    }

    private void setListener() {
        View.OnClickListener navigationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here. A click can only arrive after onCreate has
                // finished, and initData set mainPresenter in that same call. The clicked button's
                // view id is used directly as the page id.
                mainPresenter.selectPage(v.getId());
            }
        };

        rb_chat.setOnClickListener(navigationClickListener);
        rb_homepage.setOnClickListener(navigationClickListener);
        rb_committee_rank.setOnClickListener(navigationClickListener);
        rb_feedback_list.setOnClickListener(navigationClickListener);
        rb_mine.setOnClickListener(navigationClickListener);
    }

    private void initData() {
        mainPresenter = new MainPresenter(this);
        mainPresenter.initData();
    }

    private void setDrawableNavigation(TextView textView, int resID) {
        Drawable drawableTop = getResDrawable(resID);
        // setCompoundDrawables uses the drawable's own bounds, so both sides are set first. Both
        // are scaled from the title-bar icon constants by SizeUtils.getAutoWidth.
        drawableTop.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        textView.setCompoundDrawables(null, drawableTop, null, null);
    }

    @Override
    public void refreshTitle(String title) {
        super.setTitleText(title);
    }

    @Override
    public void refreshRadioButtonState() {
        // Any id that matches no button, such as the -1 from startActivity(context), checks the
        // homepage button.
        switch (mainPresenter.getSelectedPageId()) {
            case IMainView.PAGE_ID_HOMEPAGE:
                rb_homepage.setChecked(true);
                break;
            case IMainView.PAGE_ID_COMMITTEE_RANK:
                rb_committee_rank.setChecked(true);
                break;
            case IMainView.PAGE_ID_CHAT:
                rb_chat.setChecked(true);
                break;
            case IMainView.PAGE_ID_FEEDBACK_LIST:
                rb_feedback_list.setChecked(true);
                break;
            case IMainView.PAGE_ID_MINE:
                rb_mine.setChecked(true);
                break;
            default:
                rb_homepage.setChecked(true);
                break;
        }
    }

    @Override
    public void refreshChatState(int count) {
        // For example, a count of 5 shows "5", while 0 or a negative count hides the badge.
        // INVISIBLE keeps the badge's layout space, so the navigation bar does not shift.
        if(count>0){
            tv_badge_chat.setText(String.valueOf(count));
            tv_badge_chat.setVisibility(View.VISIBLE);
        }else{
            tv_badge_chat.setVisibility(View.INVISIBLE);
        }
    }

    public void getHomepageState() {
        // Does nothing until initData has created the presenter.
        if(mainPresenter!=null){
            mainPresenter.getHomepageState();
        }
    }
}
