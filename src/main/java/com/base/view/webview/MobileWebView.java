/*
 * Hosts web pages that talk to the app through a small bridge. Pages send requests by loading
 * resources on the host "mobileweb". WebClient.onLoadResource decodes each request into an action
 * name and JSON parameters, then answers with logging, dialing, dialogs, notifications or
 * registered Action callbacks. Replies return to the page as JavaScript run through js() and
 * loadUrl(). Page start, title, finish and error events are posted as named notifications with a
 * JSON "data" payload on the shared NotificationCenter, and this view, as an observer, relays
 * subscribed notifications back into the page's HHX.NotificationListener. A progress dialog on the
 * hosting BaseFrameActivity tracks loading and is closed on finish, at full progress or after a
 * delay.
 */
package com.base.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.utils.ProgressHelper;
import com.base.utils.net.NetRequest;
import com.base.view.webview.notification.Notification;
import com.base.view.webview.notification.NotificationCenter;
import com.base.view.webview.notification.NotificationObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Every constructor ends in _init(), so each instance gets the same settings and clients,
 * whichever constructor inflates it.
 */
public class MobileWebView extends WebView implements NotificationObserver {
    /**
     * Names of the notifications posted on the default NotificationCenter; each carries a Params
     * whose "data" entry is a JSONObject describing the event.
     */
    public static final String HHX_NOTIFICATION_TITLE_ACTION = "HHX_NOTIFICATION_TITLE_ACTION";

    public static final String HHX_NOTIFICATION_RECEIVED_ERROR = "HHX_NOTIFICATION_RECEIVED_ERROR";

    public static final String HHX_NOTIFICATION_PAGE_START = "HHX_NOTIFICATION_PAGE_START";

    /**
     * Key under which posted Params store their payload, matching the literal "data" used by the
     * clients below.
     */
    public static final String KEY_DATA = "data";

    public static final String HHX_NOTIFICATION_PAGE_FINISH = "HHX_NOTIFICATION_PAGE_FINISH";

    public static final String HHX_NOTIFICATION_CLEAR_MENU_ACTION = "HHX_NOTIFICATION_CLEAR_MENU_ACTION";

    /**
     * Gates only the extra logging and stack traces; the lifecycle logs in the clients are written
     * regardless.
     */
    private boolean _debug = false;

    /**
     * Receives file chooser requests from ChromeClient; when null, requests are finished with no
     * file or left to the default handling.
     */
    private OnActionListener onActionListener; // 文件挂接接口

    /**
     * Custom bridge actions added by listen() and cleared by removeActions(); consulted only when
     * no built-in action name matches.
     */
    private final List<Action> _actions = new ArrayList<>();

    /**
     * 是否显示调试日志
     */
    public void setDebug(boolean debug) {
        _debug = debug;
    }

    public MobileWebView(Context context) {
        super(context);
        _init();
    }

    public MobileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init();
    }

    public MobileWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _init();
    }

    public MobileWebView(Context context,
                         AttributeSet attrs,
                         int defStyle,
                         boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        _init();
    }

    /**
     * JavaScript must be on for the bridge and the injected HHX object to work; DOM storage and
     * geolocation are enabled for pages as well.
     */
    private void _init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Runs only above LOLLIPOP, that is API 22 and up; older versions keep the platform's
        // default mixed-content policy.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){ //判断安卓系统版本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false); // 允许加载网络图片
        setWebChromeClient(new ChromeClient());
        setWebViewClient(new WebClient());
    }

    /**
     * 读取js
     */
    private String _readFile(String file) {
        // Reads an asset file as text, line by line.
        String out = "";
        BufferedReader in = null;
        try {
            InputStream inputStream = getContext().getAssets().open(file);
            in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line terminators, so one is added back to keep the script's lines
                // separate.
                out += line + "\n";
            }
        } catch (IOException e) {
            // On a missing or unreadable asset the error is logged and whatever was read so far,
            // possibly an empty string, is returned.
            LogUtil.e("mobileWebView：" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out;
    }


    /**
     * Runs an asset script in the current page by loading it as a javascript: URL; with an
     * unreadable file the URL has an empty body.
     */
    public void loadJs(String jsFile) {
        String js = _readFile(jsFile);
        String url = "javascript:" + js;
        loadUrl(url);
    }

    /**
     * 关闭
     */
    public void close() {
    }

    @Override
    public void loadUrl(String url) {
        // Every load through this view carries the headers from NetRequest.getHeader(), including
        // the javascript: URLs built by js(), loadJs() and the dialog callbacks.
        super.loadUrl(url,NetRequest.getHeader());
    }

    @Override
    public void reload() {
        super.reload();
    }

    /**
     * 调用js
     */
    public void js(String func, Map<String, Object> params) {
        // A null map is replaced by an empty one, so the call argument becomes {}.
        if (params == null) {
            params = new HashMap<>();
        }
        String p = new JSONObject(params).toString();
        // Wraps the call in an immediately invoked function; for example, func "HHX.go" with
        // {"a":1} loads javascript:(function(){HHX.go({"a":1});})(). When func is already a full
        // statement list, as in onLoadResource and onReceiveNotification, the appended ({}) is
        // only an extra empty-object expression.
        String url = "javascript:(function(){" + func + "(" + p + ");})()";
        loadUrl(url);
    }

    /**
     * Created with no Looper argument, so it posts to the thread that built the view; it holds the
     * delayed dismissals queued by onProgressChanged and cleared by onPageStarted.
     */
    private Handler handler = new Handler();

    /**
     * Static nested class, so it reaches the view's fields only by casting the WebView it is
     * given; it is attached in _init().
     */
    private static class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i("shouldOverrideUrlLoading：" + view.getTitle()
                    + " url：" + url);
            // tel: and sms: links go to the hosting BaseFrameActivity and return true so the
            // WebView does not navigate; in any other context they fall through to the default
            // handling.
            if (url.startsWith("tel:")) {
                Context context = view.getContext();
                if (context instanceof BaseFrameActivity) {
                    ((BaseFrameActivity) context).doCallPhone(url);
                    return true;
                }
            }
            if (url.startsWith("sms:")) {
                Context context = view.getContext();
                if (context instanceof BaseFrameActivity) {
                    ((BaseFrameActivity) context).doSendSMS(url, null);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Runs for every resource a page loads and doubles as the page-to-app channel. Any error
         * in parsing or dispatch, such as a missing query, malformed JSON or an absent key, is
         * caught at the end and only printed.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            final MobileWebView webView = (MobileWebView) view;
            final String pageUrl = view.getUrl();

            if (webView._debug) {
                LogUtil.i("onLoadResource:" + url);
            }

            // Re-run on every resource load; the typeof check keeps an existing HHX object and
            // only sets VERSION again.
            final String init = "if (typeof(HHX) == 'undefined'){ window.HHX = {}; };HHX.VERSION='1.0';";
            webView.js(init, new HashMap<String, Object>());

            // 主机为 mobileweb 的请求：路径为动作名，查询串为 JSON 参数
            try {
                URL u = new URL(url);
                String host = u.getHost();
                if (host == null || !host.equals("mobileweb")) {
                    return;
                }
                // 只受理本应用服务器上的页面发来的请求
                String pageHost = Uri.parse(String.valueOf(pageUrl)).getHost();
                // String.valueOf turns a null page URL into the text "null", whose parsed host is
                // null, so such requests are dropped.
                if (pageHost == null || !pageHost.equals(Uri.parse(NetRequest.getServerUrl()).getHost())) {
                    return;
                }
                String action = u.getPath();
                // An empty path means there is no action; otherwise the leading slash is cut off.
                if (action == null || action.length() == 0) {
                    return;
                }
                action = action.substring(1);
                String query = u.getQuery();
                // Plus signs become spaces before percent-decoding, so both + and %20 yield a
                // space while an encoded %2B stays a literal plus. A request with no query fails
                // here and is dropped by the catch.
                query = query.replace("+", " ");
                query = URLDecoder.decode(query, "UTF-8");
                JSONObject params = new JSONObject(query);
                // Set by any built-in case. Built-in names take precedence, so an Action
                // registered under one of them never runs.
                boolean found = false;
                switch (action) {
                    case "m_api_log":
                        // m_api_log?{"message":"abcd"}
                        found = true;
                        String message = params.getString("message");
                        LogUtil.i("mobileWeb：" + message);
                        break;
                    case "m_api_dial":
                        // m_api_dial?{"tel":"abcd"}
                        found = true;
                        // The raw tel value is handed to doCallPhone as it is.
                        String tel = params.getString("tel");
                        Context context = view.getContext();
                        if (context instanceof BaseFrameActivity) {
                            ((BaseFrameActivity) context).doCallPhone(tel);
                        }
                        break;
                    case "m_alert":
                        // m_alert?{"title":"abcd","message":"abcd","button":"abcd"}
                        found = true;
                        String title = params.getString("title");
                        String alertMessage = params.getString("message");
                        String button = params.getString("button");
                        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                        builder.setTitle(title);
                        builder.setMessage(alertMessage);
                        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reports the press to the page by firing 'click' on the most
                                // recent HHX.Alert, if the page has one.
                                webView.loadUrl("javascript:if (HHX.Alert.LAST != null) {HHX.Alert.LAST.fire('click');}");
                            }
                        });
                        builder.show();
                        break;
                    case "m_confirm":
                        // m_confirm?{"title":"abcd","message":"abcd","button1":"abcd","button2":"abcd"}
                        found = true;
                        String confirmTitle = params.getString("title");
                        String confirmMessage = params.getString("message");
                        String confirmButton1 = params.getString("button1");
                        String confirmButton2 = params.getString("button2");
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(webView.getContext());
                        builder2.setTitle(confirmTitle);
                        builder2.setMessage(confirmMessage);
                        builder2.setPositiveButton(confirmButton1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The first (positive) button fires click with [false]; the second
                                // (negative) button below fires it with [true].
                                webView.loadUrl("javascript:if (HHX.Confirm.LAST != null) {HHX.Confirm.LAST.fire('click', [false]);}");
                            }
                        });
                        builder2.setNegativeButton(confirmButton2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                webView.loadUrl("javascript:if (HHX.Confirm.LAST != null) {HHX.Confirm.LAST.fire('click', [true]);}");
                            }
                        });
                        builder2.show();
                        break;
                    case "m_notification":
                        // m_notification?{"name":"abcd","data":{}}
                        found = true;
                        String noticeName = params.getString("name");
                        if (webView._debug) {
                            LogUtil.i("mobileWeb received " + noticeName + " data:" + params.getString("data"));
                        }
                        Params data = new Params();
                        // A JSON null in data reads back as the string "null" and is replaced by
                        // the text "{}". Any other value must parse as a JSON object, or the
                        // request is dropped by the catch.
                        if (params.getString("data").equals("null")) {
                            data.setParam("data", "{}");
                        } else {
                            JSONObject mObject = new JSONObject(params.getString("data"));
                            data.setParam("data", mObject);
                        }
                        // Posted on the shared center, so every observer of this name receives it,
                        // including views registered through m_notification_listener.
                        NotificationCenter.defaultCenter().postNotification(noticeName, data);
                        break;
                    case "m_notification_listener":
                        // m_notification_listener?{"name":"abcd"}
                        found = true;
                        String addName = params.getString("name");
                        if (webView._debug) {
                            LogUtil.i("mobileWeb add listener:" + addName);
                        }
                        // Subscribes this view, so later notifications of that name reach
                        // onReceiveNotification and are replayed into the page.
                        NotificationCenter.defaultCenter().addObserver(addName, webView);
                        break;
                    default:
                        break;
                }
                // Custom actions are tried only when no built-in matched; every Action with an
                // equal name is called, not just the first.
                if (!found && !webView._actions.isEmpty()) {
                    for (Action a : webView._actions) {
                        if (a.getName().equals(action)) {
                            found = true;
                            a.onCall(params);
                        }
                    }
                }
                if (!found) {
                    LogUtil.e("mobileWeb undefined action:" + action);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LogUtil.i("onPageStarted：" + view.getTitle()
                    + " url：" + url);

            MobileWebView webView = (MobileWebView) view;
            // Drops dismissals queued by the previous page's progress, so they cannot hide the new
            // page's progress dialog early.
            webView.handler.removeCallbacksAndMessages(null);

            Context context = view.getContext();
            if (context instanceof BaseFrameActivity) {
                ProgressHelper.getInstance().show((BaseFrameActivity) context, context.getString(R.string.data_loading)+" 0%", false);
            }

            JSONObject object = new JSONObject();
            try {
                object.put("Url", url);
            } catch (JSONException e) {
                if (webView._debug) {
                    e.printStackTrace();
                }
            }

            Params params = new Params();
            params.setParam("data", object);
            // Both notifications share one Params whose data is {"Url": url}; PAGE_START is posted
            // first, then the menu-clearing one.
            NotificationCenter.defaultCenter().postNotification(HHX_NOTIFICATION_PAGE_START, params);
            // 状态菜单初始化
            NotificationCenter.defaultCenter().postNotification(HHX_NOTIFICATION_CLEAR_MENU_ACTION, params);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtil.i("onPageFinished：" + view.getTitle()
                    + " url：" + url);

            MobileWebView webView = (MobileWebView) view;
            JSONObject object = new JSONObject();
            try {
                object.put("Title", view.getTitle());
                object.put("Url", url);
            } catch (JSONException e) {
                if (webView._debug) {
                    e.printStackTrace();
                }
            }

            Params params = new Params();
            params.setParam("data", object);
            // The finish payload holds Title and Url; the progress dialog is dismissed only after
            // the notification is posted.
            NotificationCenter.defaultCenter().postNotification(HHX_NOTIFICATION_PAGE_FINISH, params);
            Context context = view.getContext();
            if (context instanceof BaseFrameActivity) {
                ProgressHelper.getInstance().dismiss((BaseFrameActivity)context);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            LogUtil.e("onReceivedHttpError Encoding：" + errorResponse.getEncoding() + " MimeType："
                    + errorResponse.getMimeType());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            LogUtil.e("onReceivedSslError SslError：" + error.toString());
            // Any SSL error cancels the load instead of proceeding, so pages with certificate
            // problems are not shown.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            LogUtil.e("onReceivedError errorCode：" + errorCode + " description："
                    + description + " failingUrl：" + failingUrl);
            MobileWebView webView = (MobileWebView) view;

            JSONObject object = new JSONObject();
            try {
                object.put("Url", failingUrl);
                object.put("Code", errorCode);
                object.put("Description", description);
            } catch (JSONException e) {
                if (webView._debug) {
                    e.printStackTrace();
                }
            }
            Params params = new Params();
            params.setParam("data", object);
            // The error payload holds Url, Code and Description, taken from the failing request.
            NotificationCenter.defaultCenter().postNotification(HHX_NOTIFICATION_RECEIVED_ERROR, params);
        }
    }

    /**
     * Inner class, so it uses the enclosing view's handler, context and onActionListener directly.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks each time, with the origin as title. The dialog cannot be dismissed without a
            // choice, and both answers pass retain false, so the choice is not remembered.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(origin);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            });
            builder.show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            LogUtil.i("openFileChooser uploadFile：" + uploadFile.toString()
                    + " acceptType：" + acceptType + " capture：" + capture);
            // Without a listener the callback is answered with null, finishing the request with no
            // file.
            if (MobileWebView.this.onActionListener != null) {
                MobileWebView.this.onActionListener.openFileChooser(uploadFile, acceptType, capture);
            } else {
                uploadFile.onReceiveValue(null);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtil.i("onShowFileChooser filePathCallback：" + filePathCallback.toString()
                    + " fileChooserParams：" + fileChooserParams);
            // The listener decides whether the chooser is handled; without one the WebChromeClient
            // default is used.
            if (MobileWebView.this.onActionListener != null) {
                return MobileWebView.this.onActionListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtil.i("onReceivedTitle：" + " url：" + view.getUrl() + " title："
                    + title);
            super.onReceivedTitle(view, title);
            MobileWebView webView = (MobileWebView) view;
            JSONObject object = new JSONObject();
            try {
                object.put("Title", title);
                object.put("Url", view.getUrl());
            } catch (JSONException e) {
                if (webView._debug) {
                    e.printStackTrace();
                }
            }
            Params params = new Params();
            params.setParam("data", object);
            // Posted on every title change with the title and the view's current URL.
            NotificationCenter.defaultCenter().postNotification(HHX_NOTIFICATION_TITLE_ACTION, params);
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            LogUtil.i("onProgressChanged：" + " url：" + view.getUrl()
                    + " newProgress：" + newProgress);
            super.onProgressChanged(view, newProgress);

            Context context = view.getContext();
            if (context instanceof BaseFrameActivity) {
                // Each progress change reshows the dialog with the new percentage, for example "…
                // 45%".
                ProgressHelper.getInstance().show((BaseFrameActivity) context, context.getString(R.string.data_loading) + " " + newProgress + "%", false);
            }

            // Above 90 a dismissal is queued 5 seconds out, so the dialog closes even if progress
            // never reaches 100. For example, updates at 95 and 98 queue two dismissals, and both
            // are cleared if a new page starts.
            if (newProgress > 90) {
                // 延迟关闭加载提示，防止进度停留不到 100
                handler.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        Context context = view.getContext();
                        if (context instanceof BaseFrameActivity) {
                            ProgressHelper.getInstance().dismiss((BaseFrameActivity) context);
                        }
                    }
                }, 5000);
            }

            // At 100 the dialog is closed at once, without waiting for the queued dismissal.
            if (newProgress >= 100) {
                if (context instanceof BaseFrameActivity) {
                    ProgressHelper.getInstance().dismiss((BaseFrameActivity) context);
                }
            }
        }
    }

    /**
     * 监听对象
     */
    public void listen(Action action) {
        // Adds without checking for duplicates; actions stay until removeActions() is called.
        _actions.add(action);
    }

    /**
     * 移除监听事件
     */
    public void removeActions() {
        _actions.clear();
    }

    @Override
    public void onReceiveNotification(Notification n) {
        if (_debug) {
            LogUtil.i("mobileWeb received:" + n.getName());
        }
        String data = n.getParams().getParam("data").toString();
        // The data entry becomes text and is dropped into the script as a JS literal: "{}" for an
        // empty payload, or the JSON text of a JSONObject. The name is quoted and escaped by
        // JSONObject.quote.
        String func = "var notification = new HHX.Notification(" + JSONObject.quote(n.getName()) + ");notification.setData(" + data + ");HHX.NotificationListener.fireAll(notification);";
        js(func, null);
    }

    /**
     * 监听接口
     */
    public static abstract class Action {
        private final String _name;

        public Action(String name) {
            _name = name;
        }

        public String getName() {
            return _name;
        }

        /**
         * Receives the decoded JSON query of the request; any exception it throws is caught and
         * printed by onLoadResource.
         */
        public abstract void onCall(JSONObject params);
    }

    /**
     * 文件挂接接口
     */
    public static abstract class OnActionListener {
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The default declines, so the WebView treats the chooser as not handled.
            return false;
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // The default finishes the request with no file.
            uploadFile.onReceiveValue(null);
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
