/*
 * Opens a screen that hosts one committee-rank fragment under a title bar. startActivity turns the
 * Committee into JSON under the key "Committee" and puts it in a nested bundle named "Bundle".
 * onCreate sets up the title bar, tints the right-hand icon, and then passes that same bundle to
 * the fragment as its arguments. The fragment is either shown or added in the layout_fragment
 * container.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;

/**
 * 委员排名
 */
public class CommitteeRankActivity extends BaseActivity {

    /**
     * Id of the container view that the rank fragment is added into.
     */
    private final static int FRAGMENT_ROOT = R.id.layout_fragment;

    public static void startActivity(BaseFrameActivity activity, Committee committee) {
        Intent intent = new Intent(activity, CommitteeRankActivity.class);
        Bundle bundle = new Bundle();
        // The committee is sent as a JSON string. CommitteeRankFragment.initData parses the same
        // "Committee" key, so the key names here must match that method.
        bundle.putString("Committee", JSON.toJSONString(committee));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置界面
        super.setContentView(R.layout.activity_committee_rank);
        super.setTitleText(getString(R.string.title_activity_committee_rank));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding runs after setContentView, so the views from the layout already exist.
        ButterKnife.bind(activity);

        // 加载内容
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // 设置委员会列表图标
        TextView right_1 = getRight1();
        Drawable rightDrawable = getResDrawable(R.mipmap.icon_committee_index);
        ViewUtils.setTintSelector(activity, rightDrawable);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first. Without
        // setBounds the icon keeps its default empty bounds and does not show.
        rightDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, rightDrawable, null);
    }

    private void setListener() {

    }

    private void initData() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Returns the fragment already registered under CommitteeRankFragment.TAG, for example
        // after the activity is recreated, or else a new one that is not yet attached.
        CommitteeRankFragment rankFragment = CommitteeRankFragment.getInstance(manager);
        // The nested "Bundle" extra becomes the fragment's arguments and carries the Committee
        // JSON.
        rankFragment.setArguments(getIntent().getBundleExtra("Bundle"));
        // An attached fragment is only shown, so a second copy is never added under the same tag.
        if (rankFragment.isAdded()) {
            transaction.show(rankFragment);
        } else {
            transaction.add(FRAGMENT_ROOT, rankFragment, CommitteeRankFragment.TAG);
        }

        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // this transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
