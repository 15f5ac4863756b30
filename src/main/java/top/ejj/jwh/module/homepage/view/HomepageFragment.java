/*
 * Homepage screen that holds the feed list and title bar and hands each user action to
 * HomepagePresenter, which calls back through IHomepageView. The presenter is created in initData;
 * loadData builds the adapter and, for a logged-in user, starts a forced refresh. The list's
 * pull-down and load-more gestures map to downRefreshData and loadMoreData, and the presenter's
 * results switch the empty-state layout, refresh footer and title text.
 */
package top.ejj.jwh.module.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.homepage.presenter.HomepagePresenter;
import top.ejj.jwh.module.homepage.presenter.IHomepagePresenter;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class HomepageFragment extends BaseFragment implements IHomepageView {
	/**
	 * Tag used by getInstance to find an existing instance in the fragment manager.
	 */
	public static final String TAG = HomepageFragment.class.getName();

	@BindView(R.id.layout_title_bar)	View layout_title_bar;
	@BindView(R.id.layout_error)	    View layout_error;
	@BindView(R.id.rv_dynamic)	        LRecyclerView rv_dynamic;

	/**
	 * Title bar children are looked up by hand in initView, as only the three annotated fields are
	 * bound.
	 */
	private View                        layout_community;
	private TextView					tv_title;
	private View						layout_arrow;
	private View                        layout_publish;

    private IHomepagePresenter 			homepagePresenter;

    /**
     * Reuses the fragment already registered under TAG, else makes a new one; adding it under that
     * tag is up to the caller.
     */
    public static HomepageFragment getInstance(FragmentManager fragmentManager) {
        HomepageFragment instance = (HomepageFragment) fragmentManager.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new HomepageFragment();
        }
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so the presenter's helper can act on results for the
        // feed list.
        homepagePresenter.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public String getFragmentName() {
		return getString(R.string.title_navigation_homepage);
	}

	@Override
	public int getContentViewResourceId() {
		return R.layout.fragment_homepage;
	}

	@Override
	public void initData(Bundle arguments) {
        homepagePresenter = new HomepagePresenter(this);
	}

	@Override
	public void initView(View v) {
        // Binding must come first, since the lookups below read layout_title_bar.
        ButterKnife.bind(this, v);

		layout_community = layout_title_bar.findViewById(R.id.layout_community);
		tv_title = (TextView) layout_title_bar.findViewById(R.id.tv_title);
		layout_arrow = layout_title_bar.findViewById(R.id.layout_arrow);
		layout_publish = layout_title_bar.findViewById(R.id.layout_publish);

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
	}

	@Override
	public void loadData() {
		// The adapter is built before the refresh is queued, so data from the refresh has lists to
		// land in.
		homepagePresenter.initAdapter();
        // Without a login no request starts and the feed stays empty.
        if (BaseInfo.isLogin()) {
            // Posting queues the forced refresh to run on the UI thread after the current work.
            rv_dynamic.post(new Runnable() {
                @Override
                public void run() {
                    rv_dynamic.forceToRefresh();
                }
            });
        }
	}

	@Override
	public void setListener() {
		layout_community.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homepagePresenter.doCommunity();
			}
		});

        layout_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepagePresenter.doPublish();
            }
        });

        // 下拉刷新
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                homepagePresenter.downRefreshData();
            }
        });
        // 加载更多
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                homepagePresenter.loadMoreData();
            }
        });
		// for scroll listener
		ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
		DynamicHelper.getInstance().setRecyclerViewVideoListener(rv_dynamic);
    }

	@Override
	public void autoRefreshData() {
		// Base handling runs first, then the presenter shows progress and reloads the first page.
		super.autoRefreshData();
		homepagePresenter.autoRefreshData();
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
	public void refreshNullData() {
		// An empty feed shows layout_error and any items hide it; this is rechecked after each
		// load, delete and handled result.
		if (BaseUtils.isEmptyList(homepagePresenter.getDynamicList())) {
			layout_error.setVisibility(View.VISIBLE);
		} else {
			layout_error.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshCommunity(List<Community> communityList) {
        if (BaseUtils.isEmptyList(communityList)) {
            return;
        }
		// Title comes from the first community marked selected; if none is, the old title stays.
		for (Community community : communityList) {
			if (community.isSelected()) {
				tv_title.setText(community.getName());
				break;
			}
		}
		// The arrow shows only when there is another community to switch to, matching the
		// presenter's doCommunity check.
		layout_arrow.setVisibility(communityList.size() > 1 ? View.VISIBLE : View.GONE);
	}
}
