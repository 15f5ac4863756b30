/*
 * Implements the contact tab on top of BaseFragment, binding views and forwarding every user
 * action to an IContactPresenter. The presenter is created in initData. loadData then builds the
 * adapter and starts the first fetch, so the views bound in initView must already exist by then.
 * Pull-to-refresh and the six entry rows all call into the presenter. The presenter calls back
 * through the IContactView methods to set the adapter, stop refreshing, toggle the share entries
 * and update the neighbour badge. The neighbour badge is also forwarded to a parent
 * IMModuleFragment when the fragment sits inside one.
 */
package top.ejj.jwh.module.contact.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;

import org.json.JSONObject;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.contact.presenter.ContactPresenter;
import top.ejj.jwh.module.contact.presenter.IContactPresenter;
import top.ejj.jwh.module.im.view.IMModuleFragment;
import top.ejj.jwh.module.jurisdiction.adapter.CommunityListRecyclerAdapter;
import top.ejj.jwh.utils.BadgeHelper;

public class ContactFragment extends BaseFragment implements IContactView {

    public static final String TAG = ContactFragment.class.getName();

    /**
     * Reuses the fragment already registered under TAG. Otherwise it returns a new instance that
     * is not yet attached, which the caller must add with TAG so later lookups find it.
     */
    public static ContactFragment getInstance(FragmentManager fragmentManager) {
        ContactFragment contactFragment = (ContactFragment) fragmentManager.findFragmentByTag(TAG);
        if (contactFragment == null) {
            contactFragment = new ContactFragment();
        }
        return contactFragment;
    }

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;

    @BindView(R.id.layout_mobile)
    View layout_mobile;
    @BindView(R.id.layout_wechat)
    View layout_wechat;
    @BindView(R.id.layout_qq)
    View layout_qq;

    @BindView(R.id.layout_neighbor_joined)
    View layout_neighbor_joined;
    @BindView(R.id.tv_badge_neighbor_joined)
    TextView tv_badge_neighbor_joined;
    @BindView(R.id.layout_chat_group)
    View layout_chat_group;
    @BindView(R.id.layout_colleague)
    View layout_colleague;

    @BindView(R.id.rv_community)
    RecyclerView rv_community;

    /**
     * Stays null until initData runs, which is why refreshState checks it before use.
     */
    private IContactPresenter contactPresenter;

    @Override
    public String getFragmentName() {
        return getString(R.string.title_contact);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initData(Bundle arguments) {
        contactPresenter = new ContactPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // Binding has to happen before loadData, because setAdapter, setViewEnable and the badge
        // update all touch these bound fields.
        ButterKnife.bind(this, rootView);

        rv_community.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(linearLayoutManager);
        // The divider uses the main line colour, draws at the list edges too, and has its height
        // scaled by SizeUtils from the line_width dimension.
        DividerItemDecoration itemDecoration = DividerItemDecoration.getDefault();
        itemDecoration.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecoration.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecoration.setIncludeEdge(true);
        rv_community.addItemDecoration(itemDecoration);
    }

    @Override
    public void loadData() {
        // initAdapter must come first because the refresh started next fills the list and adapter
        // it creates.
        contactPresenter.initAdapter();
        autoRefreshData();
    }

    @Override
    public void setListener() {
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe calls downRefreshData directly, skipping the progress display that
                // autoRefreshData adds.
                contactPresenter.downRefreshData();
            }
        });
        // A single listener serves all six rows and dispatches on the clicked view's id; ids that
        // are not listed are ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.layout_mobile:
                        contactPresenter.doShareMobile();
                        break;
                    case R.id.layout_wechat:
                        contactPresenter.doShareWechat();
                        break;
                    case R.id.layout_qq:
                        contactPresenter.doShareQQ();
                        break;
                    case R.id.layout_neighbor_joined:
                        contactPresenter.doNeighborJoined();
                        break;
                    case R.id.layout_chat_group:
                        contactPresenter.doChatGroup();
                        break;
                    case R.id.layout_colleague:
                        contactPresenter.doColleague();
                        break;
                    default:
                        break;
                }
            }
        };
        layout_mobile.setOnClickListener(onClickListener);
        layout_wechat.setOnClickListener(onClickListener);
        layout_qq.setOnClickListener(onClickListener);
        layout_neighbor_joined.setOnClickListener(onClickListener);
        layout_chat_group.setOnClickListener(onClickListener);
        layout_colleague.setOnClickListener(onClickListener);
    }

    @Override
    public void autoRefreshData() {
        // The BaseFragment step runs first, then the presenter shows progress and starts the
        // fetch.
        super.autoRefreshData();
        contactPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(CommunityListRecyclerAdapter adapter) {
        rv_community.setAdapter(adapter);
    }

    @Override
    public void refreshFinish() {
        // Called on both success and failure, so the swipe indicator never stays spinning after a
        // request ends.
        srl_content.setRefreshing(false);
    }

    @Override
    public void setViewEnable(boolean enable) {
        // Only the three share rows are toggled; the neighbour, chat-group and colleague rows stay
        // clickable whether or not communities have loaded.
        layout_mobile.setEnabled(enable);
        layout_wechat.setEnabled(enable);
        layout_qq.setEnabled(enable);
    }

    @Override
    public void refreshNeighborJoinedState(int count) {
        BadgeHelper.getInstance().refreshBadgeState(tv_badge_neighbor_joined, count);

        // The same count drives the parent's unread-contact total when this fragment is hosted in
        // an IMModuleFragment.
        if (getParentFragment() != null && getParentFragment() instanceof IMModuleFragment)
            ((IMModuleFragment) getParentFragment()).updateUnreadContact(count);
    }

    /**
     * Lets outside callers push a payload carrying "latest" to update the badge; the call is
     * silently ignored before initData has created the presenter.
     */
    public void refreshState(JSONObject jsonObject) {
        if (contactPresenter != null)
            contactPresenter.refreshState(jsonObject);
    }
}
