/*
 * Hosts the feedback list screen as the view half of the list presenter. It owns the LRecyclerView
 * and forwards pull-to-refresh, load-more, activity results and visibility changes to
 * FeedbackListPresenter. It turns the presenter's success, no-more and failure callbacks into
 * RefreshLoadMoreHelper calls on that list. The presenter is created in initData and must exist
 * before loadData, setListener or onActivityResult use it.
 */
package top.ejj.jwh.module.feedback.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.feedback.list.presenter.FeedbackListPresenter;
import top.ejj.jwh.module.feedback.list.presenter.IFeedbackListPresenter;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class FeedbackListFragment extends BaseFragment implements IFeedbackListView {

    public static final String TAG = FeedbackListFragment.class.getName();

    /**
     * Returns the fragment already registered under TAG in the given manager, or a new unattached
     * one; a new instance is only found by later calls once it has been added with TAG.
     */
    public static FeedbackListFragment getInstance(FragmentManager fm) {
        FeedbackListFragment fragment = (FeedbackListFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new FeedbackListFragment();
        }
        return fragment;
    }

    @BindView(R.id.rv_feedback)
    LRecyclerView rv_feedback;

    /**
     * Created in initData; every callback below dereferences it.
     */
    private IFeedbackListPresenter feedbackListPresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after the base handling so the presenter can apply the result to the list.
        feedbackListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_activity_feedback_list);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_feedback_list;
    }

    @Override
    public void initData(Bundle bundle) {
        feedbackListPresenter = new FeedbackListPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_feedback.setLayoutManager(layoutManager);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_feedback);
    }

    @Override
    public void loadData() {
        // The adapter has to be attached before the first refresh, since the presenter writes each
        // response into the list and adapter that initAdapter creates.
        feedbackListPresenter.initAdapter();
        autoRefreshData();
    }

    @Override
    public void setListener() {
        rv_feedback.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts paging from the first page.
                feedbackListPresenter.downRefreshData();
            }
        });
        rv_feedback.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter decides whether to request the next page or just end the load-more
                // footer.
                feedbackListPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_feedback);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);

        if (isVisibleToUser) {
            // Re-checked whenever the fragment becomes visible, so the empty-state view matches
            // the list even if it changed while hidden.
            feedbackListPresenter.refreshNullData();
        }
    }

    /**
     * 列表自动刷新数据（初次加载）
     */
    @Override
    public void autoRefreshData() {
        super.autoRefreshData();

        // After the base class step, the presenter shows progress and requests the first page.
        feedbackListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_feedback.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_feedback);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_feedback, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        // The cursor and retry callback go to the helper together; the callback's onReload repeats
        // the same kind of request that failed.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_feedback, responseInfo, netRequestFailCallBack);
    }
}
