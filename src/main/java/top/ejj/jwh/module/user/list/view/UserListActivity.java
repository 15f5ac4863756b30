/*
 * Shows a user list of a given type with pull-to-refresh and a search box that swaps the list for
 * a results list. The type travels in the launch intent; initData hands it to a presenter, which
 * reads the typed query through getInputContent and drives the screen through the view methods.
 * Typing toggles the cancel button, and clearing the text, by hand or via cancel, switches back
 * from search results to the list. Both lists share one style and each gets the image loader's
 * scroll listener.
 */
package top.ejj.jwh.module.user.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.list.presenter.IUserListPresenter;
import top.ejj.jwh.module.user.list.presenter.UserListPresenter;

/**
 * 用户列表
 */
public class UserListActivity extends BaseActivity implements IUserListView {
    /**
     * The type is wrapped in a nested Bundle under key "Bundle", stored as "Type"; initData reads
     * the same two keys, so both places must change together.
     */
    public static void startActivity(BaseFrameActivity activity, String type) {
        Intent intent = new Intent(activity, UserListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("Type", type);
        intent.putExtra("Bundle", bundle);

        activity.startActivity(intent);
    }

    @BindView(R.id.edt_input)
    CleanEditText edt_input; // 输入

    @BindView(R.id.layout_cancel)
    View layout_cancel; // 取消按键

    @BindView(R.id.srl_user)
    SwipeRefreshLayout srl_user;

    @BindView(R.id.rv_user)
    RecyclerView rv_user; // 用户列表

    @BindView(R.id.rv_search)
    RecyclerView rv_search; // 搜索结果

    @BindView(R.id.layout_slogan)
    View layout_slogan;

    private IUserListPresenter userListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title is set here; refreshView sets it later from the presenter.
        super.setContentView(R.layout.activity_user_list);

        super.setLeft1Visibility(true);

        // 绑定控件
        ButterKnife.bind(activity);

        initView();
        setListener();
        // initData runs after listeners are registered and starts the first automatic refresh.
        initData();
    }

    private void initView() {
        // user
        setRecyclerView(rv_user);
        // search
        setRecyclerView(rv_search);
    }

    private void setListener() {
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked case: typing "a" gives length 1, so cancel becomes enabled and visible;
                // deleting it gives length 0, hiding cancel with GONE and restoring the user list.
                layout_cancel.setEnabled(s.length() > 0);
                layout_cancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() <= 0) {
                    refreshSearchVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key with non-empty input triggers a search, so an empty query
                // never reaches the presenter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_input.length() > 0) {
                        userListPresenter.doSearch();
                    }
                }
                // Returning true consumes every editor action, search or not.
                return true;
            }
        });
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which hides cancel and
                // leaves search mode.
                edt_input.setText(null);
            }
        });

        // refreshListener
        srl_user.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userListPresenter.downRefreshData();
            }
        });

        // 监听RecyclerView的滑动
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_user);
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_search);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle the method stops before the presenter is created or any data is
        // loaded.
        if (bundle == null) {
            return;
        }

        userListPresenter = new UserListPresenter(this);
        userListPresenter.initAdapter();
        // The type is passed before autoRefreshData, so the first load is requested after the
        // presenter has it.
        userListPresenter.setType(bundle.getString("Type"));
        userListPresenter.autoRefreshData();
    }

    @Override
    public String getInputContent() {
        // Returns the raw text without trimming; the presenter reads the query here when
        // searching.
        return edt_input.getText().toString();
    }

    /**
     * Applies the same vertical layout and divider styling to either list; each call adds another
     * divider decoration, so it runs once per list.
     */
    private void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void refreshView(String title, String hintSearch) {
        super.setTitleText(title);
        edt_input.setHint(hintSearch);
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter userAdapter, BaseRecyclerAdapter searchAdapter) {
        rv_user.setAdapter(userAdapter);
        rv_search.setAdapter(searchAdapter);
    }

    @Override
    public void refreshFinish() {
        srl_user.setRefreshing(false);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // INVISIBLE rather than GONE keeps the input row's space, so the layout below does not
        // shift when data is empty.
        edt_input.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
        layout_cancel.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // The two lists are toggled opposite each other with INVISIBLE, so both keep their layout
        // space and only one is seen.
        rv_user.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
        if (!isSearch) { // 输入框内容变化后，清除异常操作提示信息
            dismissError();

            refreshSloganVisible(false);
        }
    }

    @Override
    public void refreshSloganVisible(boolean isVisible) {
        // Shown only on request; leaving search mode always hides it.
        layout_slogan.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
