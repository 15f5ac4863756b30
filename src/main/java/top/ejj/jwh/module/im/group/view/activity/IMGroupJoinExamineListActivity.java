/*
 * Shows a paged list of group-join requests awaiting review. Loading and adapter creation are
 * delegated to an IMGroupJoinExaminePresenter, which reports back through the
 * IMGroupExamineListView callbacks. onCreate inflates the layout, styles the LRecyclerView and
 * attaches the refresh and load-more listeners, then builds the presenter and asks for the first
 * page. Load outcomes are passed to RefreshLoadMoreHelper, which updates the list's footer state.
 * When a screen started with the join-examine request code returns OK, the reviewed entry's id
 * goes to the presenter's refreshListState.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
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
import top.ejj.jwh.module.im.group.presenter.IExamineListPresenter;
import top.ejj.jwh.module.im.group.presenter.IMGroupJoinExaminePresenter;
import top.ejj.jwh.module.im.group.view.base.IMGroupExamineListView;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class IMGroupJoinExamineListActivity extends BaseActivity implements IMGroupExamineListView {
    @BindView(R.id.lrv_list)
    LRecyclerView lrvList;

    /**
     * Assigned in initData, after setListener has run; the listener callbacks read this field only
     * when they fire, so they use the instance assigned later.
     */
    IExamineListPresenter mPresenter;

    /**
     * Uses a plain startActivity, so the caller gets no result back from this screen.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, IMGroupJoinExamineListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_join_examine_list);
        super.setTitleText(getString(R.string.im_system_message));
        super.setLeft1Visibility(true);
        // Binding has to happen before initView, which dereferences lrvList.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        lrvList.setHasFixedSize(true);
        lrvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider is a line-coloured strip whose height is the line_width dimension scaled
        // through SizeUtils.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        lrvList.addItemDecoration(itemDecorationLinear);

        RefreshLoadMoreHelper.getInstance().setStyle(lrvList);
    }

    private void setListener() {
        // The pull gesture is switched off, so the first page comes from the downRefreshData call
        // in initData rather than from a pull.
        lrvList.setPullRefreshEnabled(false);
        lrvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.downRefreshData();
            }
        });

        // Reaching the end of the list asks the presenter for the next page; refreshLoadMoreState
        // and loadFailure then set the footer state.
        lrvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        // 用于滚动加载图片用
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, lrvList);
    }

    private void initData() {
        // The presenter is created first, its adapter is set up next, and only then is the first
        // page requested.
        mPresenter = new IMGroupJoinExaminePresenter(this);
        mPresenter.initAdapter();
        mPresenter.downRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        lrvList.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrvList);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrvList, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // lastId and the failure callback are passed to the helper unchanged; the helper handles
        // the failed-load state.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, lrvList, responseInfo, failCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the join-examine request code is handled; any other request code
        // or result is ignored here.
        if (requestCode == IMCodeUtil.REQUEST_CODE_IM_GROUP_JOIN_EXAMINE && resultCode == RESULT_OK) {
            // A missing intent, a missing "Bundle" extra or an empty "key_verify_id" each end
            // handling silently and leave the list unchanged.
            if (data == null) return;
            Bundle bundle = data.getBundleExtra("Bundle");
            if (bundle == null) return;
            String verifyPageId = bundle.getString("key_verify_id");
            if (BaseUtils.isEmptyString(verifyPageId)) return;
            mPresenter.refreshListState(verifyPageId);
        }
    }
}
