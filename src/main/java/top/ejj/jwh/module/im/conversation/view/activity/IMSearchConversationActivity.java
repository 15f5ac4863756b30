/*
 * Shows a searchable list of IM conversations. It puts a search bar in the title area and passes
 * each text change or keyboard search action to an ISearchConversationPresenter. Through the
 * IMConversationListView callbacks, that presenter supplies the list adapter, reveals the search
 * bar, clears the search state or closes the screen. onCreate fixes the setup order: the layout is
 * set and bound before initView configures the list, and the presenter is built last, in initData.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.presenter.IMSearchConversationPresenter;
import top.ejj.jwh.module.im.conversation.presenter.ISearchConversationPresenter;
import top.ejj.jwh.module.im.conversation.view.IMConversationListView;

public class IMSearchConversationActivity extends BaseActivity implements IMConversationListView {

    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;

    TextView tvSearchCancel;
    CleanEditText searchEdit;
    View searchTitleView;

    /**
     * Assigned only in initData, which runs after the search listeners are registered; those
     * listeners dereference it, so it must be set before any input reaches them.
     */
    ISearchConversationPresenter mPresenter;

    /**
     * Starts the screen with no extras, so all the content it shows comes from the presenter.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, IMSearchConversationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_search_conversation);
        super.setTitleText(getString(R.string.app_name));
        super.setLeft1Visibility(true);
        // Binding has to happen before initView, which configures rvConversation and would find it
        // null otherwise.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring.
        rvConversation.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvConversation.setLayoutManager(layoutManager);
        // Dividers use the main_line color, with a height taken from line_width and scaled by
        // SizeUtils.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rvConversation.addItemDecoration(itemDecorationLinear);

        // The title bar is inflated only once, so a repeated initView call does not register its
        // listeners a second time; the same view is still added to the title below.
        if (searchTitleView == null) {
            searchTitleView = getLayoutInflater().inflate(R.layout.im_search_title_bar, null);
            tvSearchCancel = (TextView) searchTitleView.findViewById(R.id.tv_search_cancel);
            searchEdit = (CleanEditText) searchTitleView.findViewById(R.id.edt_search_input);
            searchEdit.setHint(getString(R.string.search));
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.cancelSearch();
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A non-empty query goes to the presenter on every keystroke. Clearing the
                    // field to zero length asks the presenter to restore its earlier state instead
                    // of searching for an empty string.
                    if (s.length() > 0) {
                        mPresenter.searchConversation(s.toString());
                    } else {
                        mPresenter.restoreSearchState();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is consumed; returning false leaves the
                    // default handling of every other action in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        dismissKeyboard();
                        mPresenter.searchConversation(v.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
        }
        addTitleCustomView(searchTitleView);
    }

    private void setListener() {
    }

    private void initData() {
        mPresenter = new IMSearchConversationPresenter(this);
        mPresenter.initAdapter();
        mPresenter.initSearchState();
    }

    /**
     * The presenter calls this to install the adapter it built; the list has no adapter until
     * then.
     */
    @Override public void setAdapter(BaseRecyclerAdapter adapter) {
        rvConversation.setAdapter(adapter);
    }

    /**
     * Reveals the title search bar and forces focus onto its inner EditText, so the soft keyboard
     * opens ready for typing.
     */
    @Override public void showSearchView() {
        setTitleCustomViewVisibility(true);
        searchEdit.getEditText().setFocusable(true);
        searchEdit.getEditText().setFocusableInTouchMode(true);
        searchEdit.getEditText().requestFocus();
        showKeyboard(searchEdit.getEditText());
    }

    @Override public void closeView() {
        finish();
    }

    /**
     * Hides the keyboard and any error display; it does not touch the query text or the list.
     */
    @Override public void clearSearch() {
        dismissKeyboard();
        dismissError();
    }
}
