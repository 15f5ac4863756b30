/*
 * Screen that shows the rating list in two tabs with pull-to-refresh, load-more and a reply input
 * bar. onCreate binds views, registers listeners and only then creates the presenter, whose
 * initAdapter adds the tabs and selects the first; that selection reaches the already registered
 * tab listener and starts the first load. User actions go to the presenter, and the presenter
 * reports back through the IRatingListView methods here.
 */
package top.ejj.jwh.module.dynamic.reply.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.reply.list.presenter.IRatingListPresenter;
import top.ejj.jwh.module.dynamic.reply.list.presenter.RatingListPresenter;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class RatingListActivity extends BaseActivity implements IRatingListView {
    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.rv_rating)
    LRecyclerView rv_rating;
    @BindView(R.id.layout_input)
    View layout_input;
    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.layout_send)
    View layout_send;

    private IRatingListPresenter ratingListPresenter;

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, RatingListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_rating_list);

        super.setTitleText(getString(R.string.title_activity_rating_list));
        super.setLeft1Visibility(true);

        // Binding must come before initView and setListener, which use the bound fields.
        ButterKnife.bind(activity);
        initView();
        // Listeners are registered before initData so the tab selection made while adding tabs
        // reaches onTabSelected.
        setListener();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rating.setLayoutManager(layoutManager);

        RefreshLoadMoreHelper.getInstance().setStyle(rv_rating);
    }

    private void setListener() {
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each newly selected tab restarts the list under a new generation in the
                // presenter.
                ratingListPresenter.setListType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab keeps the list type; it scrolls to the top and
                // forces a refresh.
                RecyclerViewHelper.getInstance().scrollToPosition(rv_rating, 0);
                rv_rating.forceToRefresh();
            }
        });

        rv_rating.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ratingListPresenter.downRefreshData();
            }
        });
        rv_rating.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter decides whether to fetch another page or only mark the footer as
                // finished.
                ratingListPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_rating);
        DynamicHelper.getInstance().setRecyclerViewVideoListener(rv_rating);

        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > Integer.MAX_VALUE) {
                    ToastHelper.getInstance().showShort(R.string.tips_input_limit);
                    edt_input.setText(s.subSequence(0, Integer.MAX_VALUE));
                    edt_input.setSelection(edt_input.length());
                }

                // Send is enabled only for text with non-space content, e.g. "  " leaves it
                // disabled.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed text is sent; the presenter posts it against the item whose
                // reply action was tapped last.
                ratingListPresenter.doSendReply(edt_input.getText().toString());
            }
        });
    }

    private void initData() {
        ratingListPresenter = new RatingListPresenter(this);
        ratingListPresenter.initAdapter();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_rating.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_rating);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_rating, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // Passes the presenter's cursor and retry callback through to the helper unchanged.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_rating, responseInfo, failCallBack);
    }

    @Override
    public void refreshType(String[] types) {
        for (String type : types) {
            // Tabs are added unselected so no selection event fires per tab; the select call below
            // then triggers a single one for index 0.
            tab_type.addTab(tab_type.newTab().setText(type), false);
        }

        TabLayout.Tab tab = tab_type.getTabAt(0);
        // getTabAt returns null when no tabs were added, e.g. for an empty types array.
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void refreshReplyInput(Reply rating) {
        layout_input.setVisibility(View.VISIBLE);

        // A null item gets the generic rating hint; otherwise the hint names the author being
        // replied to.
        if (rating == null) {
            edt_input.setHint(R.string.hint_rating);
        } else {
            User user = rating.getUser();
            edt_input.setHint(getString(R.string.hint_reply, user.getNickname()));
        }

        showKeyboard(edt_input);
    }

    @Override
    public void doSendReplySuccess() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        layout_input.setVisibility(View.INVISIBLE);

        // Clearing the text also triggers onTextChanged, which disables send again.
        edt_input.setText(null);
    }
}
