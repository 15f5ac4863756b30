/*
 * Shows one community's banner pager, title and summary, using the community id passed in the
 * launching intent. onCreate binds the views, relabels the back button, and links the pager to its
 * radio-group indicator. When an id is present, it creates the presenter, which installs the pager
 * adapter, loads the data and calls back to fill the title and summary. While the activity is
 * resumed, a Handler driven by a delayed message advances the banner every 3000 ms and wraps to
 * the first page; onPause cancels the pending message.
 */
package top.ejj.jwh.module.community.index.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.view.RatioFrameLayout;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.adapter.ViewPageAdapter;
import top.ejj.jwh.module.community.index.presenter.CommunityInfoPresenter;
import top.ejj.jwh.module.community.index.presenter.ICommunityPresenter;

public class CommunityInfoActivity extends BaseActivity implements ICommunityView {

    private static final String KEY_COMMUNITY_ID = "key_community_id";
    private static final int MESSAGE_BANNER_AUTO_SWITCH = 10000;

    @BindView(R.id.tv_text_community)
    TextView tvCommunityText;
    @BindView(R.id.vp_community_img)
    ViewPager vpCommunityImg;
    @BindView(R.id.layout_img_root)
    RatioFrameLayout layoutImgRoot;
    @BindView(R.id.rg_index_img)
    RadioGroup rgIndexImg;
    String communityId;
    ICommunityPresenter communityPresenter;
    public static void startActivity(BaseActivity activity, String communityId) {
        Intent intent = new Intent(activity, CommunityInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMUNITY_ID, communityId);
        // The id travels inside a nested Bundle stored under the key "Bundle"; initData reads it
        // back through the same key, so both places must change together.
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_community_info);
        super.setTitleText("");
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        getLeft1().setText(getString(R.string.title_left_back_community_text));
    }

    private void setListener() {
        BaseUtils.addOnPageChangeListener(vpCommunityImg, rgIndexImg);
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                communityId = bundle.getString(KEY_COMMUNITY_ID);
                // A missing or empty id means no presenter is created, so no request is sent and
                // the screen keeps its layout defaults.
                if (!BaseUtils.isEmptyString(communityId)) {
                    communityPresenter = new CommunityInfoPresenter(this);
                    communityPresenter.initImgAdapter();
                    communityPresenter.loadData(communityId);
                }
            }
        }
    }

    @Override
    public void setImgAdapter(ViewPageAdapter imgAdapter) {
        vpCommunityImg.setAdapter(imgAdapter);
    }

    @Override
    public void loadSuccess() {
        BaseUtils.setRadioGroupChecked(rgIndexImg, vpCommunityImg.getCurrentItem());
    }

    // Moves to the next banner page, wrapping around to the first, and schedules the next switch
    private void switchBanner() {
        if (vpCommunityImg.getAdapter() == null) {
            return;
        }
        int nextItem = vpCommunityImg.getCurrentItem();
        // Wrap-around example: with 3 pages, current item 2 becomes 0 and current item 0 becomes
        // 1.
        if (nextItem == vpCommunityImg.getAdapter().getCount()-1) {
            nextItem = 0;
        } else {
            nextItem++;
        }
        vpCommunityImg.setCurrentItem(nextItem);
        // Each switch schedules the next one, so the rotation continues until stopSwitchBanner
        // removes the pending message.
        startSwitchBanner();
    }

    private void startSwitchBanner() {
        handler.sendEmptyMessageDelayed(MESSAGE_BANNER_AUTO_SWITCH, 3000);
    }

    private void stopSwitchBanner() {
        LogUtil.i("stopSwitchBanner");
        // Removing by the message code drops any pending switch, so no page change runs while the
        // activity is paused.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rotation starts here rather than in onCreate, so it also restarts after the activity
        // returns from the background.
        startSwitchBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSwitchBanner();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_BANNER_AUTO_SWITCH :
                    switchBanner();
                    break;
            }
        }
    };

    @Override
    public RadioGroup getBannerRadioGroup() {
        return rgIndexImg;
    }

    @Override
    public void setActivityTitle(String activityTitleText) {
        // Appends a fixed suffix to the name the presenter supplies.
        setTitleText(activityTitleText+"小区");
    }

    @Override
    public void setCommunitySummary(String communitySummary) {
        tvCommunityText.setText("    "+communitySummary);
    }
}
