/*
 * Settings screen with five tappable rows whose clicks go through one shared listener to the
 * settings presenter. The presenter is created in initData, after the listener is installed. This
 * works because clicks only reach the listener once the screen is showing. Logout is confirmed
 * through a two-button dialog. The left button just closes it, while the right button closes it
 * and asks the presenter to finish logging out.
 */
package top.ejj.jwh.module.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.setting.presenter.ISettingPresenter;
import top.ejj.jwh.module.setting.presenter.SettingPresenter;

/**
 * @Description 设置
 */
public class SettingActivity extends BaseActivity implements ISettingView {

    @BindView(R.id.layout_notify) View layout_notify;
    @BindView(R.id.layout_about) View layout_about;
    @BindView(R.id.layout_help) View layout_help;
    @BindView(R.id.layout_blacklist_management) View layout_blacklist_management;
    @BindView(R.id.layout_logout) View layout_logout;

    private ISettingPresenter settingPresenter;

    /**
     * Needs no extras, because the screen reads nothing from its intent.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setting);

        super.setTitleText(getString(R.string.title_activity_setting));

        super.setLeft1Visibility(true);

        // Must come after setContentView so the layout rows exist when they are bound.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all five rows and dispatches on the clicked view's id. A
                // view with any other id does nothing.
                switch (v.getId()) {
                    case R.id.layout_notify:
                        settingPresenter.doMessageNotify();
                        break;
                    case R.id.layout_about:
                        settingPresenter.doAbout();
                        break;
                    case R.id.layout_help:
                        settingPresenter.doHelp();
                        break;
                    case R.id.layout_blacklist_management:
                        settingPresenter.doBlacklistManagement();
                        break;
                    case R.id.layout_logout:
                        settingPresenter.doLogout();
                        break;
                }
            }
        };
        layout_notify.setOnClickListener(onClickListener);
        layout_about.setOnClickListener(onClickListener);
        layout_help.setOnClickListener(onClickListener);
        layout_blacklist_management.setOnClickListener(onClickListener);
        layout_logout.setOnClickListener(onClickListener);
    }

    private void initData() {
        settingPresenter = new SettingPresenter(this);
    }

    @Override
    public void showLogoutDialog() {
        String content = getString(R.string.content_logout_tips);
        // The two flags are passed to the dialog helper unchanged. Only the left and right buttons
        // act, and the centre callback does nothing.
        DialogHelper.getInstance().showTwoButtonDefault(activity, content, false, true, new OnDialogButtonClickListener() {

            @Override
            public void onLeftButtonClick(View view) {
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onCenterButtonClick(View view) {

            }

            @Override
            public void onRightButtonClick(View view) {
                // The dialog is dismissed before logging out, since doLogoutSuccess goes on to
                // start the main activity.
                DialogHelper.getInstance().dismiss(activity);
                settingPresenter.doLogoutSuccess();
            }

        });
    }


}
