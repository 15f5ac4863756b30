/*
 * Runs a six-page swipeable welcome guide and closes when the user taps the back button on the
 * last page. Each page is a WelcomeUseFragment that the inner adapter builds from an indexed
 * title, content string and background image. A page-change listener shows the back button only on
 * the final page, and the click handler finishes the activity. In onCreate, views must be bound
 * before setListener runs, because that method uses vpWelcomePager and btnBack.
 */
package top.ejj.jwh.module.im.use.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 * 欢迎使用
 */

public class WelcomeUseActivity extends BaseActivity {
    /**
     * Page count used by both getCount and the last-page check. It must stay in step with the
     * cases in getItem, which covers positions 0 to 5.
     */
    static final int NUM_PAGES = 6;
    ScreenSlidePagerAdapter adapter;
    @BindView(R.id.vp_welcome_pager)
    ViewPager vpWelcomePager;
    @BindView(R.id.btn_back)
    Button btnBack;

    /**
     * Starts the guide with no extras and expects no result back.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, WelcomeUseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_welcome_use_ejj);
        super.setTitleText("");
        super.setLeft1Visibility(true);
        super.setStatusBarBackground(R.color.transparent);
        super.setTitleTextColor(getResColor(R.color.white));
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);
        // Must come before setListener, which reads the bound pager and button.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {
        // A FragmentStatePagerAdapter can drop off-screen pages and call getItem again for a
        // position when the user swipes back to it.
        adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        vpWelcomePager.setAdapter(adapter);
        vpWelcomePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With NUM_PAGES at 6, only position 5 shows the button. Swiping back to position
                // 4 hides it again. INVISIBLE keeps the button's layout space, so the page layout
                // does not shift.
                if (position == NUM_PAGES - 1) {
                    btnBack.setVisibility(View.VISIBLE);
                } else {
                    btnBack.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the guide and returns to the screen that launched it.
                WelcomeUseActivity.this.finish();
            }
        });


    }

    private void initData() {

    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position picks the resource suffix. For example, position 2 uses
            // welcome_use_ejj_title_2, welcome_use_ejj_content_2 and img_bg_welcome_use_ejj2. A
            // position outside 0 to 5 matches no case and returns null.
            WelcomeUseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = WelcomeUseFragment.newInstance(getString(R.string.welcome_use_ejj_title_0), getString(R.string.welcome_use_ejj_content_0), R.mipmap.img_bg_welcome_use_ejj0);
                    break;
                case 1:
                    fragment = WelcomeUseFragment.newInstance(getString(R.string.welcome_use_ejj_title_1), getString(R.string.welcome_use_ejj_content_1), R.mipmap.img_bg_welcome_use_ejj1);
                    break;
                case 2:
                    fragment = WelcomeUseFragment.newInstance(getString(R.string.welcome_use_ejj_title_2), getString(R.string.welcome_use_ejj_content_2), R.mipmap.img_bg_welcome_use_ejj2);
                    break;
                case 3:
                    fragment = WelcomeUseFragment.newInstance(getString(R.string.welcome_use_ejj_title_3), getString(R.string.welcome_use_ejj_content_3), R.mipmap.img_bg_welcome_use_ejj3);
                    break;
                case 4:
                    fragment = WelcomeUseFragment.newInstance(getString(R.string.welcome_use_ejj_title_4), getString(R.string.welcome_use_ejj_content_4), R.mipmap.img_bg_welcome_use_ejj4);
                    break;
                case 5:
                    fragment = WelcomeUseFragment.newInstance(getString(R.string.welcome_use_ejj_title_5), getString(R.string.welcome_use_ejj_content_5), R.mipmap.img_bg_welcome_use_ejj5);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
