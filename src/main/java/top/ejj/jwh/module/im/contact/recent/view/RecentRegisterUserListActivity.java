/*
 * Shows recent registered users in a paged LRecyclerView, with a search bar that takes over the
 * title and a result panel above the list. onCreate sets the layout and binds views. It then
 * builds the views, attaches listeners and creates the presenter last, which loads the first page
 * at once. User actions go to the presenter: scrolling loads more, tapping the input row opens
 * search, and typing searches. The presenter calls back through the IRecentUserView methods to set
 * adapters, overlays and load-more state.
 */
package top.ejj.jwh.module.im.contact.recent.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.contact.recent.presenter.IRecentPresenter;
import top.ejj.jwh.module.im.contact.recent.presenter.RecentRegisterUserPresenter;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * description:最近来自注册用户
 */
@SuppressWarnings("all")
public class RecentRegisterUserListActivity extends BaseActivity implements IRecentUserView {
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.rv_user_list)
    LRecyclerView rvList;
    IRecentPresenter mPresenter;
    /**
     * Title-bar search view, inflated once in initView; tvSearchCancel and searchEdit are looked
     * up inside it rather than bound.
     */
    View searchRootView;

    TextView tvSearchCancel;
    CleanEditText searchEdit;
    @BindView(R.id.layout_search_root)
    FrameLayout searchResultRootView;
    @BindView(R.id.rv_search_user_result)
    RecyclerView rvSearchList;
    @BindView(R.id.tv_search_user_none)
    TextView tvSearchUserNone;

    /**
     * Opens this screen from any BaseFrameActivity without extras.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, RecentRegisterUserListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面初始化
        super.setContentView(R.layout.activity_recent_register_user);
        super.setTitleText(getString(R.string.title_recent_register_user));
        super.setLeft1Visibility(true);

        // Binding must follow setContentView, since it finds views in that layout, and come before
        // initView, which uses rvList.
        ButterKnife.bind(activity);
        // 视图、监听与数据初始化
        initView();
        setListener();
        // Runs last so the adapter exists before the first load; the listeners attached earlier
        // only reach mPresenter when they fire, after it is assigned.
        initData();
    }

    /**
     * Sets up the vertical main list with a divider in the line color and the scaled line width,
     * then prepares the search title view.
     */
    private void initView() {
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvList.addItemDecoration(itemDecorationLinear);
        // 设置刷新加载样式
        RefreshLoadMoreHelper.getInstance().setStyle(rvList);
        // search view
        if (searchRootView == null) {
            // Inflated only while searchRootView is null, so the watcher and listeners are
            // attached once.
            searchRootView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = (TextView) searchRootView.findViewById(R.id.tv_search_cancel);
            searchEdit = (CleanEditText) searchRootView.findViewById(R.id.edt_search_input);
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSearchView();
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the text empties the results, removes any overlay and shows the now
                    // empty list. Any other change searches the whole current text, so each
                    // keystroke sends a request.
                    if (s.length() <= 0) {
                        mPresenter.clearSearchResult();
                        dismissError();
                        showSearchList();
                    } else {
                        mPresenter.doSearchUser(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // 监听软键盘搜索按钮
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Only a non-empty query is searched on the keyboard's search key. True is
                        // returned for every action, so the event is consumed either way.
                        if (searchEdit.length() > 0) {
                            mPresenter.doSearchUser(v.getText().toString());
                            dismissKeyboard();
                        }
                    }
                    return true;
                }
            });
        }
        // The search view is added to the title but stays hidden until showSearchView.
        addTitleCustomView(searchRootView);
        setTitleCustomViewVisibility(false);
    }

    private void setListener() {
        // Pull refresh is turned off, so the first load comes from initData; the refresh listener
        // still routes to downRefreshData.
        rvList.setPullRefreshEnabled(false);
        rvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.downRefreshData();
            }
        });
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rvList);
        layoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.initSearchAction();
            }
        });
    }

    private void initData() {
        mPresenter = new RecentRegisterUserPresenter(this);
        mPresenter.initAdapter();
        mPresenter.autoRefreshData();
    }

    /**
     * setText("") fires the watcher's empty branch, which already clears results. The explicit
     * clearSearchResult then runs, the panel is hidden, and restoreError puts back the main list's
     * empty overlay if that list has no rows.
     */
    private void hideSearchView() {
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        mPresenter.clearSearchResult();
        searchResultRootView.setVisibility(View.GONE);
        mPresenter.restoreError();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rvList.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvList);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvList, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvList, responseInfo, requestFailCallBack);
    }

    /**
     * Removes the main empty overlay, shows the title search field with focus and keyboard, then
     * builds a new search adapter and shows the result panel.
     */
    @Override
    public void showSearchView() {
        dismissError();
        EditText edt_search = searchEdit.getEditText();
        setTitleCustomViewVisibility(true);
        edt_search.requestFocus();
        showKeyboard(edt_search);
        initSearchView();
    }

    private void initSearchView() {
        mPresenter.initSearchAdapter();
        searchResultRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSearchAdapter(BaseRecyclerAdapter searchAdapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSearchList.setLayoutManager(linearLayoutManager);
        rvSearchList.setAdapter(searchAdapter);
    }

    /**
     * INVISIBLE keeps the hidden view's space, so switching between list and empty text does not
     * shift the panel layout.
     */
    @Override
    public void showSearchNone() {
        tvSearchUserNone.setVisibility(View.VISIBLE);
        rvSearchList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSearchList() {
        rvSearchList.setVisibility(View.VISIBLE);
        tvSearchUserNone.setVisibility(View.INVISIBLE);
    }
}
