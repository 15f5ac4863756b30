/*
 * Runs a picker screen with three lists, all filled by adapters from an IMGroupSelectPresenter: a
 * horizontal strip of chosen entries, a vertical browsing list and a vertical search-result list.
 * The caller passes users that may not be chosen, serialized as JSON into the intent's "Bundle"
 * extra, along with a selection limit; initData hands both to the presenter. A search runs only
 * when the keyboard's search action fires with non-empty text, and clearing the field switches
 * back to the browsing list. The presenter reports selections through refreshSubmit, which updates
 * the complete button, and clicking that button calls the presenter's doSubmit.
 */
package top.ejj.jwh.module.im.group.view.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.presenter.IGroupSelectPresenter;
import top.ejj.jwh.module.im.group.presenter.IMGroupSelectPresenter;
import top.ejj.jwh.module.im.group.view.base.IMGroupSelectView;

public class IMGroupListSelectActivity extends BaseActivity implements IMGroupSelectView {
    @BindView(R.id.rv_selected)
    RecyclerView rv_selected;
    @BindView(R.id.edt_input)
    CleanEditText edt_input;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    private IGroupSelectPresenter mateInvitePresenter;

    /**
     * 启动页面
     *
     * @param activity  上下文
     * @param notOptionalUserList  不可选成员用户名单
     * @param limitCount 最大可选成员数量
     */
    public static void startActivity(BaseActivity activity, List<User> notOptionalUserList, int limitCount) {
        // Uses the fixed request code 14; a caller that must tell this result apart from another
        // request with code 14 should use the four-argument form.
        startActivity(activity, notOptionalUserList, limitCount, 14);
    }

    /**
     * 启动页面
     *
     * @param activity  上下文
     * @param notOptionalUserList  不可选成员用户名单
     * @param limitCount 最大可选成员数量
     * @param requestCode 请求启动该页面的code
     */
    public static void startActivity(BaseActivity activity, List<User> notOptionalUserList, int limitCount, int requestCode) {
        // The page is started for a result, so any result it sets reaches the caller's
        // onActivityResult under requestCode.
        Intent intent = new Intent(activity, IMGroupListSelectActivity.class);
        Bundle bundle = new Bundle();
        // A null or empty list leaves the key out entirely, so in initData getString returns null
        // for it.
        if (!BaseUtils.isEmptyList(notOptionalUserList)) {
            bundle.putString("NotOptionalUserList", JSON.toJSONString(notOptionalUserList));
        }
        // Always written, so initData's getInt never falls back to its default of 0.
        bundle.putInt("LimitCount", limitCount);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_select);
        super.setTitleText("选择群组");
        super.setLeft1Visibility(true);
        // The right title button serves as the complete button; initView sets its label, and
        // refreshSubmit later sets its count and enabled state.
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        getRight1().setText(R.string.complete);
        getLeft1().setText("");

        // Selected strip: horizontal, with transparent gaps between items but, because includeEdge
        // is false, no gap at the outer edges.
        rv_selected.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selected.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoHeight(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        itemDecorationLinear.setIncludeEdge(false);
        rv_selected.addItemDecoration(itemDecorationLinear);

        // The browsing list gets no divider and no fixed-size hint, unlike the other two lists.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_child.setLayoutManager(layoutManager);

        rv_search.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(layoutManager);
        // Search results get line-coloured dividers with includeEdge set to true, unlike the
        // selected strip.
        itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_search.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mateInvitePresenter.doSubmit();
            }
        });

        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only an emptied field is acted on here: the search list is hidden and the
                // browsing list shown again; non-empty text waits for the search key.
                if (charSequence.length() <= 0) {
                    refreshSearchVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        edt_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // For example, pressing search on "ab" calls doSearch("ab"), while pressing search
                // on an empty field does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_input.length() > 0) {
                        mateInvitePresenter.doSearch(edt_input.getText().toString());
                    }
                }
                // Returning true for every action consumes it, so the editor does no default
                // handling for any IME action, search or not.
                return true;
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the "Bundle" extra, no presenter is created and no data is loaded.
        if (bundle == null) return;

        mateInvitePresenter = new IMGroupSelectPresenter(this);
        // If the caller sent an empty list, the key is absent and the string given to parseArray
        // is null.
        mateInvitePresenter.setNotOptionalUserList(JSON.parseArray(bundle.getString("NotOptionalUserList"), User.class));
        mateInvitePresenter.setLimitCount(bundle.getInt("LimitCount"));

        // The exclusion list and the limit are given to the presenter before initAdapter and
        // loadData run.
        mateInvitePresenter.initAdapter();
        mateInvitePresenter.loadData();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showSearchNoneView() {

    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // INVISIBLE rather than GONE keeps the hidden list's layout space; in either mode exactly
        // one of the two lists is visible.
        rv_child.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
        // Leaving search mode also dismisses any error the base activity is showing.
        if (!isSearch)
            dismissError();
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter selectedAdapter, BaseRecyclerAdapter childAdapter, BaseRecyclerAdapter searchAdapter) {
        rv_selected.setAdapter(selectedAdapter);
        rv_child.setAdapter(childAdapter);
        rv_search.setAdapter(searchAdapter);
    }

    @Override
    public void refreshSubmit(List userList) {
        // Keeps the end of the selected strip in view after each change.
        RecyclerViewHelper.getInstance().scrollToBottom(rv_selected);
        // Example: a list of three gives count 3, the complete_num label filled with "3" and an
        // enabled button; an empty list restores the plain complete label and disables the button,
        // so nothing can be submitted with zero picks.
        int count = BaseUtils.getListSize(userList);
        if (count <= 0) {
            getRight1().setText(R.string.complete);
        } else {
            getRight1().setText(getString(R.string.complete_num, String.valueOf(count)));
        }
        getRight1().setEnabled(count > 0);
    }
}
