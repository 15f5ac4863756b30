/*
 * Shows the nearby-community screen and acts as the INeighborhoodView for a NeighborhoodPresenter,
 * which holds the Community. BaseFragment hooks drive the setup: initData creates the presenter
 * and reads the community from the arguments, and initView binds the views and gives the three
 * lists their layouts. loadData asks the presenter to set up adapters and run a first refresh, and
 * setListener connects the search box, the cancel button and pull-to-refresh to the presenter. The
 * presenter drives the screen through the view methods: it installs adapters, stops the spinner,
 * switches between the parent/child lists and the search list, and scrolls. The listeners and
 * loadData call neighborhoodPresenter with no null check, so they rely on initData having run
 * first.
 */
package top.ejj.jwh.module.neighborhood.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.neighborhood.presenter.INeighborhoodPresenter;
import top.ejj.jwh.module.neighborhood.presenter.NeighborhoodPresenter;

/**
 * 附近小区
 */

public class NeighborhoodFragment extends BaseFragment implements INeighborhoodView {

    /**
     * TAG is used both to add the fragment and to look it up in getInstance, so those two uses
     * must keep the same value.
     */
    public static final String TAG = NeighborhoodFragment.class.getName();
    /**
     * This is the argument key for the community's JSON string, and the activity writes under this
     * same constant.
     */
    public static final String NEIGHBORHOOD = "Community";

    /**
     * Returns the fragment already registered under TAG in the given manager, or a new instance
     * that is not yet attached; the caller decides whether to show it or add it.
     */
    public static NeighborhoodFragment getInstance(FragmentManager fragmentManager) {
        NeighborhoodFragment fragment = (NeighborhoodFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new NeighborhoodFragment();
        }
        return fragment;
    }

    @BindView(R.id.edt_input)
    CleanEditText edt_input;

    @BindView(R.id.layout_cancel)
    View layout_cancel;

    @BindView(R.id.rv_parent)
    RecyclerView rv_parent;

    @BindView(R.id.srl_child)
    SwipeRefreshLayout srl_child;

    @BindView(R.id.rv_child)
    RecyclerView rv_child;

    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    /**
     * Stays null until initData runs, a case only getFragmentName checks for.
     */
    private INeighborhoodPresenter neighborhoodPresenter;

    /**
     * Returns the community name when both the presenter and its community exist, and the resource
     * title otherwise; before initData runs, for example, the presenter is null, so the resource
     * title is used.
     */
    @Override
    public String getFragmentName() {
        if (neighborhoodPresenter != null) {
            Community community = neighborhoodPresenter.getCommunity();
            if (community != null) {
                return community.getName();
            }
        }
        return super.getString(R.string.title_activity_neighborhood);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_neighborhood;
    }

    @Override
    public void initData(Bundle arguments) {
        neighborhoodPresenter = new NeighborhoodPresenter(this);
        // Without arguments no community is set, so getFragmentName falls back to the resource
        // title.
        if (arguments != null) {
            neighborhoodPresenter.setCommunity(JSON.parseObject(arguments.getString(NEIGHBORHOOD), Community.class));
            activity.setTitleText(neighborhoodPresenter.getCommunity().getName());
        }
    }

    @Override
    public void initView(View layout_root) {
        // Must come first, because the RecyclerView fields stay null until they are bound.
        ButterKnife.bind(this, layout_root);
        // Each list needs its own LinearLayoutManager, because a RecyclerView rejects a layout
        // manager that is already attached to another list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_parent.setLayoutManager(layoutManager);
        // The divider uses the main_line colour, and its thickness is line_width scaled by
        // SizeUtils.getAutoHeight; rv_child gets no divider.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_parent.addItemDecoration(itemDecorationLinear);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_child.setLayoutManager(layoutManager);

        //item固定高度和宽度的item才有这行代码
        rv_search.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(layoutManager);
        itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        // Unlike the parent list's divider, this one has includeEdge turned on.
        itemDecorationLinear.setIncludeEdge(true);
        rv_search.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void loadData() {
        // The adapters are set up before the first refresh is started.
        neighborhoodPresenter.initAdapter();
        neighborhoodPresenter.autoRefreshData();
    }

    @Override
    public void setListener() {
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button is enabled and visible only while there is text. When the text
                // becomes empty, whether by typing or by cancel, the screen also leaves search
                // mode.
                layout_cancel.setEnabled(s.length() > 0);
                layout_cancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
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
                // Only the keyboard's search action with non-empty input starts a search.
                // Returning true consumes every editor action, including actions other than
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_input.length() > 0) {
                        neighborhoodPresenter.doSearch();
                    }
                }
                return true;
            }
        });
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, which makes the text watcher hide cancel and
                // leave search mode.
                edt_input.setText(null);
            }
        });
        srl_child.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                neighborhoodPresenter.downRefreshData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_parent);
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_child);
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_search);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // The query is cleared first, which leaves search mode through the watcher, and then the
        // presenter reloads.
        edt_input.setText(null);
        neighborhoodPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter parentAdapter, BaseRecyclerAdapter childAdapter, BaseRecyclerAdapter searchAdapter) {
        rv_parent.setAdapter(parentAdapter);
        rv_child.setAdapter(childAdapter);
        rv_search.setAdapter(searchAdapter);
    }

    @Override
    public void refreshFinish() {
        // Stops only the pull-to-refresh spinner on srl_child.
        srl_child.setRefreshing(false);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        edt_input.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
        // With no data, the input and cancel become INVISIBLE and keep their space. With data,
        // cancel follows the text length: "abc" makes it VISIBLE, and empty text makes it GONE.
        layout_cancel.setVisibility(isNullData ? View.INVISIBLE : (edt_input.length() > 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // Search mode hides the parent and child lists and shows the search list. Leaving search
        // mode also calls dismissError.
        rv_parent.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_child.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);

        if (!isSearch) {
            dismissError();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Scrolls only the child list; the parent and search lists are never scrolled here.
        RecyclerViewHelper.getInstance().scrollToPositionByLayoutManager(rv_child, position);
    }

    @Override
    public String getInputContent() {
        return edt_input.getText().toString();
    }
}
