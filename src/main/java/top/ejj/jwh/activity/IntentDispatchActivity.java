/*
 * Sends a launch, for example from a tapped push notification, on to the main screen and then
 * closes itself. initData takes this activity's own Intent. When a push click result exists, it
 * sets a fixed scheme URI on the Intent and stores the custom content under "databody". If a
 * MainActivity is already tracked by LocalActivityManager, that Intent replaces the main
 * activity's Intent and IntentDispatchHelper dispatches it. Otherwise MainActivity is started and
 * dispatch waits for its onCreate listener. This page calls finish in every case.
 */
package top.ejj.jwh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.base.activity.BaseFrameActivity;
import com.base.utils.LocalActivityManager;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.interfaces.OnActivityListener;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.utils.IntentDispatchHelper;

/**
 * 推送等通过此页面跳转到App Main页面
 */
public class IntentDispatchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);// 页面入场动画
        super.onCreate(savedInstanceState);
        super.setTitleBarVisibility(false); //不显示标题栏
        super.setRootViewBackground(R.color.transparent); //透明背景

        initView();
        setListener();
        initData();
    }

    private void initView(){

    }

    private void setListener(){

    }

    private void initData(){
        // 初始化
        final Intent intent = getIntent();
        // 1-解析 - 推送消息中的自定义参数
        XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
        // A null result means the launch did not come from a push click, so the Intent is passed
        // on without changes.
        if(clickedResult != null){
            String customContent = clickedResult.getCustomContent();

            // 2-解析 - 自定义参数数据协议
            intent.setData(Uri.parse("xgscheme://com.xg.push/notify_detail"));
            intent.putExtra("databody", customContent);
        }

        // 3-启动对应页面
        // 如果MainActivity已存在, 直接交给它分发Intent
        BaseActivity mainActivity = (BaseActivity) LocalActivityManager.getInstance().findActivity(MainActivity.class.getName());
        // Reusing the running main page means no second MainActivity is opened. The same Intent
        // object is handed over and dispatched at once.
        if(mainActivity != null){
            // 覆盖旧的Intent
            mainActivity.setIntent(intent);

            IntentDispatchHelper.getInstance().dispatchIntent(mainActivity);// 根据Intent分发通知
        }else{
            // 开启新的Main页面
            MainActivity.startActivity(activity);

            // Main页面创建后再分发Intent
            MainActivity.setOnActivityListener(new OnActivityListener(){
                // Runs when the newly started MainActivity is created, so the Intent is only
                // dispatched once that page exists.
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    // 1- 查找MainActivity
                    BaseActivity mainActivity = (BaseActivity) LocalActivityManager.getInstance().findActivity(MainActivity.class.getName());
                    // If the page is not yet tracked by the manager at this point, nothing is
                    // dispatched and the Intent is dropped.
                    if(mainActivity != null){
                        // 2- 覆盖旧的Intent
                        mainActivity.setIntent(intent);

                        IntentDispatchHelper.getInstance().dispatchIntent(mainActivity);// 根据Intent分发通知
                    }
                }
            });
        }

        // 关闭当前页面
        finish();
    }
}
