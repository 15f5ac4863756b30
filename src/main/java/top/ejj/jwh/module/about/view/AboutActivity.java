/*
 * Shows the app version and starts an update check when the screen opens. onCreate sets the layout
 * and title and binds the views, then runs initView, which fills in the version text and calls
 * UpdateHelper.doCheckVersion.
 */
package top.ejj.jwh.module.about.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.utils.net.UpdateHelper;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_about);
        super.setTitleText(getString(R.string.title_activity_about));
        super.setLeft1Visibility(true);

        // Binding must follow setContentView so that tv_version exists before initView writes to
        // it.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();

    }

    // 绑定View
    private void initView() {
        String version = BaseInfo.version_name;
        // In debug builds the environment and version type are appended, so a version name V
        // becomes V_<environment>_<version type>, using their toString values.
        if (IS_DEBUG) {
            version += ("_" + Environment_TYPE.toString() + "_" + VERSION_TYPE.toString());
        }

        tv_version.setText(getString(R.string.content_version_update, version));

        UpdateHelper.doCheckVersion(activity, false);
    }

    // 绑定事件
    private void setListener() {
    }

    // 初始化数据
    private void initData() {
    }

}
