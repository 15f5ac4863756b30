/*
 * Screen listing nearby users, with a search bar that replaces the title while it is open.
 * onCreate binds the views, sets up the list and the search title bar, then creates the presenter
 * and starts the first load. The presenter calls back into the INearbyView methods here to attach
 * adapters and to switch between the main list, the search results and error states. Typing in the
 * search field starts a search on each change, and cancelling clears it and restores the main
 * list's error state.
 */
package top.ejj.jwh.module.im.contact.nearby.view;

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
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.contact.nearby.presenter.INearbyPresenter;
import top.ejj.jwh.module.im.contact.nearby.presenter.NearbyUserPresenter;

public class NearbyUserActivity extends BaseActivity implements INearbyView {

    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.rv_user_list)
    RecyclerView rvList;
    INearbyPresenter mPresenter;
    @BindView(R.id.layout_search_root)
    FrameLayout searchResultRootView;
    @BindView(R.id.rv_search_user_result)
    RecyclerView rvSearchList;
    @BindView(R.id.tv_search_group_none)
    TextView tvSearchGroupNone;
    View searchRootView;
    TextView tvSearchCancel;
    CleanEditText searchEdit;

    /**
     * Only needs a BaseFrameActivity to start from; no extras are put on the intent.
     */
    public static void startActivity(BaseFrameActivity activity){
        Intent intent = new Intent(activity,NearbyUserActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_near_by_user);
        super.setTitleText(getString(R.string.title_near_by_user));
        super.setLeft1Visibility(true);
        // Binding must come before initView, which uses rvList and other bound views.
        ButterKnife.bind(activity);
        initView();
        setListener();
        // The presenter is created last, so listeners set above reach mPresenter only on user
        // input, by which time it exists.
        initData();
    }

    private void initView() {
        initRV();
        initSearchTitleView();
        // The inflated search bar is added to the title area hidden, and showSearchView reveals it
        // later.
        addTitleCustomView(searchRootView);
        setTitleCustomViewVisibility(false);
    }

    private void initRV() {
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(activity,LinearLayout.VERTICAL,false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // Divider height comes from the line_width dimension, scaled through SizeUtils.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvList.addItemDecoration(itemDecorationLinear);
    }

    private void initSearchTitleView() {
        // Guarded so the search bar is inflated and wired only once.
        if (searchRootView == null) {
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
                    // Emptying the field, including the setText call in hideSearchView, clears the
                    // results, drops any error and shows the empty result list; any other change
                    // starts a search.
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
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action with non-empty text searches again and hides the
                    // keyboard; returning true consumes every editor action, including other
                    // actions.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (searchEdit.length() > 0) {
                            mPresenter.doSearchUser(v.getText().toString());
                            dismissKeyboard();
                        }
                    }
                    return true;
                }
            });
        }
    }

    private void setListener() {
        layoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input row opens the search bar through the presenter, which calls
                // showSearchView.
                mPresenter.initSearchAction();
            }
        });
    }

    private void initData() {
        mPresenter = new NearbyUserPresenter(this);
        mPresenter.initAdapter();
        mPresenter.autoRefreshData();
    }


    /**
     * 关闭搜索栏
     */
    private void hideSearchView() {
        // Clearing the text fires onTextChanged with empty input before the bar is hidden;
        // restoreError then decides whether the main list shows its empty-state error.
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        mPresenter.clearSearchResult();
        searchResultRootView.setVisibility(View.GONE);
        mPresenter.restoreError();
    }

    @Override
    public void showSearchList() {
        rvSearchList.setVisibility(View.VISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter recyclerViewAdapter, LRecyclerViewAdapter adapter) {
        // Only the first argument is attached to the main list.
        rvList.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void refreshLoadMoreState(boolean more) {

    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo respInfo, NetRequestFailCallBack failCallBack) {

    }

    @Override
    public void showSearchView() {
        dismissError();
        // The CleanEditText wraps an EditText, which is what takes focus and the keyboard.
        EditText edt_search = searchEdit.getEditText();
        setTitleCustomViewVisibility(true);
        edt_search.requestFocus();
        showKeyboard(edt_search);
        // Opening search always goes through initSearchView, so the presenter builds a new search
        // adapter each time.
        initSearchView();
    }

    @Override
    public void setSearchAdapter(BaseRecyclerAdapter searchAdapter) {
        // A new vertical layout manager is set on each call, replacing any earlier one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        rvSearchList.setLayoutManager(linearLayoutManager);
        rvSearchList.setAdapter(searchAdapter);
    }

    @Override
    public void showSearchNone() {
        tvSearchGroupNone.setVisibility(View.VISIBLE);
        // Inverse of showSearchList: the none-text shows, and the result list keeps its space but
        // is hidden.
        rvSearchList.setVisibility(View.INVISIBLE);
    }

    private void initSearchView() {
        mPresenter.initSearchAdapter();
        searchResultRootView.setVisibility(View.VISIBLE);
    }

}
