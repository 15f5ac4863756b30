/*
 * Shows who recently visited the user, together with a paged list of recommended users, on one
 * screen. onCreate sets up the title bar and binds views, then runs initView, setListener and
 * initData in that order, because the listeners and the first load use the header views that
 * initView inflates. Two requests run side by side. getVisitors fills the header's visitor row,
 * and getUserRecommend fills the list one page at a time, using lastId as a cursor where "0" marks
 * the first page. Pull-to-refresh, both requests and the empty layouts share the header view and
 * the fields lastId and hasMore.
 */
package top.ejj.jwh.module.im.visitor.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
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

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;
import top.ejj.jwh.module.im.visitor.adapter.RecommendUserAdapter;
import top.ejj.jwh.module.im.visitor.meta.SameUserData;
import top.ejj.jwh.module.im.visitor.meta.SameUserMeta;
import top.ejj.jwh.module.im.visitor.meta.VisitorData;
import top.ejj.jwh.module.im.visitor.meta.VisitorRes;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class VisitorAndRecommendActivity extends BaseActivity {


    /**
     * Passed as the number of visitors to request, and used as the threshold for the show-more
     * button: a sum of 4 hides the button, while a sum of 5 or 7 shows it.
     */
    private static final int CURRENT_MAX_VISITOR_COUNT = 5;


    @BindView(R.id.rv_person_same)
    LRecyclerView rvPersonSame;
    /**
     * Wraps userMetaList, so the list must be changed in place (clear and addAll) and never
     * replaced, or the adapter would keep showing the old list.
     */
    RecommendUserAdapter recommendUserAdapter;

    /**
     * Wraps the recommend adapter so the header view and the refresh and load-more footer can be
     * attached around the user rows.
     */
    LRecyclerViewAdapter lRecyclerViewAdapter;
    List<SameUserMeta> userMetaList;

    @BindView(R.id.ll_root_empty)
    View llRootEmpty; //空布局

    @BindView(R.id.root_recommend_empty)
    LinearLayout llRootRecommendEmpty;
    /**
     * Paging cursor sent with each recommend request and replaced by the server's newLastId after
     * each non-empty page. "0" means the next response is the first page, which decides whether
     * the header is added and the list cleared.
     */
    String lastId = "0";
    boolean refresh = true;
    /**
     * Set from the last non-empty page. It is false on start and after an empty follow-up page, so
     * load-more only updates the footer instead of requesting.
     */
    boolean hasMore;

    /**
     * Inflated once and moved between two parents: the recycler's header slot when there are
     * recommendations, and the recommend-empty layout when there are none.
     */
    View headerView;

    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, VisitorAndRecommendActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Left compound drawable of the title bar's back button, captured in initView so that finish
     * can re-apply its tint selector.
     */
    private Drawable leftBackDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_simple_visitor);
        super.setTitleText("");
        super.setLeft1Visibility(true);

        super.setStatusBarBackground(R.color.transparent);
        super.setTitleTextColor(getResColor(R.color.white));

        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (leftBackDrawable != null) {
        }
    }

    @Override
    public void finish() {
        if (leftBackDrawable != null)
            ViewUtils.setTintSelector(activity, leftBackDrawable);
        super.finish();
    }

    private void initView() {
        // Index 0 of getCompoundDrawables is the left drawable. It is null if the button has none,
        // which is why finish checks it before tinting.
        leftBackDrawable = getLeft1().getCompoundDrawables()[0];

        // Must run before setListener and initData, which use btnHeaderShowMore and ivHeaderImg.
        initHeaderView();


        rvPersonSame.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        userMetaList = new ArrayList<>();
        recommendUserAdapter = new RecommendUserAdapter(getBaseActivity(), userMetaList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(recommendUserAdapter);

        recommendUserAdapter.setRvAdapter(lRecyclerViewAdapter);
        rvPersonSame.setAdapter(lRecyclerViewAdapter);
        RefreshLoadMoreHelper.getInstance().setStyle(rvPersonSame);

        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvPersonSame.addItemDecoration(itemDecorationLinear);

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rvPersonSame);

        rvPersonSame.setPullRefreshEnabled(true);

        // Pull-down restarts paging from the first page.
        rvPersonSame.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                downRefreshData();
            }
        });

        rvPersonSame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        // Builds a User from the clicked recommendation and opens its profile through doUserInfo.
        // getRealPosition is used because the wrapper adapter puts a header before the rows, so
        // adapter positions are shifted.
        RecyclerViewHelper.getInstance().setItemClickListener(recommendUserAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                RecommendUserAdapter.ViewHolder temp = (RecommendUserAdapter.ViewHolder) holder;
                SameUserMeta meta = recommendUserAdapter.getItem(temp.getRealPosition());
                if (meta != null) {
                    User user = new User();
                    user.setId(meta.getUserId());
                    user.setAvatar(meta.getAvatar());
                    user.setName(meta.getName());
                    doUserInfo(user);
                }
            }
        });

    }


    private void loadMoreData() {
        // With no more pages, it only resets the footer state, so the load-more spinner stops
        // without a request.
        if (hasMore) {
            refresh = false;
            getUserRecommend();
        } else {
            refreshLoadMoreState(false);

        }
    }

    private void downRefreshData() {
        // Resets the cursor so the next recommend response is treated as page one, which re-adds
        // the header and clears the old rows.
        lastId = "0";
        refresh = true;
        // Removed here and re-added by the first successful page, so the header is never attached
        // twice.
        lRecyclerViewAdapter.removeHeaderView();
        getVisitors();
        getUserRecommend();

    }

    ImageView ivHeaderImg;
    TextView tvHeaderVisitorCount; //几个人最近访问了你
    TextView tvHeaderSameTag; //你们有N个共同粉丝
    LinearLayout llHeaderRootVisitor;
    LinearLayout llHeaderRootVisitors;

    ImageView btnHeaderShowMore;

    private void initHeaderView() {
        // Inflated with no parent, so it can later be added either as a recycler header or into
        // the empty layout.
        headerView = getLayoutInflater().inflate(R.layout.visitor_header_view, null, false);

        ivHeaderImg = (ImageView) headerView.findViewById(R.id.header_img);
        tvHeaderVisitorCount = (TextView) headerView.findViewById(R.id.tv_count_visitor);
        tvHeaderSameTag = (TextView) headerView.findViewById(R.id.header_same_tag);
        llHeaderRootVisitor = (LinearLayout) headerView.findViewById(R.id.root_visitor);
        llHeaderRootVisitors = (LinearLayout) headerView.findViewById(R.id.root_who_come);
        btnHeaderShowMore = (ImageView) headerView.findViewById(R.id.btn_show_more);


    }

    private void setListener() {
        btnHeaderShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllVisitorActivity.startActivity(getBaseActivity());
            }
        });
    }


    /**
     * Updates the list footer to show either that more can be loaded or that the end has been
     * reached.
     */
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvPersonSame, hasMore);

    }

    private void initData() {
		ImageLoader.with(this).load(R.mipmap.img_user_come_home).into(ivHeaderImg);
		
        loadData();

    }

    private void loadData() {
        getVisitors();
        getUserRecommend();
    }

    private void getUserRecommend() {
        // Requests 10 users after lastId. On success with users, the page is appended and hasMore
        // and lastId advance. An empty or missing result on a later page just ends paging, while
        // on the first page it picks between the full empty view and the recommend-empty view.
        NetHelper.getInstance().findSameUser(this, 10, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Reads the response's data object back from its JSON text into SameUserData, so a
                // missing res field gives a null res, which is handled below.
                SameUserData sameUserData = JSON.parseObject(responseInfo.getDataObj().toString(), SameUserData.class);

                if (sameUserData == null || sameUserData.getRes() == null) {

                    // Reads the visibility that showVisitors last set, so which empty view appears
                    // depends on the visitor row state at the moment this response arrives.
                    if (llHeaderRootVisitors.getVisibility() == View.GONE) {//如果访客也不存在则显示默认空布局
                        showEmptyView();
                    } else {

                        showEmptyRecommendView();
                    }
                    loadSuccess();

                    return;
                }

                if (!BaseUtils.isEmptyList(sameUserData.getRes().getUserList())) {

                    // First page: the header is attached above the rows and any rows from before a
                    // refresh are dropped.
                    if (lastId.equals("0")) {
                        lRecyclerViewAdapter.addHeaderView(headerView);
                        userMetaList.clear();
                    }

                    lastId = sameUserData.getRes().getNewLastId();
                    hasMore = sameUserData.getRes().isHasMore();

                    userMetaList.addAll(sameUserData.getRes().getUserList());
                    recommendUserAdapter.notifyDataSetChanged();
                    refreshLoadMoreState(hasMore);
                    loadSuccess();
                } else {
                    // An empty follow-up page is not an empty screen. It only marks the end of
                    // paging and keeps the rows already shown.
                    if (!lastId.equals("0")) {
                        hasMore = false;
                        refreshLoadMoreState(false);
                        loadSuccess();
                        return;
                    }

                    if (llHeaderRootVisitors.getVisibility() == View.GONE) {//如果访客也不存在则显示默认空布局
                        showEmptyView();
                    } else {

                        showEmptyRecommendView();
                    }
                    loadSuccess();

                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Only a failed first page changes the layout. With no rows it shows an empty
                // view, and with rows kept from before, the header is re-attached if a refresh had
                // removed it. The failure handling below gets lastId so it can tell the two cases
                // apart.
                if (lastId.equals("0")) {
                    if (userMetaList.isEmpty()) {
                        if (llHeaderRootVisitors.getVisibility() == View.GONE) {
                            showEmptyView();
                        } else {
                            showEmptyRecommendView();
                        }
                    } else if (headerView.getParent() == null) {
                        lRecyclerViewAdapter.addHeaderView(headerView);
                    }
                }
                loadFailure(lastId, responseInfo, null);
            }
        }, null);
    }


    /**
     * Shows the recommend-empty layout in place of the list, and moves the header view into it at
     * the top so the visitor row stays visible.
     */
    private void showEmptyRecommendView() {
        llRootRecommendEmpty.setVisibility(View.VISIBLE);
        rvPersonSame.setVisibility(View.INVISIBLE);
        llRootEmpty.setVisibility(View.INVISIBLE);
        tvHeaderSameTag.setVisibility(View.VISIBLE);
        ViewParent headerParent = headerView.getParent();
        // A view can have only one parent, and addView throws if it already has one, so the header
        // is removed from its current parent (the recycler) first. The parent check keeps repeated
        // calls from adding it twice.
        if (headerParent != llRootRecommendEmpty) {
            if (headerParent instanceof ViewGroup) {
                ((ViewGroup) headerParent).removeView(headerView);
            }
            llRootRecommendEmpty.addView(headerView, 0);
        }

        TextView tvEmptyText = (TextView) llRootRecommendEmpty.findViewById(R.id.recommend_empty_text);
        SpannableString builder = new SpannableString(getString(R.string.im_recommend_user_none_text));
        // Makes characters 15 to 19 of the resource text clickable, closing this screen. These
        // fixed offsets assume the resource text is at least 19 characters long.
        builder.setSpan(new NoUnderLineSpan() {
            @Override
            public void onClick(View widget) {
                finish();
            }

        }, 15, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvEmptyText.setText(builder);

        //透明无下划线链接
        tvEmptyText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Clickable span drawn in the main_click color with no underline. The empty onClick is
     * overridden by the anonymous subclass above.
     */
    class NoUnderLineSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(activity.getResources().getColor(R.color.main_click));
        }
    }

    private void getVisitors() {

        // Asks for the first CURRENT_MAX_VISITOR_COUNT visitors from cursor "0". On a failure or a
        // missing result, the full empty view is shown.
        NetHelper.getInstance().getDynamicForCommunity(this, CURRENT_MAX_VISITOR_COUNT, "0", 800, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                VisitorData data = JSON.parseObject(responseInfo.getDataObj().toString(), VisitorData.class);

                if (data != null && data.getRes() != null) {
                    VisitorRes res = data.getRes();
                    showVisitors(res.getUserList(), res.getSum());
                } else {//请求异常时显示默认空布局

                    showEmptyView();
                }


            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                showEmptyView();
            }
        }, null);

    }


    /**
     * Renders up to the returned visitors into the header row and shows sum as the total count. An
     * empty list hides the visitor section but keeps the list visible for recommendations.
     */
    private void showVisitors(List<IMMarqueeMeta> messageListTemp, int sum) {

        if (!BaseUtils.isEmptyList(messageListTemp)) {
            llRootEmpty.setVisibility(View.INVISIBLE);
            llHeaderRootVisitors.setVisibility(View.VISIBLE);
            rvPersonSame.setVisibility(View.VISIBLE);
            tvHeaderVisitorCount.setText("(" + sum + ")");

            if (sum < CURRENT_MAX_VISITOR_COUNT) {
                btnHeaderShowMore.setVisibility(View.INVISIBLE);
            } else {
                btnHeaderShowMore.setVisibility(View.VISIBLE);
            }

            // Cleared first because this runs again on each refresh, and otherwise visitor items
            // would pile up.
            llHeaderRootVisitor.removeAllViews();
            for (IMMarqueeMeta marqueeMeta : messageListTemp) {
                if (marqueeMeta != null) {
                    View itemUserView = getLayoutInflater().inflate(R.layout.item_layout_user_visitor, null, false);
                    ImageView ivUserAvatar = (ImageView) itemUserView.findViewById(R.id.item_user_avatar);
                    TextView tvUserName = (TextView) itemUserView.findViewById(R.id.item_user_name);
                    TextView tvUserTime = (TextView) itemUserView.findViewById(R.id.item_user_time);

                    if (!BaseUtils.isEmptyString(marqueeMeta.getAvatar())) {
                        ImageLoader.loadAvatar(this, marqueeMeta.getAvatar(), ivUserAvatar);
                    }

                    if (!BaseUtils.isEmptyString(marqueeMeta.getName())) {

                        // Names longer than 3 characters are cut to their first 2 plus an
                        // ellipsis, so "Alexander" becomes "Al...", while "Bob" is shown in full.
                        if (marqueeMeta.getName().length() > 3) { //限制昵称显示长度
                            String subName = marqueeMeta.getName().substring(0, 2) + "...";
                            tvUserName.setText(subName);
                        } else {
                            tvUserName.setText(marqueeMeta.getName());
                        }
                    }

                    tvUserTime.setText(marqueeMeta.getCreated_at());

                    itemUserView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A visitor opens a profile only when its action data carries a
                            // non-empty target user id. Otherwise the click does nothing.
                            if (marqueeMeta.getAction_json() != null &&
                                    !BaseUtils.isEmptyString(marqueeMeta.getAction_json().getToUserId())) {
                                User user = new User();
                                user.setId(marqueeMeta.getAction_json().getToUserId());
                                user.setName(marqueeMeta.getName());
                                user.setAvatar(marqueeMeta.getAvatar());

                                doUserInfo(user);
                            }

                        }
                    });

                    llHeaderRootVisitor.addView(itemUserView);
                }
            }

        } else {


            llRootEmpty.setVisibility(View.INVISIBLE);
            llHeaderRootVisitors.setVisibility(View.GONE);
            rvPersonSame.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the page-wide empty layout and hides the list. The header stays wherever it currently
     * is.
     */
    private void showEmptyView() {

        llRootEmpty.setVisibility(View.VISIBLE);
        rvPersonSame.setVisibility(View.INVISIBLE);
    }


    /**
     * 下拉刷新加载更多处理
     */
    public void loadFailure(String lastId, NetResponseInfo error,
                            NetRequestFailCallBack failCallBack) {


        // Delegates to the shared helper, passing the cursor so that it can treat a first-page
        // failure differently from a load-more failure.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvPersonSame, error, failCallBack);
    }


    public void loadSuccess() {

        // Ends any running refresh or load-more animation on the list.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvPersonSame);
    }

}
