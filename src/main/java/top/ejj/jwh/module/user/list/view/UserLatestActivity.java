/*
 * Shows the latest users in a pull-to-refresh, load-more list and forwards both gestures to a
 * presenter, which pushes results back through the view methods. onCreate builds the screen,
 * styles the list, registers listeners, then creates the presenter and starts the first refresh.
 * Every outcome the presenter reports is handed to the shared refresh helper together with this
 * activity and the list, so the list's footer and refresh state stay in that helper's control.
 */
package top.ejj.jwh.module.user.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.list.presenter.IUserLatestPresenter;
import top.ejj.jwh.module.user.list.presenter.UserLatestPresenter;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * 最新用户列表
 */
public class UserLatestActivity extends BaseActivity implements IUserLatestView {
    /**
     * Opens this screen from any base activity; no extras are passed, so the screen needs no
     * input.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, UserLatestActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.rv_user)
    LRecyclerView rv_user;

    /**
     * Created in initData; the refresh and load-more listeners use it only when they fire.
     */
    private IUserLatestPresenter userLatestPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up rv_user in it.
        super.setContentView(R.layout.activity_user_latest);

        super.setTitleText(getString(R.string.title_activity_user_latest));
        super.setLeft1Visibility(true);

        // 绑定控件
        ButterKnife.bind(activity);

        // initData comes last, so the list is styled and the listeners are registered before the
        // first automatic load starts.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_user.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(layoutManager);
        // Dividers use the main line color with a height derived from the line-width dimension
        // through SizeUtils.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_user.addItemDecoration(itemDecorationLinear);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_user);
    }

    private void setListener() {
        rv_user.setOnRefreshListener(new OnRefreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
                userLatestPresenter.downRefreshData();
            }
        });
        rv_user.setOnLoadMoreListener(new OnLoadMoreListener() {
            // 上拉加载
            @Override
            public void onLoadMore() {
                userLatestPresenter.loadMoreData();
            }
        });

        // 设置滑动时、加载时停止加载图片
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_user);
    }

    private void initData() {
        userLatestPresenter = new UserLatestPresenter(this);
        // The adapter is set up before the first automatic refresh is requested.
        userLatestPresenter.initAdapter();
        userLatestPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_user.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_user);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_user, hasMore);
    }

    /**
     * lastId, the response and the retry callback pass straight through to the helper, which
     * decides how the failure shows on rv_user.
     */
    @Override
    public void loadFailure(String lastId, NetResponseInfo info, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_user, info, failCallBack);
    }
}
