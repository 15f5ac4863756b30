/*
 * Searches the stored message history of one private or group conversation for a keyword and lists
 * the matching messages. The conversation tag, the target id and a parcelled search result arrive
 * as intent extras. A look-alike input row opens a search bar in the title, where each text change
 * or keyboard search action starts a query through IMHelper. The shared counter searchSeq numbers
 * every query and is bumped on clear or cancel, so late callbacks are dropped. Tapping a result
 * opens that conversation, passing the message's sent time.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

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

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.view.CleanEditText;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.adapter.IMSearchConversationAdapter;
import top.ejj.jwh.module.im.model.IMSearchConversationResult;
import top.ejj.jwh.module.im.utils.IMHelper;

public class SearchConversationHistoryActivity extends BaseActivity {

    private static final String TAG = SearchConversationHistoryActivity.class.getSimpleName();

    /**
     * Keys for the intent extras, and the tag values; searchHistory treats any tag other than
     * TAG_SEARCH_PRIVATE as a group conversation.
     */
    public static final String TAG_SEARCH_PRIVATE = "private";
    public static final String TAG_SEARCH_GROUP = "group";
    public static final String TAG_SEARCH = "im_search_tag";
    public static final String ID_SEARCH = "im_search_id";
    public static final String RESULT_SEARCH = "im_search_result";

    @BindView(R.id.rv_user_search)
    RecyclerView rvSearchList;

    @BindView(R.id.layout_search_result)
    LinearLayout layoutSearchResult;
    @BindView(R.id.layout_search_none)
    TextView layoutSearchNone;
    @BindView(R.id.layout_message_result_root)
    FrameLayout messageResultRootView;
    @BindView(R.id.layout_input_counterfeit)
    LinearLayout layoutCounterfeitInput;

    TextView tvSearchCancel;
    CleanEditText searchEdit;
    IMSearchConversationAdapter adapter;
    View searchEditRootView;

    /**
     * tag and id are filled from the extras in initData and choose the conversation that
     * searchHistory queries; keyword holds the latest query text.
     */
    String tag, id, keyword;
    /**
     * Number of the latest query; a callback carrying an older number is ignored. For example,
     * typing "a" and then "ab" gives numbers 1 and 2, so results for "a" that arrive after "ab"
     * are discarded.
     */
    int searchSeq;
    IMSearchConversationResult searchResult;


    /**
     * The search result passed here supplies the conversation and the title that are used when a
     * listed message is opened.
     */
    public static void startActivity(BaseFrameActivity activity
            , final String tag, final String id, final IMSearchConversationResult searchResult) {
        Intent intent = new Intent(activity, SearchConversationHistoryActivity.class);
        intent.putExtra(TAG_SEARCH, tag);
        intent.putExtra(ID_SEARCH, id);
        intent.putExtra(RESULT_SEARCH, searchResult);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_layout_search_history);
        super.setTitleText(getString(R.string.im_find_chat_history_text));
        super.setLeft1Visibility(true);
        // Binding comes before initView and setListener, which use the bound views. initData runs
        // last, so tag and id are read only later, when a search fires.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false);
        rvSearchList.setLayoutManager(linearLayoutManager);

        // Inflated only once, so a repeated call does not stack extra listeners onto the same
        // views.
        if (searchEditRootView == null) {
            searchEditRootView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = (TextView) searchEditRootView.findViewById(R.id.tv_search_cancel);
            searchEdit = (CleanEditText) searchEditRootView.findViewById(R.id.edt_search_input);
            searchEdit.setHint(getString(R.string.im_search_view_hint_text));
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSearchLayout();
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each non-empty change passes the keyword to the adapter and starts a new
                    // query. Emptying the field bumps searchSeq, so pending results are dropped,
                    // and shows the result panel with null data.
                    if (s.length() > 0) {
                        keyword = s.toString();
                        adapter.setKeyword(keyword);
                        searchHistory(keyword);
                    } else {
                        searchSeq++;
                        setListData(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        dismissKeyboard();
                        keyword = v.getText().toString();
                        adapter.setKeyword(keyword);
                        searchHistory(keyword);
                        return true;
                    }
                    return false;
                }
            });
        }
        addTitleCustomView(searchEditRootView);
        // The search bar starts hidden; only a tap on the look-alike input row reveals it.
        setTitleCustomViewVisibility(false);
    }

    /**
     * Cancel resets the screen: it clears the query, invalidates pending callbacks through
     * searchSeq, empties the list, shows the left title button again and hides all three result
     * panels.
     */
    private void hideSearchLayout() {
        searchEdit.setText(null);
        searchSeq++;
        adapter.setData(null);
        setTitleCustomViewVisibility(false);
        getLeft1().setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.INVISIBLE);
        layoutSearchNone.setVisibility(View.INVISIBLE);
        messageResultRootView.setVisibility(View.INVISIBLE);
    }

    private void setListener() {
        // This row only looks like an input; tapping it swaps in the real search bar in the title.
        layoutCounterfeitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchLayout();
            }
        });
        // The adapter is created here, after initView has registered the text listeners that use
        // it, and before any input can reach them.
        setAdapter();
    }

    private void showSearchLayout() {
        setTitleCustomViewVisibility(true);
        getLeft1().setVisibility(View.INVISIBLE);
        messageResultRootView.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.INVISIBLE);
        layoutSearchNone.setVisibility(View.INVISIBLE);
        searchEdit.getEditText().setFocusable(true);
        searchEdit.getEditText().setFocusableInTouchMode(true);
        searchEdit.getEditText().requestFocus();
        showKeyboard(searchEdit.getEditText());
    }

    private void setAdapter() {
        adapter = new IMSearchConversationAdapter(this, null);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Only Message items open a chat. The conversation type, target id and title come
                // from the search result in the intent, and the message's sent time is passed
                // along with them.
                Object object = adapter.getItem(holder.getAdapterPosition());
                if (object instanceof Message) {
                    Message message = (Message) object;
                    Conversation conversation = searchResult.getConversation();
                    RongIM.getInstance().startConversation(SearchConversationHistoryActivity.this
                            , conversation.getConversationType()
                            , conversation.getTargetId(), searchResult.getTitle(), message.getSentTime());
                }
            }
        });
        rvSearchList.setAdapter(adapter);
    }

    private void searchHistory(String keyword) {
        // Pre-increment, so this query's number is higher than any earlier one; both callbacks
        // compare it against the live counter.
        final int seq = ++searchSeq;
        IMHelper.searchMessages(tag.equals(TAG_SEARCH_PRIVATE) ? Conversation.ConversationType.PRIVATE
                        : Conversation.ConversationType.GROUP,
                id, keyword, 0, 0L, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // An empty result shows the no-match text rather than an empty list.
                        if (BaseUtils.isEmptyList(messages)) {
                            showEmptyLayout();
                        } else {
                            setListData(messages);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // A failed search is shown the same way as one with no matches.
                        showEmptyLayout();
                    }
                });
    }

    private void showEmptyLayout() {
        messageResultRootView.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.INVISIBLE);
        layoutSearchNone.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the result panel and hides the no-match text; with null, as on an emptied field, the
     * adapter simply receives null.
     */
    private void setListData(List<Message> messages) {
        messageResultRootView.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.VISIBLE);
        layoutSearchNone.setVisibility(View.INVISIBLE);
        adapter.setData(messages);
    }

    private void initData() {
        // The extras are read only once; without an intent, tag, id and searchResult stay null.
        if (getIntent() != null) {
            tag = getIntent().getStringExtra(TAG_SEARCH);
            id = getIntent().getStringExtra(ID_SEARCH);
            searchResult = (IMSearchConversationResult) getIntent().getParcelableExtra(RESULT_SEARCH);
        }

    }
}
