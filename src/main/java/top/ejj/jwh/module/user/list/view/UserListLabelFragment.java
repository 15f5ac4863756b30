/*
 * Shows a pull-to-refresh list of users, a label list and a separate search-result list, and hands
 * all data work to a UserListLabelPresenter. initData creates the presenter. initView binds the
 * views and sets up the three lists. loadData has the presenter build its adapters and, when
 * logged in, starts a refresh. setListener routes typing, the search key, cancel and
 * pull-to-refresh to the presenter. The presenter reports back through the IUserListLabelView
 * methods below to switch visibility and finish or fail a load, and the public setters at the end
 * forward settings to it.
 */
package top.ejj.jwh.module.user.list.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.list.adapter.UserLabelRecyclerAdapter;
import top.ejj.jwh.module.user.list.adapter.UserListRecyclerAdapter;
import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;
import top.ejj.jwh.module.user.list.presenter.IUserListLabelPresenter;
import top.ejj.jwh.module.user.list.presenter.UserListLabelPresenter;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class UserListLabelFragment extends BaseFragment implements IUserListLabelView {

    /**
     * Uses the fully qualified class name as the tag under which getInstance looks this fragment
     * up in a FragmentManager.
     */
    public static final String TAG = UserListLabelFragment.class.getName();

    /**
     * Returns the instance already registered under TAG, or a new one. A new instance is found by
     * later calls only if the caller adds it with TAG.
     */
    public static UserListLabelFragment getInstance(FragmentManager fragmentManager) {
        UserListLabelFragment fragment = (UserListLabelFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new UserListLabelFragment();
        }
        return fragment;
    }

    @BindView(R.id.edt_input)
    CleanEditText edt_input;
    @BindView(R.id.layout_cancel)
    View layout_cancel;
    @BindView(R.id.rv_user_label)
    LRecyclerView rv_user_label;
    @BindView(R.id.rv_label)
    RecyclerView rv_label;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    /**
     * Assigned only in initData. setListener, loadData and every forwarding method dereference it,
     * so calling them earlier throws NullPointerException.
     */
    private IUserListLabelPresenter userListLabelPresenter;

    @Override
    public String getFragmentName() {
        return getString(R.string.label_fragment_user_list_label);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_user_list_label;
    }

    @Override
    public void initData(Bundle arguments) {
        userListLabelPresenter = new UserListLabelPresenter(this);
    }

    @Override
    public void initView(View layout_root) {
        //初始化View相关
        ButterKnife.bind(this, layout_root);
        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView at a time; that is why a new one is built again for rv_label and
        // rv_search.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_user_label.setLayoutManager(layoutManager);
        //分割线样式
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height is the line_width dimension passed through SizeUtils.getAutoHeight,
        // and its colour is main_line.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_user_label.addItemDecoration(itemDecorationLinear);
        //刷新+加载更多
        RefreshLoadMoreHelper.getInstance().setStyle(rv_user_label);
        //标签recyclerView
        rv_label.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_label.setLayoutManager(layoutManager);
        rv_search.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_search.setLayoutManager(layoutManager);
        //分割线样式
        itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_search.addItemDecoration(itemDecorationLinear);

    }

    @Override
    public void loadData() {
        // Adapters are set up before the login check, so the lists get their adapters even when no
        // user is logged in; only the refresh is skipped.
        userListLabelPresenter.initAdapter();
        if (!BaseInfo.isLogin()) {
            return;
        }
        //刷新一次
        RecyclerViewHelper.getInstance().scrollToPosition(rv_user_label, 0);
        // The forced refresh is posted so it runs after the scroll to the top has been queued. The
        // refresh listener set in setListener sends it to downRefreshData.
        rv_user_label.post(new Runnable() {
            @Override
            public void run() {
                rv_user_label.forceToRefresh();
            }
        });

    }

    @Override
    public void setListener() {
        //搜索过滤
        edt_input.addTextChangedListener(userListLabelPresenter.getInputTextWatcher());
        edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key starts a search only when the input is not empty. Returning true
                // marks every editor action as handled, including non-search ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_input.length() > 0) {
                        userListLabelPresenter.doSearch();
                    }
                }
                return true;
            }
        });

        //取消搜索
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userListLabelPresenter.doCancel();
            }
        });
        //刷新+加载更多
        rv_user_label.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                userListLabelPresenter.downRefreshData();
            }
        });

        // Image loading is tied to scrolling of the main list and the search list; rv_label gets
        // no such listener.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_user_label);

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_search);

    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // Clearing the input also notifies the presenter's text watcher before the list is
        // scrolled up and refreshed.
        edt_input.setText(null);
        //刷新一下
        RecyclerViewHelper.getInstance().scrollToPosition(rv_user_label, 0);
        rv_user_label.post(new Runnable() {
            @Override
            public void run() {
                rv_user_label.forceToRefresh();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter userLabelAdapter, UserLabelRecyclerAdapter labelAdapter, UserListRecyclerAdapter searchAdapter) {
        rv_user_label.setAdapter(userLabelAdapter);
        rv_label.setAdapter(labelAdapter);
        rv_search.setAdapter(searchAdapter);
        // Load-more is turned off, so the main list only reloads by pull-to-refresh.
        rv_user_label.setLoadMoreEnabled(false);
    }

    @Override
    public void loadSuccess() {
        //加载完成
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_user_label);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // The id of the last loaded item and the retry callback are handed to the helper together
        // with the failed response.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_user_label, responseInfo, failCallBack);
    }

    @Override
    public void refreshCancelVisible(boolean isVisible) {
        layout_cancel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCancelEnable(boolean isEnable) {
        layout_cancel.setEnabled(isEnable);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // When there is no data the input keeps its space (INVISIBLE) while the cancel area is
        // removed from layout (GONE).
        edt_input.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
        layout_cancel.setVisibility(isNullData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // In search mode the two normal lists are hidden but keep their layout space while
        // rv_search is shown. Leaving search mode also clears any error shown by dismissError.
        rv_user_label.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_label.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
        if (!isSearch) {
            dismissError();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        //scroll list
        RecyclerViewHelper.getInstance().scrollToPositionByLayoutManager(rv_user_label, position);
    }

    @Override
    public CleanEditText getInputView() {
        return edt_input;
    }

    @Override
    public String getInputContent() {
        return edt_input.getText().toString();
    }

    /**
     * Each of the following methods only forwards to the presenter, so each needs initData to have
     * run.
     */
    public OnRequestListener getOnRequestListener() {
        return userListLabelPresenter.getOnRequestListener();
    }

    public void setOnResponseListener(OnResponseListener onResponseListener) {
        userListLabelPresenter.setOnResponseListener(onResponseListener);
    }

    public void addHeaderView(View view) {
        userListLabelPresenter.addHeaderView(view);
    }

    public void setMode(boolean isSelected) {
        userListLabelPresenter.setMode(isSelected);
    }

    public void setShowSelectedState(boolean isShowSelectedState) {
        userListLabelPresenter.setShowSelectedState(isShowSelectedState);
    }

    public void setLimitCount(int limitCount) {
        userListLabelPresenter.setLimitCount(limitCount);
    }

    public void setLimitTips(String limitTips) {
        userListLabelPresenter.setLimitTips(limitTips);
    }
}
