/*
 * Android screen for picking users to invite from a community, with a horizontal strip of chosen
 * users, a search box, two linked vertical lists and a separate search-result list. The static
 * starters pack the community as JSON, an optional group id and a selection limit into a nested
 * Bundle. onCreate reads them back into a UserInvitePresenter, which builds the adapters, loads
 * data and then drives this view through IUserInviteView. The "complete" action on the right title
 * button forwards to the presenter's submit. Typing only triggers a search on the keyboard's
 * search action, and clearing the box switches back to the browse lists.
 */
package top.ejj.jwh.module.user.invite.view;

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
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.user.invite.presenter.IUserInvitePresenter;
import top.ejj.jwh.module.user.invite.presenter.UserInvitePresenter;

public class UserInviteActivity extends BaseActivity implements IUserInviteView {
    @BindView(R.id.rv_selected)
    RecyclerView rv_selected;
    @BindView(R.id.edt_input)
    CleanEditText edt_input;
    @BindView(R.id.rv_parent)
    RecyclerView rv_parent;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    private TextView right_1;

    //controller
    private IUserInvitePresenter userInvitePresenter;

    /**
     * Opens the screen with no group id and the default request code of 14.
     */
    public static void startActivity(BaseActivity baseActivity, Community community, int limitCount) {
        startActivity(baseActivity, community, null, limitCount);
    }

    public static void startActivity(BaseActivity baseActivity, Community community, String groupId, int limitCount) {
        startActivity(baseActivity, community, groupId, limitCount, 14);
    }

    /**
     * The Bundle keys set here must match the ones read in initData; the community goes in as a
     * JSON string and is parsed back with fastjson. The result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void startActivity(BaseActivity baseActivity, Community community, String groupId, int limitCount
            , int requestCode) {
        Intent intent = new Intent(baseActivity, UserInviteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Community", JSON.toJSONString(community));
        bundle.putString("GroupId", groupId);
        bundle.putInt("LimitCount", limitCount);
        intent.putExtra("Bundle", bundle);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so BaseActivity can take the keyboard setting into account
        // during its own creation.
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_invite);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // initView has to run before setListener, which attaches the submit listener to right_1,
        // and right_1 is only assigned inside initView.
        initView();
        setListener();
        initData();
    }

    /**
     * Sets up each list's layout and spacing. The selected strip scrolls horizontally with
     * transparent gaps, the parent and search lists use thin line dividers, and the child list has
     * no decoration.
     */
    private void initView() {
        // Clears the text of the left title button.
        super.getLeft1().setText("");
        right_1 = super.getRight1();
        right_1.setText(R.string.complete);

        rv_selected.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selected.setLayoutManager(layoutManager);
        DividerItemDecoration divider = DividerItemDecoration.getDefault();
        divider.setDivider(new ColorDrawable(super.getResColor(R.color.transparent)));
        divider.setDividerWidth(SizeUtils.getAutoHeight(super.getResDimension(R.dimen.horizontal_space_small)));
        divider.setDividerHeight(SizeUtils.getAutoHeight(super.getResDimension(R.dimen.vertical_space_small)));
        // Gaps appear only between chosen users, not before the first or after the last.
        divider.setIncludeEdge(false);
        rv_selected.addItemDecoration(divider);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_parent.setLayoutManager(layoutManager);
        divider = DividerItemDecoration.getDefault();
        divider.setDivider(new ColorDrawable(super.getResColor(R.color.main_line)));
        divider.setDividerHeight(SizeUtils.getAutoHeight(super.getResDimension(R.dimen.line_width)));
        rv_parent.addItemDecoration(divider);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_child.setLayoutManager(layoutManager);

        rv_search.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(layoutManager);
        divider = DividerItemDecoration.getDefault();
        divider.setDivider(new ColorDrawable(super.getResColor(R.color.main_line)));
        divider.setDividerHeight(SizeUtils.getAutoHeight(super.getResDimension(R.dimen.line_width)));
        // Unlike the selected strip, the search list also draws a line at its outer edges.
        divider.setIncludeEdge(true);
        rv_search.addItemDecoration(divider);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInvitePresenter.doSubmit();
            }
        });
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the box reacts here: when the text becomes empty the browse lists
                // come back. Non-empty text does not search until the keyboard's search action is
                // pressed.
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
                // A search is requested only for the search action and only when the box holds
                // text. The listener returns true for every action, so it consumes all editor
                // actions, including ones it ignores.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_input.length() > 0) {
                        userInvitePresenter.doSearch();
                    }
                }
                return true;
            }
        });
    }

    private void initData() {
        Intent intent = super.getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        // The presenter is only created when the starter Bundle is present.
        if (bundle == null) {
            return;
        }

        userInvitePresenter = new UserInvitePresenter(this);
        Community community = JSON.parseObject(bundle.getString("Community"), Community.class);
        userInvitePresenter.setCommunity(community);
        userInvitePresenter.setGroupId(bundle.getString("GroupId"));
        // getInt returns 0 if LimitCount was never put.
        userInvitePresenter.setLimitCount(bundle.getInt("LimitCount"));
        // initAdapter runs before getData, so the adapters already exist when the first data
        // arrives.
        userInvitePresenter.initAdapter();

        userInvitePresenter.getData();
    }

    @Override
    public void refreshTitle(String title) {
        super.setTitleText(title);
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter_selected, BaseRecyclerAdapter adapter_parent,
                           BaseRecyclerAdapter adapter_child, BaseRecyclerAdapter adapter_search) {
        rv_selected.setAdapter(adapter_selected);
        rv_parent.setAdapter(adapter_parent);
        rv_child.setAdapter(adapter_child);
        rv_search.setAdapter(adapter_search);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // INVISIBLE rather than GONE, so the strip and the input keep their layout space while
        // there is no data.
        rv_selected.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
        edt_input.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // The two browse lists and the search list are always shown in opposite states. Leaving
        // search mode also clears any error view that the search may have put up.
        rv_parent.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_child.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(!isSearch ? View.INVISIBLE : View.VISIBLE);
        if (!isSearch) {
            super.dismissError();
        }
    }

    @Override
    public void refreshSubmit(List list_selected) {
        // Keeps the most recently added chosen user in view.
        RecyclerViewHelper.getInstance().scrollToBottom(rv_selected);
        // Example: with 3 users selected the button reads complete_num formatted with "3" and is
        // enabled. With 0 users it shows the plain complete text and is disabled, so an empty
        // selection cannot be submitted.
        int size = BaseUtils.getListSize(list_selected);
        if (size <= 0) {
            right_1.setText(R.string.complete);
        } else {
            right_1.setText(getString(R.string.complete_num, String.valueOf(size)));
        }
        right_1.setEnabled(size > 0);
    }

    @Override
    public void scrollToPosition(int position) {
        // Only the child list is scrolled. The selected strip has its own scroll in refreshSubmit.
        RecyclerViewHelper.getInstance().scrollToPositionByLayoutManager(rv_child, position);
    }

    @Override
    public String getInputContent() {
        // Returns the raw text as typed, with no trimming.
        return edt_input.getText().toString();
    }
}
