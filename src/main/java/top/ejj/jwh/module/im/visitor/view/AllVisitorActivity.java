/*
 * Shows the full list of visitors in a paged LRecyclerView. onCreate sets the layout, title and
 * back button, binds the views, builds the list and adapter, and then requests the first page.
 * Each successful response is parsed into VisitorData, its users are appended to the shared
 * userList, and lastId and hasMore are kept for the next request. Reaching the end of the list
 * calls loadMoreData, which requests again only while hasMore is true, and a failed request hands
 * a reload callback to RefreshLoadMoreHelper. Tapping a row turns its IMMarqueeMeta into a User
 * and passes it to doUserInfo.
 */
package top.ejj.jwh.module.im.visitor.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;
import top.ejj.jwh.module.im.visitor.adapter.VisitorAdapter;
import top.ejj.jwh.module.im.visitor.meta.VisitorData;
import top.ejj.jwh.module.im.visitor.meta.VisitorRes;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class AllVisitorActivity extends BaseActivity {
    /**
     * Launches this screen from any BaseActivity with an intent that carries no extras.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, AllVisitorActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.rv_all_visitor) LRecyclerView rvAllVisitor;

    VisitorAdapter adapter;
    /**
     * Cursor sent with each request. It starts at "0", downRefreshData resets it to "0", and each
     * successful response replaces it.
     */
    String lastId = "0";
    /**
     * This is the same list instance the adapter holds, so appending here and then calling
     * notifyDataSetChanged updates the rows.
     */
    List<IMMarqueeMeta> userList;
    boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_all_visitor);
        // 设置toolbar标题
        super.setTitleText(getString(R.string.im_visitor_header_title));
        // 设置返回键显示
        super.setLeft1Visibility(true);
        // Views must be bound before initView touches rvAllVisitor. loadData comes last so the
        // adapter and listeners exist before a response arrives.
        ButterKnife.bind(activity);
        // 初始化视图
        initView();
        // 设置监听
        setListener();
        loadData();
    }

    private void initView() {
        rvAllVisitor.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvAllVisitor.setLayoutManager(mLayoutManager);

        rvAllVisitor.addItemDecoration(setDivider());
        RefreshLoadMoreHelper.getInstance().setStyle(rvAllVisitor);

        rvAllVisitor.setPullRefreshEnabled(false);
        rvAllVisitor.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                downRefreshData();
            }

        });

        rvAllVisitor.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }

        });
        // 图片加载的滚动监听
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rvAllVisitor);
        // 设置适配器
        setAdapter();
    }

    public void loadMoreData() {
        // If the last response reported no more pages, no request is made and the list's load-more
        // state is set to finished.
        if (hasMore) {
            loadData();
        } else {
            refreshLoadMoreState(false);
        }
    }

    public void downRefreshData() {
        // Resets the cursor so the next request starts over from "0".
        lastId = "0";
        loadData();
    }

    private void setAdapter() {
        userList = new ArrayList<>();
        adapter = new VisitorAdapter(this, userList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Clicks arrive with the raw holder. getRealPosition removes the wrapper's header
                // offset before the adapter's list is indexed.
                VisitorAdapter.ViewHolder temp = (VisitorAdapter.ViewHolder)holder;
                IMMarqueeMeta meta = adapter.getItem(temp.getRealPosition());
                // Rows without action_json are ignored, because the target user id comes from it.
                if (meta != null && meta.getAction_json() != null) {
                    User user = new User();
                    user.setId(meta.getAction_json().getToUserId());
                    user.setName(meta.getName());
                    user.setAvatar(meta.getAvatar());

                    doUserInfo(user);
                }
            }
        });

        // The wrapper is registered with the adapter so holders can compute real positions. The
        // RecyclerView gets the wrapper, not the inner adapter.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        rvAllVisitor.setAdapter(rvAdapter);
    }

    // 设置分割线
    private DividerItemDecoration setDivider() {
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height is the line_width dimension passed through SizeUtils.getAutoHeight.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));

        return itemDecorationLinear;
    }

    /**
     * 设置监听
     */
    private void setListener() {

    }

    private void loadData() {
        // Sends the current lastId as the cursor. Success goes to refreshData, and failure goes to
        // loadFailure.
        NetHelper.getInstance().getDynamicForCommunity(this, 20, lastId, 800,
                new NetRequestCallBack() {

                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {

                            @Override
                            public void onReload() {
                                // Retries with lastId unchanged, so the same page is asked for
                                // again.
                                loadData();
                            }

                        });
                    }
                }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // A null result or a missing res returns early, leaving the list and the load state
        // untouched.
        VisitorData data = JSON.parseObject(dataObj.toString(), VisitorData.class);
        if (data == null || data.getRes() == null) {
            return;
        }

        VisitorRes res = data.getRes();
        // Both values are stored before the list update, so the next loadMoreData uses the new
        // cursor and flag.
        lastId = res.getLastId();
        hasMore = res.isHasMore();

        // An empty or missing user list still runs the notify, load-more and completion steps
        // below.
        if (!BaseUtils.isEmptyList(res.getUserList())) {
            userList.addAll(res.getUserList());
        }

        adapter.notifyDataSetChanged();
        refreshLoadMoreState(hasMore);
        loadSuccess();
    }

    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvAllVisitor);
    }

    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvAllVisitor, hasMore);
    }

    /**
     * Like loadSuccess and refreshLoadMoreState, this only forwards to RefreshLoadMoreHelper,
     * acting on rvAllVisitor.
     */
    public void loadFailure(String lastId, final NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvAllVisitor, responseInfo, failCallBack);
    }
}
