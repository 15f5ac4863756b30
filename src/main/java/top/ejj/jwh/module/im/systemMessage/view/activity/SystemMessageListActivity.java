/*
 * Shows the system message list in an LRecyclerView and hands all loading to an
 * IMSystemMessageListPresenter. onCreate sets the layout and title, binds views, styles the list
 * and wires the refresh and load-more callbacks to the presenter. It then creates the presenter,
 * which delivers its adapter through setAdapter and reports results through loadSuccess,
 * refreshLoadMoreState and loadFailure. When the group join review screen returns OK with a verify
 * id, the matching row is marked as handled through the presenter.
 */
package top.ejj.jwh.module.im.systemMessage.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.systemMessage.presenter.IMSystemMessageListPresenter;
import top.ejj.jwh.module.im.systemMessage.presenter.base.ISystemMessageListPresenter;
import top.ejj.jwh.module.im.systemMessage.view.base.ISystemMessageListView;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * 系统消息列表界面
 */
public class SystemMessageListActivity extends BaseActivity implements ISystemMessageListView {

    @BindView(R.id.lrv_list)
    LRecyclerView lrvList;

    ISystemMessageListPresenter mPresenter;


    /**
     * Launches with no extras, so the screen needs no input to start.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, SystemMessageListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.lrv_list, because the generated binding fails when that
        // view is missing.
        setContentView(R.layout.im_activity_group_join_examine_list);
        setTitleText(getString(R.string.im_system_message));
        setLeft1Visibility(true);
        // Binding has to come before initView, which uses lrvList straight away.
        ButterKnife.bind(activity);
        initView();
        // The listeners read mPresenter only when a callback fires, so registering them before
        // initData creates the presenter is fine as long as no callback fires in between.
        setListener();
        initData();
    }

    /**
     * 界面结构
     */
    private void initView() {
        //RecyclerView初始化
        lrvList.setHasFixedSize(true);
        lrvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        lrvList.addItemDecoration(itemDecorationLinear);
        RefreshLoadMoreHelper.getInstance().setStyle(lrvList);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // The pull gesture is switched off, but the refresh listener below stays registered and
        // forwards to downRefreshData.
        lrvList.setPullRefreshEnabled(false);
        lrvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.downRefreshData();
            }
        });
        lrvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        //RecyclerView滚动监听器
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, lrvList);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mPresenter = new IMSystemMessageListPresenter(this);
        // The adapter is prepared before the first load so the loaded data has somewhere to go.
        mPresenter.initAdapter();
        mPresenter.downRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        lrvList.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrvList);
    }

    @Override
    public void refreshLoadMoreState(boolean isHasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrvList, isHasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo data, NetRequestFailCallBack failCallBack) {
        // lastId is passed to the helper together with the retry callback, and the helper decides
        // how to show the failure.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, lrvList, data, failCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the join review request with a non-null intent is handled; any
        // other result leaves the list unchanged.
        if (requestCode == IMCodeUtil.REQUEST_CODE_IM_GROUP_JOIN_EXAMINE && resultCode == RESULT_OK && data != null) {
            // The review screen returns its values inside a nested Bundle stored under the key
            // "Bundle".
            Bundle bundle = data.getBundleExtra("Bundle");
            if (bundle != null) {
                //入群申请处理完成后 跳转回来的 pageID
                String verifyPageId = bundle.getString("key_verify_id");
                // A null or empty id is ignored, so no row is touched.
                if (!BaseUtils.isEmptyString(verifyPageId)) {
                    //更新对应的列表项UI
                    mPresenter.refreshListState(verifyPageId);
                }
            }
        }
    }

}
