/*
 * Shows a category-tabbed, pageable list of groups the user can join, plus a search mode that
 * opens in the title bar. `IMGroupListPresenter` loads the data and drives this screen through the
 * `IMGroupListView` callbacks implemented here, which cover the list adapter, load state, tab
 * types, search results and error panel. `onCreate` runs its setup in a fixed order: bind views,
 * build the list and the hidden search bar, attach listeners, then create the presenter and
 * request the group types. The visibility of `searchResultRootView` is the shared flag for search
 * mode. `hideSearchView` and the back-key override both rely on it.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.GroupTypeMeta;
import top.ejj.jwh.module.im.group.presenter.IIMGroupListPresenter;
import top.ejj.jwh.module.im.group.presenter.IMGroupListPresenter;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import top.ejj.jwh.module.im.group.view.base.IMGroupListView;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * Class: IMJoinGroupListActivity
 * 加入群 列表
 */
public class IMJoinGroupListActivity extends BaseActivity implements IMGroupListView {

    private static final String TAG = IMJoinGroupListActivity.class.getSimpleName();
    /**
     * Assigned only in `initData`, which runs after `initView` and `setListener`; the listeners
     * created there read this field only when they fire, by which time it is set.
     */
    IIMGroupListPresenter mPresenter;
    @BindView(R.id.rv_group_list)
    LRecyclerView rvList;
    @BindView(R.id.rv_search_group_result)
    RecyclerView rvSearchList;
    /**
     * Made focusable in `initView`, but search mode is entered through clicks on the surrounding
     * `layoutInput`, not by typing here.
     */
    @BindView(R.id.edt_input)
    TextView etInput;

    @BindView(R.id.layout_group_type)
    TabLayout rgGroupType;
    @BindView(R.id.layout_search_root)
    FrameLayout searchResultRootView;
    @BindView(R.id.second_type_root)
    LinearLayout secondTypeRoot;
    @BindView(R.id.scroll_group_type_second)
    HorizontalScrollView scSecondType;
    @BindView(R.id.layout_error)    LinearLayout layoutError;
    @BindView(R.id.img_error)       ImageView imgError;
    @BindView(R.id.tv_error)        TextView tvError;
    @BindView(R.id.layout_input)    LinearLayout layoutInput;

    /**
     * These three views are not bound by ButterKnife; `initView` inflates them from the separate
     * title-bar layout `im_activity_search_title_bar`.
     */
    CleanEditText searchEdit;
    View searchRootView;
    TextView tvSearchCancel;
    @BindView(R.id.tv_search_group_none)
    TextView tvSearchGroupNone;

    /**
     * Plain launch with no extras and no request code, so this screen returns nothing to its
     * caller.
     */
    public static void startActivity(BaseActivity activity){
        Intent intent = new Intent(activity,IMJoinGroupListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before `ButterKnife.bind`, because the binding looks views
        // up in the window's decor view and fails on any required id it cannot find.
        super.setContentView(R.layout.im_avtivity_join_group_list);
        super.setTitleText(getString(R.string.im_menu_add_group_title));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        // The order matters: `initView` and `setListener` need the bound views, and `initData`
        // must come last so the presenter can call `setAdapter` on a configured list.
        initView();
        setListener();
        initData();
    }

    private void initView(){
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider thickness comes from the `line_width` dimension, scaled through
        // `SizeUtils.getAutoHeight`.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvList.addItemDecoration(itemDecorationLinear);
        RefreshLoadMoreHelper.getInstance().setStyle(rvList);

        // init titleBarLayout
        if (searchRootView == null){
            searchRootView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = (TextView) searchRootView.findViewById(R.id.tv_search_cancel);
            searchEdit = (CleanEditText) searchRootView.findViewById(R.id.edt_search_input);
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSearchView();
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Clearing the text empties the results and shows the empty list rather than
                    // the "none" label; any non-empty text starts a search on every keystroke.
                    if (s.length() <= 0) {
                        mPresenter.clearSearchResult();
                        showSearchList();
                    }else {
                        mPresenter.doSearchGroup(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search action with non-empty input searches and hides
                    // the keyboard; returning true consumes every editor action, including ones
                    // that are ignored.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (searchEdit.length() > 0) {
                            mPresenter.doSearchGroup(textView.getText().toString());
                            //隐藏软键盘
                            dismissKeyboard();
                        }
                    }
                    return true;
                }
            });
        }
        // The bar is added hidden; `showSearchView` reveals it and `hideSearchView` hides it
        // again.
        addTitleCustomView(searchRootView);
        setTitleCustomViewVisibility(false);
    }

    private void setListener(){
        // Pulling never triggers the refresh listener below while this is disabled, but load-more
        // paging still works.
        rvList.setPullRefreshEnabled(false); // 禁用下拉刷新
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
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity,rvList);
        layoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.initSearchAction();
            }
        });
    }

    private void initData(){
        // The presenter takes this view and the fixed argument "0"; it calls back into the
        // interface methods below.
        mPresenter = new IMGroupListPresenter(this,"0");
        // The list adapter is created before the types are requested, so data loaded for the first
        // tab has an adapter to go into.
        mPresenter.initAdapter();
        mPresenter.getGroupType();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void loadFailure(String lastId, NetResponseInfo netResponseInfo, NetRequestFailCallBack
            netFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvList, netResponseInfo, netFailCallBack);
    }

    @Override
    public void showGroupDetail(String groupId,int groupStatus) {
        // The request code routes the detail screen's result back into `onActivityResult` below.
        IMGroupDetailActivity.startActivity(this,groupId,IMCodeUtil.REQUEST_CODE_JOIN_IM_GROUP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 用户操作群（加入群| 申请入群）
        if (requestCode == IMCodeUtil.REQUEST_CODE_JOIN_IM_GROUP && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if(bundle!=null){
                    String groupId = bundle.getString("key_group_id");
                    if(!BaseUtils.isEmptyString(groupId)){
                        mPresenter.refreshGroupState(groupId);
                    }
                }
            }
        }
    }

    @Override
    public void showSearchView() {
        // Any error panel is hidden first so it does not cover the results. The keyboard opens on
        // the bar's inner `EditText`, and the search adapter is then set up and the result panel
        // made visible, which is the state `onKeyDown` tests.
        dismissError();
        EditText edt_search = searchEdit.getEditText();
        setTitleCustomViewVisibility(true);
        edt_search.requestFocus();
        showKeyboard(edt_search);
        initSearchView();
    }

    private void initSearchView(){
        mPresenter.initSearchAdapter();
        searchResultRootView.setVisibility(View.VISIBLE);
    }

    private void hideSearchView(){
        // Undoes `showSearchView` step by step: it empties the input, hides the bar and result
        // panel, drops the results, then lets the presenter restore whatever error state the main
        // list had.
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        mPresenter.clearSearchResult();
        searchResultRootView.setVisibility(View.GONE);
        mPresenter.restoreError();
    }

    @Override
    public void setSearchAdapter(IMGroupListRecyclerAdapter searchAdapter) {
        // A new layout manager is created each time the presenter supplies a search adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSearchList.setLayoutManager(linearLayoutManager);
        rvSearchList.setAdapter(searchAdapter); // 设置适配器
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search panel is visible, Back closes search mode instead of leaving the
        // screen; otherwise the default handling applies.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode && searchResultRootView.getVisibility() == View.VISIBLE) {
            hideSearchView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSearchList() {
        // `INVISIBLE` rather than `GONE` keeps both views' space in the layout, so the panel does
        // not jump when switching between results and the "none" label.
        rvSearchList.setVisibility(View.VISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSearchNone() {
        tvSearchGroupNone.setVisibility(View.VISIBLE);
        rvSearchList.setVisibility(View.INVISIBLE);

    }

    @Override
    public void setViewType(List<GroupTypeMeta> firstTypeList) {
        // do groupTypeSecondAction data
        List<GroupTypeMeta> secondTypeList = new ArrayList<>();
        for (GroupTypeMeta groupTypeMeta:firstTypeList){
            if(!BaseUtils.isEmptyList(groupTypeMeta.getSons())){
                for(GroupTypeMeta typeMeta : groupTypeMeta.getSons()){
                    secondTypeList.add(typeMeta);
                }
            }
        }

        // draw button for GroupType;
        for (int x = 0;x < firstTypeList.size();x ++){
            // Each top-level type becomes a tab tagged with its meta object, which `onTabSelected`
            // reads back. Every type is marked selected here.
            final GroupTypeMeta type = firstTypeList.get(x);
            TabLayout.Tab button = rgGroupType.newTab();
            button.setTag(type);
            button.setText(type.getName());
            type.setSelected(true);
            // `TabLayout` selects the first tab added, but the listener is attached only after the
            // loop, so that selection fires no callback; this explicit call loads the first type's
            // data instead.
            if (x == 0){
                mPresenter.getGroupData(type);
            }
            rgGroupType.addTab(button);
        }
        rgGroupType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GroupTypeMeta buttonType = (GroupTypeMeta) tab.getTag();
                buttonType.setSelected(true);
                // The tab labelled "全部" always hides the second-level row and loads its own type
                // directly, even if that type has sons.
                if (tab.getText().equals("全部")){
                    scSecondType.setVisibility(View.GONE);
                    mPresenter.getGroupData(buttonType);
                }else {
                    // 判断是否含有二级菜单
                    if (!BaseUtils.isEmptyList(buttonType.getSons())) {
                        // 创建二级菜单
                        secondTypeRoot.removeAllViews();
                        scSecondType.setVisibility(View.VISIBLE);
                        for( int y = 0 ; y < buttonType.getSons().size();y ++){
                            final GroupTypeMeta secondType = buttonType.getSons().get(y);
                            final TextView tvSecondType = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_im_group_second, null);
                            tvSecondType.setText(secondType.getName());
                            tvSecondType.setTag(secondType);
                            if (y == 0){
                                secondType.setSelected(true);
                                tvSecondType.setTextColor(getResources().getColor(R.color.main));
                                tvSecondType.setBackground(getResources().getDrawable(R.color.white));
                                mPresenter.getGroupData(secondType);
                            }
                            tvSecondType.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each click walks every chip in the row and compares ids with
                                    // the clicked chip's type. Matches are marked selected,
                                    // highlighted and loaded; the rest get the unselected colours.
                                    // Example: with chips A, B and C, clicking B greys A and C,
                                    // highlights B, and requests B's data once.
                                    GroupTypeMeta secondType = (GroupTypeMeta) tvSecondType.getTag();
                                    for (int z = 0;z < secondTypeRoot.getChildCount();z++){
                                        TextView view = (TextView) secondTypeRoot.getChildAt(z);
                                        GroupTypeMeta type = (GroupTypeMeta) view.getTag();
                                        if (secondType.getId().equals(type.getId())) {
                                            type.setSelected(true);
                                        } else {
                                            type.setSelected(false);
                                        }
                                        if (type.isSelected()){
                                            view.setTextColor(getResources().getColor(R.color.main));
                                            view.setBackground(getResources().getDrawable(R.color.white));
                                            mPresenter.getGroupData(type);
                                        }else {
                                            view.setTextColor(getResources().getColor(R.color.main_font_lv_1));
                                            view.setBackground(getResources().getDrawable(R.color.main_bg_lv_1));
                                        }
                                    }
                                }
                            });
                            secondTypeRoot.addView(tvSecondType);
                        }
                    }else {
                        // A tab other than "全部" with no sons hides the row and loads its own
                        // data.
                        scSecondType.setVisibility(View.GONE);
                        mPresenter.getGroupData(buttonType);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showError(int resId, CharSequence errorText) {
        layoutError.setVisibility(View.VISIBLE);
        // A zero or negative resource id hides the image. An empty text falls back to the
        // `null_data_content` string, so the panel never shows a blank message.
        if (resId <= 0){
            imgError.setVisibility(View.GONE);
        }else {
            imgError.setVisibility(View.VISIBLE);
            imgError.setImageResource(resId);
        }
        tvError.setText(BaseUtils.isEmptyString(errorText)?getString(R.string.null_data_content):errorText);
    }

    @Override
    public void dismissError() {
        // `INVISIBLE` keeps the error panel's layout space while it is hidden.
        layoutError.setVisibility(View.INVISIBLE);
    }
}
