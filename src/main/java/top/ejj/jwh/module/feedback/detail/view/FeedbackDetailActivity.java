/*
 * Screen that shows one feedback entry with its replies and a reply input. A refreshable outer
 * list carries an inflated header holding the feedback body and an inner reply list. Pull-down and
 * scroll-to-end are forwarded to the presenter, which calls back through the view methods here to
 * fill the header, toggle the empty state and finish loading. The feedback arrives as JSON in the
 * launching intent and goes back as JSON in the result when a reply was sent.
 */
package top.ejj.jwh.module.feedback.detail.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.reply.adapter.ReplyListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.feedback.detail.presenter.FeedbackDetailPresenter;
import top.ejj.jwh.module.feedback.detail.presenter.IFeedbackDetailPresenter;
import top.ejj.jwh.module.feedback.model.Feedback;
import top.ejj.jwh.module.feedback.utils.FeedbackHelper;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

public class FeedbackDetailActivity extends BaseActivity implements IFeedbackDetailView {

    @BindView(R.id.rv_reply)
    LRecyclerView rv_reply;
    @BindView(R.id.layout_input)
    View layout_input;
    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.layout_send)
    View layout_send;

    private IFeedbackDetailPresenter feedbackDetailPresenter;

    private View layout_header;
    private ImageView img_avatar;
    private TextView tv_name;
    private ImageView img_v;
    private TextView tv_time;
    private TextView tv_rank;
    private TextView tv_from;
    private TextView tv_body;
    private View layout_reply;
    private View layout_reply_root;
    private RecyclerView rv_reply_content;
    private View layout_null_data;

    public static void startActivity(BaseFrameActivity activity, Feedback feedback) {
        startActivity(activity, feedback, false);
    }

    /**
     * Packs the feedback as JSON plus the isRating flag into a bundle under "Bundle" and starts
     * for a result with request code 19. When isRating is true, the keyboard opens on arrival.
     */
    public static void startActivity(BaseFrameActivity activity, Feedback feedback, boolean isRating) {
        Intent intent = new Intent(activity, FeedbackDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Feedback", JSON.toJSONString(feedback));
        bundle.putBoolean("isRating", isRating);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 19);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_feedback_detail);
        super.setTitleText(getString(R.string.title_activity_feedback_detail));
        super.setLeft1Visibility(true);
        // Views have to be bound before initView uses them. initView has to run before
        // setListener, which attaches to header views that initView inflates. initData comes last
        // because it starts loading into those views.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // A result is set only when a reply was sent here. The presenter is null when the
        // launching intent had no bundle.
        if (feedbackDetailPresenter != null && feedbackDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Feedback", JSON.toJSONString(feedbackDetailPresenter.getFeedback()));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }


    private void initView() {
        edt_input.setHint(getString(R.string.reply));

        // The header is inflated with no parent and later added to the outer list's adapter, so
        // its views are looked up on the header itself rather than on the activity.
        layout_header = View.inflate(activity, R.layout.header_feedback_detail, null);
        img_avatar = (ImageView) layout_header.findViewById(R.id.img_avatar);
        tv_name = (TextView) layout_header.findViewById(R.id.tv_name);
        img_v = (ImageView) layout_header.findViewById(R.id.img_v);
        tv_time = (TextView) layout_header.findViewById(R.id.tv_time);
        tv_rank = (TextView) layout_header.findViewById(R.id.tv_rank);
        tv_from = (TextView) layout_header.findViewById(R.id.tv_from);
        tv_body = (TextView) layout_header.findViewById(R.id.tv_body);
        layout_reply = layout_header.findViewById(R.id.layout_reply);
        layout_reply_root = layout_header.findViewById(R.id.layout_reply_root);
        rv_reply_content = (RecyclerView) layout_header.findViewById(R.id.rv_reply);
        layout_null_data = layout_header.findViewById(R.id.layout_null_data);

        setReplyRecycler(rv_reply_content);

        // The outer list needs a layout manager; its refresh and load-more styling comes from the
        // shared helper.
        rv_reply.setLayoutManager(new LinearLayoutManager(activity));
        RefreshLoadMoreHelper.getInstance().setStyle(rv_reply);
    }

    private void setListener() {
        rv_reply.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                feedbackDetailPresenter.downRefreshData();
            }
        });
        rv_reply.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                feedbackDetailPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_reply);
        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners read the presenter at tap time, so they work once initData has created
                // it.
                feedbackDetailPresenter.getOnFeedbackActionListener().onUserClick(feedbackDetailPresenter.getFeedback(), feedbackDetailPresenter.getFeedback().getUser(), false);
            }
        });
        layout_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDetailPresenter.getOnFeedbackActionListener().onActionReplyClick(feedbackDetailPresenter.getFeedback());
            }
        });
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
                // Send is enabled only when the input holds non-whitespace text; for example, "  "
                // keeps it disabled.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw text, untrimmed.
                feedbackDetailPresenter.doSendReply(edt_input.getText().toString());
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle, no presenter is made and nothing loads.
        if (bundle == null) {
            return;
        }
        feedbackDetailPresenter = new FeedbackDetailPresenter(this);
        // Adapters are set up before the feedback, so the first load finds the list and adapter in
        // place. setFeedback fills the header at once from the passed data, before the network
        // copy arrives.
        feedbackDetailPresenter.initAdapter();
        feedbackDetailPresenter.setFeedback(JSON.parseObject(bundle.getString("Feedback"), Feedback.class));
        feedbackDetailPresenter.autoRefreshData();

        if (bundle.getBoolean("isRating")) {
            refreshReplyInput(null);
        }
    }

    private void setReplyRecycler(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        // The divider is transparent, so the decoration only adds vertical spacing between
        // replies.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setReplyAdapter(ReplyListRecyclerAdapter adapter) {
        rv_reply_content.setAdapter(adapter);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_reply.setAdapter(adapter);
        // The header is added once the adapter is attached, putting the feedback body and inner
        // reply list into the outer list.
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        // Called after each successful load, fresh or paged, to end the refresh or load-more
        // indicator.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_reply);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_reply, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // Passes the cursor, the response and the retry callback straight to the shared helper.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_reply, responseInfo, failCallBack);
    }

    @Override
    public void refreshView(Feedback feedback) {
        User user = feedback.getUser();
        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        DynamicHelper.getInstance().setUserName(activity, tv_name, user);
        // setUserRank may fill tv_rank, but it is hidden right after, and the reply action row is
        // hidden too.
        DynamicHelper.getInstance().setUserRank(activity, tv_rank, img_v, user);
        tv_rank.setVisibility(View.GONE);
        tv_time.setText(feedback.getCreatedTime());
        FeedbackHelper.getInstance().setFrom(activity, tv_from, feedback);
        tv_body.setText(feedback.getContent());
        layout_reply.setVisibility(View.GONE);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // Shows either the reply area or the empty placeholder, never both.
        layout_reply_root.setVisibility(isNullData ? View.GONE : View.VISIBLE);
        layout_null_data.setVisibility(isNullData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshReplyInput(Feedback feedback) {
        // The feedback argument is not used; only the keyboard is shown for the input.
        showKeyboard(edt_input);
    }

    @Override
    public void doSendReplySuccess() {
        // Clearing the input also disables send through the text watcher.
        edt_input.setText(null);
    }
}
