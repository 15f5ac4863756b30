/*
 * Onboarding pager that shows four Lottie animations, one per page, with radio-button indicators.
 * initData inflates a page per animation name and keeps the page views and animation views in
 * parallel lists. Selecting a page plays only that page's animation and shows the enter view only
 * on the last page. Tapping enter stores that this is no longer the first start and finishes with
 * RESULT_OK for the caller.
 */
package top.ejj.jwh.module.welcome.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.adapter.ViewPageAdapter;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.vp_welcome)
    ViewPager vp_welcome;
    @BindView(R.id.rg_index)
    RadioGroup rg_index;

    @BindView(R.id.layout_enter)
    View layout_enter;

    /**
     * Index i in viewList and in animViewList refers to the same page.
     */
    private List<View> viewList;

    private List<LottieAnimationView> animViewList;
    private int photoSize;

    /**
     * Each name serves both as the animation JSON file name and as its image asset folder.
     */
    private final String[] photoArr = {"anim_welcome_1", "anim_welcome_2", "anim_welcome_3", "anim_welcome_4"};

    /**
     * 进入欢迎界面
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        // The caller receives the RESULT_OK set in finishResultOK under request code 6.
        activity.startActivityForResult(intent, 6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The alpha page animation is chosen before super.onCreate runs.
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_welcome);
        super.setTitleBarVisibility(false);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        ImageLoader.with(activity).load(R.mipmap.bg_welcome).into(img_bg);
    }

    private void setListener() {
        // 页面切换动画及button显隐
        vp_welcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Playback and the enter view's visibility are both refreshed on every page
                // change.
                startAnim(position);
                refreshEnterView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 指示标切换动画
        BaseUtils.addOnPageChangeListener(vp_welcome, rg_index);

        layout_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishResultOK();
            }
        });
    }

    private void initData() {
        this.viewList = new ArrayList<>();
        this.animViewList = new ArrayList<>();
        // Also read by refreshEnterView to find the last page index.
        photoSize = photoArr.length;
        for (int i = 0; i < photoSize; i++) {
            String photoUrl = photoArr[i];
            View view = View.inflate(activity, R.layout.item_welcome, null);
            LottieAnimationView animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);
            // For example, "anim_welcome_1" loads "anim_welcome_1.json" with images from
            // "anim_welcome_1/".
            animation_view.setAnimation(photoUrl + ".json");
            animation_view.setImageAssetsFolder(photoUrl + "/");
            // A repeat count of 0 plays each animation once per start.
            animation_view.setRepeatCount(0);
            animViewList.add(animation_view);
            viewList.add(view);

            // Dots are added only while the group has fewer children than pages. With an empty
            // group, one dot is added on each pass until there are 4.
            if (rg_index.getChildCount() < photoSize) {
                addRoundIndex(activity, rg_index, SizeUtils.dpToPx(6), getResDimension(R.dimen.horizontal_space_small));
            }
        }

        vp_welcome.setAdapter(new ViewPageAdapter(activity, viewList, rg_index));
        vp_welcome.setCurrentItem(0);
        BaseUtils.setRadioGroupChecked(rg_index, 0);
        // The first page's animation and the enter view are set up directly here rather than
        // waiting for a page-change callback.
        startAnim(0);

        refreshEnterView();
    }

    /**
     * Plays the animation at position and cancels every other one, so at most one runs; a position
     * outside the list cancels all of them.
     */
    private void startAnim(int position) {
        for (int i = 0; i < BaseUtils.getListSize(animViewList); i++) {
            LottieAnimationView animationView = animViewList.get(i);
            if (i == position) {
                animationView.playAnimation();
            } else {
                animationView.cancelAnimation();
            }
        }
    }

    private void refreshEnterView() {
        // With 4 names the last index is 3. INVISIBLE keeps the view's layout space while it is
        // hidden.
        layout_enter.setVisibility(vp_welcome.getCurrentItem() == photoSize - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public void finishResultOK() {
        // 记录：不是第一次启动
        DBHelper.putBooleanData("is_first_start", false);
        // The flag is stored before finishing, so the caller sees the updated value when handling
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
