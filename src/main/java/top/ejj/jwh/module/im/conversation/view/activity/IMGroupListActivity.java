/*
 * Shows a filterable, paged list of chat groups by type, with a search overlay in the title bar,
 * and passes every data decision to an IIMGroupListPresenter. onCreate binds views, then wires
 * listeners, then creates the presenter, which pushes adapters and load results back through the
 * IMGroupListView methods. A type tap or the first load goes to onTypeChange; typing in the search
 * box calls doSearchGroup; returning from a group detail screen refreshes that one group's state.
 * The search overlay's visibility decides whether the back key closes search or leaves the screen.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.presenter.IIMGroupListPresenter;
import top.ejj.jwh.module.im.conversation.presenter.IMGroupListPresenter;
import top.ejj.jwh.module.im.conversation.view.IMGroupListView;
import top.ejj.jwh.module.im.conversation.view.adapter.IMGroupListRecyclerAdapter;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * 群组列表展示、搜索群组activity
 */
public class IMGroupListActivity extends BaseActivity implements IMGroupListView {
    private static final String TAG = IMGroupListActivity.class.getSimpleName();
    //点击标题栏 搜索结果页面
    @BindView(R.id.layout_search_root) FrameLayout searchResultRootView;
    //标题栏搜索相关
    @BindView(R.id.edt_input) TextView etInput;
    @BindView(R.id.layout_input) LinearLayout layoutInput;
    //无搜索结果
    @BindView(R.id.tv_search_group_none) TextView tvSearchGroupNone;
    //群组类型
    @BindView(R.id.layout_group_type) RadioGroup rgGroupType;
    @BindView(R.id.type_all) RadioButton rbTypeAll;
    @BindView(R.id.type_love) RadioButton rbTypeLove;
    @BindView(R.id.type_fun) RadioButton rbTypeFun;
    @BindView(R.id.type_other) RadioButton rbTypeOther;
    @BindView(R.id.rv_group_list) LRecyclerView rvList;//筛选结果
    TextView tvSearchCancel;//取消搜索
    CleanEditText searchEdit;//搜索输入框
    @BindView(R.id.rv_search_group_result) RecyclerView rvSearchList;//搜索结果

    View searchRootView;//标题栏的搜索布局




    IIMGroupListPresenter mPresenter;

    /**
     * @param activity 启动本页面的activity
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, IMGroupListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound fields would find no views.
        super.setContentView(R.layout.im_avtivity_join_group_list);
        super.setTitleText(getString(R.string.im_menu_add_group_title));
        //设置返回按钮
        super.setLeft1Visibility(true);

        // Fills the @BindView fields; tvSearchCancel, searchEdit and searchRootView are not among
        // them and are set in initView instead.
        ButterKnife.bind(activity);

        // initView and setListener run before initData creates mPresenter, so the listeners only
        // read mPresenter later, when an event fires.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        getLeft1().setText(getString(R.string.im_title_left_text_back_cancel));
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);

        //RecylerView 加载更多 + 分割线
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvList.addItemDecoration(itemDecorationLinear);//添加分割线
        RefreshLoadMoreHelper.getInstance().setStyle(rvList);

        // Guards the inflation so that a second call to initView reuses the title search layout.
        if(searchRootView==null) {//初始化标题栏搜索布局
            searchRootView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar,null);
            tvSearchCancel = (TextView) searchRootView.findViewById(R.id.tv_search_cancel);
            searchEdit = (CleanEditText) searchRootView.findViewById(R.id.edt_search_input);
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSearchView();
                }
            });
            //输入改变
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied box clears old results and shows the result list, not the
                    // no-result message.
                    if(s.length()<=0){
                        mPresenter.clearSearchResult();
                        showSearchList();
                    }else {
                        mPresenter.doSearchGroup(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //搜索按钮回车事件
                    if(actionId == EditorInfo.IME_ACTION_SEARCH){
                        if(searchEdit.length()>0){
                            mPresenter.doSearchGroup(v.getText().toString());
                            dismissKeyboard();//不遮挡搜索结果
                        }
                    }
                    return true;
                }
            });
        }

        addTitleCustomView(searchRootView);
        setTitleCustomViewVisibility(false);
    }

    private void setListener(){
        //关闭下拉刷新
        rvList.setPullRefreshEnabled(false);
        rvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.downRefreshData();
            }
        });
        //加载更多
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rvList);

        // One listener serves all type buttons: the presenter is told of the change first, then
        // the list reloads.
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onTypeChange();
                rvList.forceToRefresh();
            }
        };
        BaseUtils.setRadioGroupClickListener(rgGroupType,onclickListener);

        layoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title input only asks the presenter to start searching; the overlay
                // opens through showSearchView.
                mPresenter.initSearchAction();
            }
        });
    }

    private void jumpToSearch(){
        IMSearchGroupActivity.startActivity(this);
    }

    private void initData() {
        // The presenter takes this activity as its view, so it must be created before any call
        // that uses it.
        mPresenter = new IMGroupListPresenter(this,"0");
        mPresenter.initAdapter();
        //默认选中第一个
        BaseUtils.setRadioGroupChecked(rgGroupType,0);
        //设置首次加载数据
        mPresenter.onTypeChange();
    }

    @Override
    public int getType() {
        // The index of the checked radio button, for example 0 for the first button, which
        // initData checks.
        return  BaseUtils.getCheckedButtonIndex(rgGroupType);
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
        RefreshLoadMoreHelper.getInstance().loadComplete(activity,rvList);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMoreData) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity,rvList,hasMoreData);
    }

    @Override
    public void loadFailure(String type, NetResponseInfo responseInfo, NetRequestFailCallBack netFail) {
        RefreshLoadMoreHelper.getInstance().loadFailure(type,activity,rvList,responseInfo,netFail);
    }

    @Override
    public void showGroupDetail(String groupChatId, int GroupState) {
        // Request code 4 is the one onActivityResult matches to refresh a returned group.
        IMGroupDetailActivity.startActivity(this,groupChatId,GroupState,4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从群组详情页返回
        if(requestCode == 4 && resultCode == RESULT_OK && data != null){
            Bundle bundle = data.getBundleExtra("Bundle");
            if(bundle!=null){
                String GroupId = bundle.getString("GroupId");
                if(!BaseUtils.isEmptyString(GroupId)){
                    //刷新列表页面对应项的状态
                    mPresenter.refreshGroupState(GroupId);
                }
            }
        }
    }

    /**
     * 显示搜索视图
     */
    @Override
    public void showSearchView() {
        // Shows the title search bar, hides the back button, then focuses the input and raises the
        // keyboard before the result area is prepared.
        dismissError();
        EditText edt_search = searchEdit.getEditText();
        setTitleCustomViewVisibility(true);
        getLeft1().setVisibility(View.INVISIBLE);
        edt_search.requestFocus();
        showKeyboard(edt_search);
        initSearchView();
    }

    private void initSearchView(){
        // Builds the search adapter before the result area is made visible.
        mPresenter.initSearchAdapter();
        searchResultRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showSearchView: empties the input, restores the title and back button, drops
     * results, hides the overlay and restores the error state.
     */
    private void hideSearchView(){
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        getLeft1().setVisibility(View.VISIBLE);
        mPresenter.clearSearchResult();
        searchResultRootView.setVisibility(View.GONE);

        //清空错误提示
        mPresenter.restoreError();
    }

    @Override
    public void setSearchAdapter(IMGroupListRecyclerAdapter searchAdapter) {
        // A new layout manager is set on each call, together with the adapter it is given.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvSearchList.setLayoutManager(linearLayoutManager);
        rvSearchList.setAdapter(searchAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search overlay is visible, back closes search instead of leaving the screen.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && searchResultRootView.getVisibility() == View.VISIBLE){
            hideSearchView();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSearchList() {
        // The result list and the no-result message are shown one at a time; each method hides the
        // other view.
        rvSearchList.setVisibility(View.VISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSearchNone() {
        tvSearchGroupNone.setVisibility(View.VISIBLE);
        rvSearchList.setVisibility(View.INVISIBLE);
    }
}
