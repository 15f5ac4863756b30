/*
 * Shows the committee colleague list and a search mode layered over it, as the view half of a
 * presenter pair. The activity builds the views and forwards user input to a
 * CommitteeContactPresenter. The presenter supplies adapters and calls back through the IMateView
 * methods to switch between the list, the empty state and the search results. onCreate must bind
 * the views, then wire the listeners, and only then create the presenter, which immediately sets
 * adapters and loads data. Search mode is entered by tapping the pseudo input box and left through
 * the presenter's cancelSearch, which is expected to call hideSearchView.
 */
package top.ejj.jwh.module.user.mate.view.activity;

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
import top.ejj.jwh.module.user.mate.presenter.CommitteeContactPresenter;
import top.ejj.jwh.module.user.mate.presenter.IMatePresenter;
import top.ejj.jwh.module.user.mate.view.IMateView;
import top.ejj.jwh.module.user.mate.view.adapter.CommitteeMateListAdapter;

/**
 * 委员会同事
 */
public class CommitteeMateActivity extends BaseActivity implements IMateView {

    public static final String TAG = CommitteeMateActivity.class.getSimpleName();

    @BindView(R.id.ll_root_mate_none)
    LinearLayout llRootMateNone;
    @BindView(R.id.ll_root_mate_list)
    LinearLayout llRootMateList;
    @BindView(R.id.rv_mate)
    RecyclerView rvMate;
    @BindView(R.id.tv_search_mate_none)
    TextView tvSearchMateNone;
    @BindView(R.id.rv_search_mate)
    RecyclerView rvSearchMate;
    /**
     * A clickable row that only looks like a search box; tapping it opens the real search bar in
     * the title area.
     */
    @BindView(R.id.ll_input_counterfeit)
    LinearLayout llInputCounterfeit;
    @BindView(R.id.fl_root_search_mate)
    FrameLayout flRootSearchMate;

    /**
     * Assigned in initData at the end of onCreate; the search listeners dereference it only when
     * they fire, which happens after onCreate has finished.
     */
    IMatePresenter matePresenter;

    View searchTitleView;
    TextView tvSearchCancel;
    CleanEditText searchEdit;

    /**
     * Starts this screen from any BaseActivity, with no extras in the intent.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, CommitteeMateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_committee_mate);

        super.setTitleText(getString(R.string.colleague));
        super.setLeft1Visibility(true);

        // Must come before initView and setListener, because both use the bound fields such as
        // rvMate and llInputCounterfeit.
        ButterKnife.bind(activity);
        initView();
        setListener();

        // Runs last so that the presenter's callbacks to setListAdapter and showListView find the
        // layout managers and views already prepared.
        initData();
    }

    private void initView() {

        getLeft1().setText(getString(R.string.title_contact));

        rvMate.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvSearchMate.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));

        // Guards against inflating and wiring a second search bar if initView is ever run again.
        if (searchTitleView == null) {
            searchTitleView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = (TextView) searchTitleView.findViewById(R.id.tv_search_cancel);
            searchEdit = (CleanEditText) searchTitleView.findViewById(R.id.edt_search_input);

            searchEdit.setHint(getString(R.string.hint_committee_mate_search));
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    matePresenter.cancelSearch();
                }
            });

            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Typing "wa" calls searchMate("wa"); deleting back to "" calls
                    // restoreSearchState, so the search results are reset rather than searched
                    // with an empty query.
                    if (charSequence.length() > 0) {
                        matePresenter.searchMate(charSequence.toString());
                    } else {
                        matePresenter.restoreSearchState();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search key is handled: it hides the keyboard and
                    // searches the current text. Returning true consumes the action, and any other
                    // action falls through to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        dismissKeyboard();
                        matePresenter.searchMate(textView.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
        }
        // The search bar is attached to the title but kept hidden until showSearchView makes it
        // visible.
        addTitleCustomView(searchTitleView);
        setTitleCustomViewVisibility(false);
    }

    private void setListener() {
        llInputCounterfeit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchView();
            }
        });
    }

    private void showSearchView() {
        // INVISIBLE rather than GONE keeps the list's layout in place, so hideSearchView can
        // reveal it again without a re-layout.
        llRootMateList.setVisibility(View.INVISIBLE);
        flRootSearchMate.setVisibility(View.VISIBLE);
        // Focus has to be enabled and requested on the inner EditText before showKeyboard, or the
        // keyboard has no target to type into.
        searchEdit.getEditText().setFocusable(true);
        searchEdit.getEditText().setFocusableInTouchMode(true);
        searchEdit.getEditText().requestFocus();
        showKeyboard(searchEdit.getEditText());

        setTitleCustomViewVisibility(true);
        getLeft1().setVisibility(View.INVISIBLE);
    }

    private void initData() {
        matePresenter = new CommitteeContactPresenter(this);
        matePresenter.initAdapter();
        matePresenter.loadData();
    }

    @Override
    public void setListAdapter(BaseRecyclerAdapter recyclerAdapter) {
        // Adapters of any other type are ignored silently, so a presenter that passes a different
        // adapter class leaves the list empty.
        if (recyclerAdapter instanceof CommitteeMateListAdapter) {
            rvMate.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void setSearchAdapter(BaseRecyclerAdapter recyclerAdapter) {
        if (recyclerAdapter instanceof CommitteeMateListAdapter) {
            rvSearchMate.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void showEmptyView() {
        // Empty state and list share the same space; the list is made INVISIBLE here but the empty
        // view is made GONE in showListView.
        llRootMateNone.setVisibility(View.VISIBLE);
        llRootMateList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showListView() {
        llRootMateNone.setVisibility(View.GONE);
        llRootMateList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchView() {
        // Leaves search mode: clears the query, swaps the title back from the search bar to the
        // left button, hides both search result states and shows the list again.
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        getLeft1().setVisibility(View.VISIBLE);

        flRootSearchMate.setVisibility(View.INVISIBLE);
        tvSearchMateNone.setVisibility(View.INVISIBLE);
        rvSearchMate.setVisibility(View.INVISIBLE);

        llRootMateList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showListSearchView() {
        // Only one of the search result list and the "no result" text is visible at a time.
        rvSearchMate.setVisibility(View.VISIBLE);
        tvSearchMateNone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptySearchView() {
        rvSearchMate.setVisibility(View.INVISIBLE);
        tvSearchMateNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void restoreSearchView() {
        // Hides both search result states, showing the blank search overlay as it looked before
        // any query.
        rvSearchMate.setVisibility(View.INVISIBLE);
        tvSearchMateNone.setVisibility(View.INVISIBLE);
    }
}
