/*
 * Acts as a pass-through screen for tapped push notifications. It checks that the launching
 * intent's data URI path contains notify_detail, reads JSON from the databody extra, and opens the
 * screen matching the payload's type code. Every branch of onCreate ends in finish(), so the
 * activity never stays visible; any screen it starts opens first and remains after it closes.
 * Intents without the marker path, or with an empty payload, just close it.
 */
package top.ejj.jwh.module.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.im.group.view.activity.IMGroupDetailActivity;
import top.ejj.jwh.module.im.use.view.WelcomeUseActivity;
import top.ejj.jwh.module.im.visitor.view.VisitorAndRecommendActivity;
import top.ejj.jwh.module.push.meta.PushMeta;

public class PushMessageReceiverActivity extends BaseActivity {

    private final static String TAG = "PushMessageReceiverActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null){
            if(isPushIntent(getIntent())){
                //接收推送
                String dataBodyStr = getIntent().getStringExtra("databody");
                // An empty payload skips parsing entirely, so handlePushData is reached only with
                // a non-empty string.
                if(!BaseUtils.isEmptyString(dataBodyStr)){
                    handlePushData(dataBodyStr);
                }
                finish();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    /**
     * 解析Push数据
     *
     * @param pushJson
     */
    private void handlePushData(String pushJson) {
        PushMeta pushMeta = JSON.parseObject(pushJson, PushMeta.class);

        // A null parse result opens nothing, and unknown type codes reach the empty default case
        // and are likewise ignored.
        if (pushMeta != null) {
            int pushTypeCode = pushMeta.getPushTypeCode();
            String feedId;
            String groupId;
            switch (pushTypeCode) {
                // Codes 300 and 301 share this branch: a payload with code 301 and a non-empty
                // feed ID builds a bare Dynamic carrying just that ID and the payload's type, and
                // the helper opens its detail.
                case 300://动态通知
                case 301:
                    feedId = pushMeta.getFeedId();
                    if (!BaseUtils.isEmptyString(feedId)) {
                        Dynamic dynamic = new Dynamic();
                        dynamic.setId(feedId);
                        dynamic.setType(pushMeta.getType());
                        DynamicHelper.getInstance().doDynamicDetail(getBaseActivity(), dynamic);
                    }
                    break;

                case 100://打开IM群组详情
                    groupId = pushMeta.getGroupID();
                    if (!BaseUtils.isEmptyString(groupId)) {
                        IMGroupDetailActivity.startActivity(getBaseActivity(), groupId);
                    }
                    break;
                case 202://跳转至Web
                    if (!BaseUtils.isEmptyString(pushMeta.getUrl())) {
                        getBaseActivity().doViewWeb(pushMeta.getUrl());
                    }
                    break;
                case 600://打开个人信息页面
                    if (!BaseUtils.isEmptyString(pushMeta.getToUserId())) {
                        User user = new User();
                        user.setId(pushMeta.getToUserId());
                        activity.doUserInfo(user);
                    }
                    break;
                // Codes 800 and 900 read no payload fields and always open their screen.
                case 800://访客推荐
                    VisitorAndRecommendActivity.startActivity(getBaseActivity());
                    break;
                case 900://新功能指导
                    WelcomeUseActivity.startActivity(getBaseActivity());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据uri判断是否为推送的intent
     *
     * @param intent
     * @return
     */
    private boolean isPushIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String uriPath = uri.getPath();
        // This is a substring match, so any path containing notify_detail at any position counts
        // as a push intent.
        if (!BaseUtils.isEmptyString(uriPath) && uriPath.contains("notify_detail")) {
            return true;
        }
        return false;
    }

}
