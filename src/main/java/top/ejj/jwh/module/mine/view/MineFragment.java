/*
 * Shows the signed-in user's name, title, committee and avatar, and turns swipes and taps on its
 * rows into calls on an IMinePresenter. The presenter is created in initData, and setListener,
 * loadData and onActivityResult all dereference it, so they must run after initData. A pull-down
 * or loadData asks the presenter to refresh. refreshFinish and refreshViewData are the IMineView
 * callbacks that stop the spinner and redraw the texts from the global BaseInfo state rather than
 * from any passed-in data.
 */
package top.ejj.jwh.module.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.model.User;
import com.base.utils.ImageLoader;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.mine.presenter.IMinePresenter;
import top.ejj.jwh.module.mine.presenter.MinePresenter;

/**
 * <pre>
 *     desc   : 个人中心视图
 * </pre>
 */
public class MineFragment extends BaseFragment implements IMineView {
    /**
     * Tag getInstance uses to look up an existing instance in a FragmentManager; it is the fully
     * qualified class name.
     */
    public static final String TAG = MineFragment.class.getName();

    /**
     * Package-private so MineFragment_ViewBinding, in the same package, can assign and clear these
     * fields.
     */
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;

    @BindView(R.id.layout_user_info)
    View layout_user_info;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.tv_committee)
    TextView tv_committee;

    @BindView(R.id.layout_mine_wallet)
    View layout_mine_wallet;
    @BindView(R.id.layout_mine_jurisdiction)
    View layout_mine_jurisdiction;
    @BindView(R.id.layout_mine_publish)
    View layout_mine_publish;
    @BindView(R.id.layout_mine_rating)
    View layout_mine_rating;
    @BindView(R.id.layout_mine_like_and_collect)
    View layout_mine_like_and_collect;
    @BindView(R.id.layout_mine_setting)
    View layout_mine_setting;

    private IMinePresenter minePresenter;

    /**
     * Returns the fragment already registered under TAG, or a fresh one otherwise; a new instance
     * is not added to the manager here, so the caller must add it with TAG for later lookups to
     * find it.
     */
    public static MineFragment getInstance(FragmentManager fragmentManager) {
        MineFragment fragment = (MineFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new MineFragment();
        }
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on unfiltered, so matching the requestCode is left to the
        // presenter.
        minePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_mine);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before setListener, loadData or onActivityResult, since each of them
        // dereferences minePresenter.
        minePresenter = new MinePresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // Fills the @BindView fields; setListener would hit null views if this had not run first.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void loadData() {
        // The first load goes through the same path as an automatic refresh.
        autoRefreshData();
    }

    @Override
    public void setListener() {
        // A manual pull-down goes straight to the presenter's downRefreshData, without the
        // base-class autoRefreshData step.
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                minePresenter.downRefreshData();
            }
        });

        // One shared listener dispatches on the clicked view's id; unlisted ids fall to the
        // default branch and do nothing, so a new row needs both a case here and a
        // setOnClickListener call below.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.layout_user_info:
                        minePresenter.doUserInfo();
                        break;

                    case R.id.layout_mine_wallet:
                        minePresenter.doMineWallet();
                        break;
                    case R.id.layout_mine_jurisdiction:
                        minePresenter.doMineJurisdiction();
                        break;
                    case R.id.layout_mine_publish:
                        minePresenter.doMinePublish();
                        break;
                    case R.id.layout_mine_rating:
                        minePresenter.doMineRating();
                        break;
                    case R.id.layout_mine_like_and_collect:
                        minePresenter.doMineLikeAndCollect();
                        break;

                    case R.id.layout_mine_setting:
                        minePresenter.doSetting();
                        break;

                    default:
                        break;
                }
            }
        };
        layout_user_info.setOnClickListener(onClickListener);

        layout_mine_wallet.setOnClickListener(onClickListener);
        layout_mine_jurisdiction.setOnClickListener(onClickListener);
        layout_mine_publish.setOnClickListener(onClickListener);
        layout_mine_rating.setOnClickListener(onClickListener);
        layout_mine_like_and_collect.setOnClickListener(onClickListener);

        layout_mine_setting.setOnClickListener(onClickListener);
    }

    /**
     * 自动刷新数据
     */
    @Override
    public void autoRefreshData() {
        // Base refresh handling runs first, then the presenter starts loading.
        super.autoRefreshData();

        minePresenter.autoRefreshData();
    }

    /**
     * 刷新完成
     */
    @Override
    public void refreshFinish() {
        // Only hides the swipe spinner; the view contents are left as they are.
        srl_content.setRefreshing(false);
    }

    /**
     * 刷新视图数据
     */
    @Override
    public void refreshViewData() {
        // Reads the shared BaseInfo.me rather than a parameter, so it shows whatever user is
        // stored there at call time; when logged out, each text is cleared and a null avatar is
        // passed to the loader in place of the previous URL.
        if (BaseInfo.isLogin()) {
            User user = BaseInfo.me;
            // The title follows a middle dot, e.g. a title "Director" gives " · Director" next to
            // the name.
            String rankStr = " · " + user.getStaffTitle();//职位
            tv_name.setText(user.getName());
            tv_job.setText(rankStr);
            tv_committee.setText(user.getCommitteeName());

            ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        } else {
            tv_name.setText(null);
            tv_job.setText(null);
            tv_committee.setText(null);

            ImageLoader.loadAvatar(activity, null, img_avatar);
        }

    }
}
