/*
 * Shows a pull-to-refresh, load-more list of posts with an optional tab bar of list types. A
 * caller passes a title and a list of DynamicListType to startActivity, which packs them into the
 * Intent; initData unpacks them and hands the types to a DynamicListPresenter built on this
 * activity. User actions (tab picks, pull-down, reaching the end, activity results) go to the
 * presenter. The presenter reports back through the IDynamicListView methods: installing the
 * adapter, ending a load, setting the more-pages state, reporting failures and rebuilding the
 * tabs.
 */
package top.ejj.jwh.module.dynamic.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.list.model.DynamicListType;
import top.ejj.jwh.module.dynamic.list.presenter.DynamicListPresenter;
import top.ejj.jwh.module.dynamic.list.presenter.IDynamicListPresenter;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class DynamicListActivity extends BaseActivity implements IDynamicListView {

    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;

    /**
     * Created in initData, after setListener has attached the listeners. The listeners read it
     * only when they fire, so it must exist before any tab, refresh or load-more event arrives.
     */
    private IDynamicListPresenter dynamicListPresenter;

    public static void startActivity(BaseFrameActivity activity,
                                     String title, List<DynamicListType> dynamicListTypeList) {
        Intent intent = new Intent(activity, DynamicListActivity.class);
        // The type list travels as a JSON string under "DynamicListTypeList" next to "Title", both
        // inside a bundle stored under "Bundle". initData reads the same three keys back, so a key
        // renamed on one side only leaves initData with nulls.
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("DynamicListTypeList", JSON.toJSONString(dynamicListTypeList));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind so that tab_type and rv_dynamic can be
        // found; initView and setListener then depend on those bound fields.
        super.setContentView(R.layout.activity_dynamic_list);
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the presenter unfiltered, after the base class has handled it.
        dynamicListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    private void setListener() {
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position doubles as the index into the type list, because refreshType
                // adds exactly one tab per type in list order.
                dynamicListPresenter.setListType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again scrolls back to the top and forces a pull refresh.
                // That refresh reaches downRefreshData through the refresh listener below.
                RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
                rv_dynamic.forceToRefresh();
            }
        });
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                dynamicListPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                dynamicListPresenter.loadMoreData();
            }
        });
        // Both helpers hook the same list's scrolling, one for image loading and one for video
        // playback.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        DynamicHelper.getInstance().setRecyclerViewVideoListener(rv_dynamic);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle the activity keeps an empty layout with no title, no presenter and no
        // adapter.
        if (bundle == null) {
            return;
        }
        super.setTitleText(bundle.getString("Title"));
        dynamicListPresenter = new DynamicListPresenter(this);
        // JSON.parseArray turns the string written by startActivity back into DynamicListType
        // objects before the adapter is built.
        dynamicListPresenter.setDynamicListTypeList(JSON.parseArray(bundle.getString("DynamicListTypeList"), DynamicListType.class));
        dynamicListPresenter.initAdapter();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_dynamic.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_dynamic, responseInfo, failCallBack);
    }

    @Override
    public void refreshType(List<DynamicListType> dynamicListTypeList) {
        // With zero or one type the tab bar is hidden; with one, type 0 is chosen directly, since
        // no tab will fire a selection.
        if (BaseUtils.getListSize(dynamicListTypeList)<=1) {
            tab_type.setVisibility(View.GONE);
            if (BaseUtils.getListSize(dynamicListTypeList)==1) {
                dynamicListPresenter.setListType(0);
            }
            return;
        }
        for (DynamicListType dynamicListType : dynamicListTypeList) {
            // Passing false adds each tab unselected, so building the bar fires no selection and
            // starts no load.
            tab_type.addTab(tab_type.newTab().setText(dynamicListType.getTitle()), false);
        }
        // Because every tab was added unselected, selecting the first one here fires onTabSelected
        // and sets list type 0, the same end state the single-type branch reaches directly.
        TabLayout.Tab tab = tab_type.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }
}
