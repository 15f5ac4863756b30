/*
 * parseUrl opens an app page by the URL's exact path and otherwise falls back to a web view. For
 * "/feed", the feedId and type query parameters become a Dynamic that opens its detail page. For
 * "/@qr/group/invite", the groupId parameter opens the group detail page. Any other path opens the
 * original url with doViewWeb.
 */
package top.ejj.jwh.utils;

import android.net.Uri;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.im.group.view.activity.IMGroupDetailActivity;

/**
 * 工具：Uri
 */
public class UriUtils {

    /**
     * app scheme跳转，按path分发到对应页面，其余用网页打开
     */
    public static void parseUrl(BaseActivity activity, String url) {
        Uri uri = Uri.parse(url);
        String biz = uri.getPath();
        if ("/feed".equals(biz)) {
            Dynamic dynamic = new Dynamic();
            dynamic.setId(uri.getQueryParameter("feedId"));
            dynamic.setType(uri.getQueryParameter("type"));
            DynamicHelper.getInstance().doDynamicDetail(activity, dynamic);
        } else if ("/@qr/group/invite".equals(biz)) {
            String groupId = uri.getQueryParameter("groupId");
            String userId = uri.getQueryParameter("userId");
            IMGroupDetailActivity.startActivity(activity, groupId);
        } else {
            activity.doViewWeb(url);
        }
    }
}
