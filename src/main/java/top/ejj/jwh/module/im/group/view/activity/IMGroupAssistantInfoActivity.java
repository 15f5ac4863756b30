/*
 * Shows a group assistant's profile. startActivity passes the group id under "key_group_id" in the
 * bundle extra "Bundle". initData then fetches the assistant with getAssistantInfo and fills the
 * avatar and the text views from the returned IMGroupRobotMeta. Three rows open web pages from the
 * meta's URLs, and the welcome and new rows appear only when groupHost is 1. The title bar is
 * transparent and overlaps the content, with a white title.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupRobotData;
import top.ejj.jwh.module.im.group.meta.IMGroupRobotMeta;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupAssistantInfoActivity extends BaseActivity {
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.content_qa)
    TextView content_qa;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.tab_qa)
    TextView tab_qa;
    @BindView(R.id.content_new)
    TextView content_new;
    @BindView(R.id.content_welcome)
    TextView content_welcome;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.qa)
    LinearLayout qa;
    @BindView(R.id.welcome)
    LinearLayout welcome;
    @BindView(R.id.new_l)
    LinearLayout new_l;


    /**
     * Null until the info request succeeds; then it holds the texts and the three row URLs.
     */
    IMGroupRobotMeta meta;

    public static void startActivity(BaseActivity activity, String groupId) {
        Intent intent = new Intent(activity, IMGroupAssistantInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_group_id", groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_assistant_info);
        super.setTitleText(getString(R.string.im_title_activity_group_assistant_info));
        super.setLeft1Visibility(true);
        // These calls make the title bar transparent and lay it over the content, with a white
        // title, an empty left text and no bottom line.
        super.setStatusBarBackground(R.color.transparent);
        super.setTitleTextColor(getResColor(R.color.white));
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setLeft1Text("", true);
        super.setTitleBarLineBottomVisibility(false);
        // Binding must come before setOnClick and initData, which use the bound views.
        ButterKnife.bind(activity);
        setOnClick();
        initData();
    }

    private void setOnClick() {
        // meta is only set once the assistant info has loaded
        qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meta != null) {
                    // Row to URL mapping: qa opens url1, welcome opens url2, new_l opens url3.
                    // Taps before the data loads do nothing.
                    doViewWeb(meta.getUrl1());
                }
            }
        });
        welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meta != null) {
                    doViewWeb(meta.getUrl2());
                }
            }
        });
        new_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meta != null) {
                    doViewWeb(meta.getUrl3());
                }
            }
        });
    }

    private void initData() {
        // Expects the bundle written by startActivity; a launch without it has no group id to
        // request.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        String groupId = bundle.getString("key_group_id");
        NetHelper.getInstance().getAssistantInfo(activity, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupRobotData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupRobotData.class);
                // A null parse result or a null res shows the error state, the same as a failed
                // request.
                if (data != null && data.getRes() != null && data.getRes() != null) {
                    meta = data.getRes();
                    if (!BaseUtils.isEmptyString(meta.getAvatar())) {
                        ImageLoader.loadAvatar(activity, meta.getAvatar(), avatar);
                    }
                    // Any value other than 1 hides both rows. For example, groupHost 0 leaves only
                    // the qa row visible.
                    if (meta.getGroupHost() != 1) {
                        welcome.setVisibility(View.GONE);
                        new_l.setVisibility(View.GONE);
                    } else {
                        welcome.setVisibility(View.VISIBLE);
                        new_l.setVisibility(View.VISIBLE);
                    }
                    summary.setText(meta.getBody());
                    content_qa.setText(meta.getAnswer());
                    name.setText(meta.getUsername());
                    tag.setText(meta.getTitle());
                    tab_qa.setText(meta.getH1());
                    content_new.setText(meta.getWelcomestring());
                    content_welcome.setText(meta.getWelcomemenu());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                showError();
            }
        }, null);
    }
}
