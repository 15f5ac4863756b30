/*
 * Shows committee rankings in a pull-to-refresh LRecyclerView. The list has a header inflated by
 * hand (background image, rank lines, city selector) and a footer (show-all and no-more markers).
 * CommitteeRankListPresenter builds the adapter, loads the data and updates the header and footer
 * through the ICommitteeRankListView methods. Refresh, load-more and click events are forwarded to
 * the presenter. In onCreate, initView must inflate the header and footer before setListener
 * attaches click listeners to views inside them. The presenter is created last in initData, and
 * the listeners only use it once an event fires.
 */
package top.ejj.jwh.module.committee.rank.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.committee.rank.presenter.CommitteeRankListPresenter;
import top.ejj.jwh.module.committee.rank.presenter.ICommitteeRankListPresenter;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * 委员会排名列表
 */
public class CommitteeRankListActivity extends BaseActivity implements ICommitteeRankListView {

    private ICommitteeRankListPresenter committeeRankListPresenter;

    /**
     * The header and footer views are found by hand rather than bound, because they are inflated
     * separately and sit inside the adapter, not in the activity's layout.
     */
    private View layout_header;
    private ImageView img_bg;
    private TextView tv_rank;
    private TextView tv_rank_city;

    private View layout_city;
    private TextView tv_city_title;
    private TextView tv_city_content;
    private ImageView img_city_arrow;

    private View layout_footer;
    private View layout_show_all;
    private View layout_no_more;

    @BindView(R.id.rv_committee) LRecyclerView rv_committee;

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, CommitteeRankListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置界面
        super.setContentView(R.layout.activity_committee_rank_list);
        super.setTitleText(getString(R.string.title_activity_committee_rank_list));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);

        // 加载内容
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Inflating with a null parent means the root layout params from the XML are not applied.
        layout_header = View.inflate(activity, R.layout.header_committee_rank_list, null);
        img_bg = (ImageView) layout_header.findViewById(R.id.img_bg);
        tv_rank = (TextView) layout_header.findViewById(R.id.tv_rank);
        tv_rank_city = (TextView) layout_header.findViewById(R.id.tv_rank_city);

        layout_city = layout_header.findViewById(R.id.layout_city);
        tv_city_title = (TextView) layout_header.findViewById(R.id.tv_city_title);
        tv_city_content = (TextView) layout_header.findViewById(R.id.tv_city_content);
        img_city_arrow = (ImageView) layout_header.findViewById(R.id.img_city_arrow);

        layout_footer = View.inflate(activity, R.layout.footer_committee_rank_list, null);
        layout_show_all = layout_footer.findViewById(R.id.layout_show_all);
        layout_no_more = layout_footer.findViewById(R.id.layout_no_more);
        // The footer gets explicit layout params to make up for the null-parent inflate: full
        // width, and height that wraps its content.
        layout_footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageLoader.with(activity)
                .load(R.mipmap.bg_rank_list)
                .into(img_bg);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_committee.setLayoutManager(linearLayoutManager);
        // The shared helper applies the project's common refresh and load-more style to the list.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_committee);
    }

    private void setListener() {
        // 刷新
        rv_committee.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                committeeRankListPresenter.downRefreshData();
            }
        });
        // 加载更多
        rv_committee.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load-more callback calls loadMoreData, while pull-down uses downRefreshData.
                committeeRankListPresenter.loadMoreData();
            }
        });

        // 滑动时的图片加载
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_committee);

        // 点击
        layout_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                committeeRankListPresenter.doCity();
            }
        });
        layout_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                committeeRankListPresenter.doShowAll();
            }
        });
    }

    private void initData() {
        // The presenter gets this activity as its view. The adapter is prepared before the first
        // automatic load starts.
        committeeRankListPresenter = new CommitteeRankListPresenter(this);
        committeeRankListPresenter.initAdapter();
        committeeRankListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_committee.setAdapter(adapter);
        // Paging starts switched off. Later changes go through refreshLoadMoreState, which passes
        // hasMore to the shared helper.
        rv_committee.setLoadMoreEnabled(false);
        adapter.addHeaderView(layout_header);
        adapter.addFooterView(layout_footer);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_committee);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_committee, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_committee, netResponseInfo, netRequestFailCallBack);
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // Only the two click targets are toggled: the city selector and the show-all footer.
        layout_city.setEnabled(isEnable);
        layout_show_all.setEnabled(isEnable);
    }

    @Override
    public void refreshRankVisible(boolean isVisibleRankCity) {
        // GONE removes the city rank line from the layout completely, so the header shrinks when
        // it is hidden.
        tv_rank_city.setVisibility(isVisibleRankCity? View.VISIBLE: View.GONE);
    }

    @Override
    public void refreshRank(CharSequence rankContent, CharSequence rankCityContent) {
        tv_rank.setText(rankContent);
        tv_rank_city.setText(rankCityContent);
    }

    @Override
    public void refreshCity(CharSequence cityTitle, CharSequence cityContent) {
        tv_city_title.setText(cityTitle);
        tv_city_content.setText(cityContent);
    }

    @Override
    public void refreshCityArrow(int arrowRes) {
        img_city_arrow.setImageResource(arrowRes);
    }

    @Override
    public void refreshStateVisible(boolean isShowAll, boolean isNoMore) {
        // INVISIBLE keeps both footer markers' space, so the footer height does not change between
        // states.
        layout_show_all.setVisibility(isShowAll? View.VISIBLE: View.INVISIBLE);
        layout_no_more.setVisibility(isNoMore? View.VISIBLE: View.INVISIBLE);
    }
}
