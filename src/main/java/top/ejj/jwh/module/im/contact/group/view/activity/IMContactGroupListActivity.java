/*
 * Shows the groups the user has joined, with a search mode layered over the same screen. onCreate
 * inflates the layout, binds views, builds a search title bar, wires input listeners and then
 * creates the presenter, which loads data and calls back into the view methods to swap panels.
 * Typing sends each non-empty text to the presenter's search, while clearing it resets the search
 * panel. Tapping the llInputCounterfeit row enters search mode, the cancel label leaves it, and a
 * quit result from a group conversation resets the screen.
 */
package top.ejj.jwh.module.im.contact.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.contact.group.presenter.IMContactGroupPresenter;
import top.ejj.jwh.module.im.contact.group.presenter.IMContactPresenter;
import top.ejj.jwh.module.im.contact.group.view.IMContactGroupView;
import top.ejj.jwh.module.im.contact.group.view.adapter.IMContactGroupListAdapter;
import top.ejj.jwh.module.im.utils.IMCodeUtil;

public class IMContactGroupListActivity extends BaseActivity implements IMContactGroupView {

    public static final String TAG = IMContactGroupListActivity.class.getSimpleName();
    /**
     * Shown when there are no groups.
     */
    @BindView(R.id.ll_root_mate_none)
    LinearLayout llRootGroupNone;
    @BindView(R.id.ll_root_mate_list)
    LinearLayout llRootGroupList;
    @BindView(R.id.fl_root_search_mate)
    FrameLayout flRootSearchGroup;
    /**
     * Tapping this row opens search mode; it is a layout, not itself an editor.
     */
    @BindView(R.id.ll_input_counterfeit)
    LinearLayout llInputCounterfeit;
    @BindView(R.id.rv_mate)
    RecyclerView rvGroup;

    @BindView(R.id.tv_search_mate_none)
    TextView tvSearchGroupNone;
    @BindView(R.id.rv_search_mate)
    RecyclerView rvSearchGroup;

    /**
     * Search bar views built in code rather than bound, placed in the title area.
     */
    View searchTitleView;
    TextView tvSearchCancel;
    CleanEditText searchEdit;

    /**
     * Created in initData; the listeners set in initView use it only once the user acts.
     */
    IMContactPresenter groupPresenter;

    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, IMContactGroupListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound after setContentView so the bound ids exist, and initData comes last
        // so the adapters attach to ready RecyclerViews.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_committee_group);
        super.setTitleText(getString(R.string.chat_group));
        super.setLeft1Visibility(true);
        ButterKnife.bind(this);
        initView();
        setListener();
        initData();
    }


    private void initView() {
        getLeft1().setText(getString(R.string.title_contact));
        rvGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSearchGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The bar is inflated once; later runs reuse it and do not add listeners again.
        if (searchTitleView == null) {
            searchTitleView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = (TextView) searchTitleView.findViewById(R.id.tv_search_cancel);
            searchEdit = (CleanEditText) searchTitleView.findViewById(R.id.edt_search_input);

        searchEdit.setHint(getString(R.string.im_search_group_title));

            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel clears the text, hides the bar and restores the group list via the
                    // presenter.
                    groupPresenter.cancelSearch();
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke with text searches; emptying the field clears results instead
                    // of searching for an empty key.
                    if (s.length() > 0) {
                        groupPresenter.searchGroup(s.toString());
                    } else {
                        groupPresenter.restoreSearchState();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // 设置搜索监听事件
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard search key searches the current text even when empty, and
                    // returning true stops default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        dismissKeyboard();
                        groupPresenter.searchGroup(v.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
        }
        // Added hidden so the normal title shows until search mode starts.
        addTitleCustomView(searchTitleView);
        setTitleCustomViewVisibility(false);

    }

    private void setListener() {

        llInputCounterfeit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchView();
            }
        });
    }


    private void showSearchView() {
        // INVISIBLE keeps the list's space while the search panel covers it; focus settings are
        // turned on before requestFocus so the editor can take the keyboard.
        llRootGroupList.setVisibility(View.INVISIBLE);
        flRootSearchGroup.setVisibility(View.VISIBLE);
        searchEdit.getEditText().setFocusable(true);
        searchEdit.getEditText().setFocusableInTouchMode(true);
        searchEdit.getEditText().requestFocus();
        showKeyboard(searchEdit.getEditText());
        setTitleCustomViewVisibility(true);
        getLeft1().setVisibility(View.INVISIBLE);
    }


    private void initData() {
        groupPresenter = new IMContactGroupPresenter(this);
        groupPresenter.initAdapter();
        groupPresenter.loadData();
    }


    @Override
    public void setListAdapter(BaseRecyclerAdapter adapter) {
        // Adapters of other types are ignored.
        if (adapter instanceof IMContactGroupListAdapter) {
            rvGroup.setAdapter(adapter);
        }
    }

    @Override
    public void setSearchAdapter(BaseRecyclerAdapter adapter) {
        if (adapter instanceof IMContactGroupListAdapter) {
            rvSearchGroup.setAdapter(adapter);
        }
    }

    @Override
    public void showEmptyView() {
        // The empty state hides the list as INVISIBLE, while showListView removes the empty panel
        // with GONE.
        llRootGroupNone.setVisibility(View.VISIBLE);
        llRootGroupList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showListView() {
        llRootGroupNone.setVisibility(View.GONE);
        llRootGroupList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchView() {
        // Reverses showSearchView. When this text change reaches the watcher from initView, the
        // empty text also calls restoreSearchState.
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        getLeft1().setVisibility(View.VISIBLE);
        flRootSearchGroup.setVisibility(View.INVISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
        rvSearchGroup.setVisibility(View.INVISIBLE);
        llRootGroupList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showListSearchView() {
        rvSearchGroup.setVisibility(View.VISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptySearchView() {
        rvSearchGroup.setVisibility(View.INVISIBLE);
        tvSearchGroupNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void restoreSearchView() {
        // Neither results nor the no-match text is shown while the field is empty.
        rvSearchGroup.setVisibility(View.INVISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: request code of the group conversation, 500: result asking for a reset
        if(requestCode == IMCodeUtil.REQUEST_CODE_IM_CONVERSATION_GROUP && resultCode == IMCodeUtil.RESULT_CODE_IM_GROUP_QUIT_SUCCESS){
            groupPresenter.resetActivityStatus();
        }

    }

}
