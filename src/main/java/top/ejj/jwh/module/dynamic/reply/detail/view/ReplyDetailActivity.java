/*
 * Shows one reply with its child replies and an input box for answering, opened for a result
 * through startActivity with the reply as JSON. onCreate binds views, builds the header, wires
 * listeners and then creates the presenter, which calls back through IReplyDetailView to fill the
 * header, title, like state, empty state and input hint. Header clicks go to the presenter's
 * shared action listener, and the send button goes to doSendReply. On back, if the presenter
 * reports an edit, the current reply is returned as JSON with RESULT_OK.
 */
package top.ejj.jwh.module.dynamic.reply.detail.view;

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
import top.ejj.jwh.module.dynamic.reply.detail.presenter.IReplyDetailPresenter;
import top.ejj.jwh.module.dynamic.reply.detail.presenter.ReplyDetailPresenter;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * Description: 动态详情回复
 */
public class ReplyDetailActivity extends BaseActivity implements IReplyDetailView {
    @BindView(R.id.rv_reply)
    LRecyclerView rv_reply;
    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.layout_send)
    View layout_send;

    private View layout_header;
    private ImageView img_avatar;
    private TextView tv_name;
    private ImageView img_v;
    private TextView tv_time;
    private TextView tv_rank;
    private View layout_action;
    private TextView tv_body;
    private View layout_reply;
    private View layout_like;
    private ImageView img_like;
    private TextView tv_like;
    private View layout_reply_content;
    private RecyclerView rv_reply_content;
    private View layout_null_data;

    private IReplyDetailPresenter replyDetailPresenter;

    /**
     * Uses request code 12. The reply travels as JSON under "Reply" inside a Bundle stored as
     * "Bundle", the same keys that initData and both result paths use.
     */
    public static void startActivity(BaseFrameActivity activity, Reply reply) {
        Intent intent = new Intent(activity, ReplyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Reply", JSON.toJSONString(reply));
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reply_detail);
        super.setLeft1Visibility(true);

        // Fills the @BindView fields before initView and setListener use them.
        ButterKnife.bind(activity);

        // Order matters: setListener attaches to header views that initView creates, and initData
        // starts loading only after the listeners exist.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Without an edit no result is set, so the caller receives Android's default
        // RESULT_CANCELED.
        if (replyDetailPresenter != null && replyDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Reply", JSON.toJSONString(replyDetailPresenter.getReply()));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    private void initView() {
        // Inflated with no parent; setAdapter later adds it as the header of the outer list.
        layout_header = View.inflate(activity, R.layout.header_reply_detail, null);
        img_avatar = (ImageView) layout_header.findViewById(R.id.img_avatar);
        tv_name = (TextView) layout_header.findViewById(R.id.tv_name);
        img_v = (ImageView) layout_header.findViewById(R.id.img_v);
        tv_time = (TextView) layout_header.findViewById(R.id.tv_time);
        tv_rank = (TextView) layout_header.findViewById(R.id.tv_rank);
        layout_action = layout_header.findViewById(R.id.layout_action);
        tv_body = (TextView) layout_header.findViewById(R.id.tv_body);
        layout_reply = layout_header.findViewById(R.id.layout_reply);
        layout_like = layout_header.findViewById(R.id.layout_like);
        img_like = (ImageView) layout_header.findViewById(R.id.img_like);
        tv_like = (TextView) layout_header.findViewById(R.id.tv_like);
        layout_reply_content = layout_header.findViewById(R.id.layout_reply_content);
        // Looked up inside the header, so although it shares the id rv_reply with the outer list,
        // it is a separate view that shows the child replies.
        rv_reply_content = (RecyclerView) layout_header.findViewById(R.id.rv_reply);
        layout_null_data = layout_header.findViewById(R.id.layout_null_data);

        setReplyRecycler(rv_reply_content);

        rv_reply.setLayoutManager(new LinearLayoutManager(activity));
        // The outer list owns pull-to-refresh and load-more, so it gets the shared refresh style.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_reply);
    }

    private void setListener() {
        // Pulling down restarts from the first page, and reaching the end asks for the next page
        // if the presenter has one.
        rv_reply.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                replyDetailPresenter.downRefreshData();
            }
        });

        rv_reply.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                replyDetailPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_reply);

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header clicks all act on the parent reply, through the same listener the child
                // list items use.
                replyDetailPresenter.getOnDynamicActionListener().onUserClick(replyDetailPresenter.getReply().getUser(), false);
            }
        });

        layout_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDetailPresenter.getOnDynamicActionListener().onActionClick(replyDetailPresenter.getReply());
            }
        });

        layout_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDetailPresenter.getOnDynamicActionListener().onActionReplyClick(replyDetailPresenter.getReply());
            }
        });

        layout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDetailPresenter.getOnDynamicActionListener().onLikeClick(replyDetailPresenter.getReply());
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

                // Send is enabled only when the trimmed text is non-empty, so input of spaces
                // alone cannot be sent.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw text without trimming it.
                replyDetailPresenter.doSendReply(edt_input.getText().toString());
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // With no Bundle no presenter is created, and nothing loads.
        if (bundle == null) return;

        replyDetailPresenter = new ReplyDetailPresenter(this);
        // initAdapter runs before autoRefreshData, because the first response fills replyList and
        // notifies replyListAdapter.
        replyDetailPresenter.initAdapter();

        // Parses the passed JSON back into a Reply; setReply then fills the header, title, like
        // view and input hint.
        replyDetailPresenter.setReply(JSON.parseObject(bundle.getString("Reply"), Reply.class));

        replyDetailPresenter.autoRefreshData();
    }

    /**
     * Vertical layout with a transparent divider, so items are only spaced apart by the scaled
     * small vertical dimension.
     */
    private void setReplyRecycler(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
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
        // The header holding the child list is added to the wrapper, so it becomes the outer
        // list's content.
        rv_reply.setAdapter(adapter);
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        // List state handling is delegated to RefreshLoadMoreHelper, which gets the outer list
        // together with any cursor or retry callback.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_reply);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_reply, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_reply, responseInfo, failCallBack);
    }

    @Override
    public void refreshTitle(Reply reply) {
        // Shows the parent's reply count; for example, a count of 3 is formatted into
        // title_reply_detail as "3".
        super.setTitleText(getString(R.string.title_reply_detail, String.valueOf(reply.getCountReplies())));
    }

    @Override
    public void refreshView(Reply reply) {
        User user = reply.getUser();
        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        DynamicHelper.getInstance().setUserName(activity, tv_name, user);
        DynamicHelper.getInstance().setUserRank(activity, tv_rank, img_v, user);

        tv_time.setText(reply.getCreatedTime());
        // The action area, whose click opens the action popup, is shown only when the reply can be
        // deleted.
        layout_action.setVisibility(reply.isCanDelete() ? View.VISIBLE : View.GONE);
        tv_body.setText(reply.getBody());
    }

    @Override
    public void refreshLike(Reply reply) {
        // Like count and liked flag both come from the model, which doRatingLike updates before
        // its request.
        DynamicHelper.getInstance().setLikeView(activity, layout_like, tv_like, img_like, reply.getCountLikes(), reply.isLiked());
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // The child list and the empty view are always shown opposite each other.
        layout_reply_content.setVisibility(isNullData ? View.GONE : View.VISIBLE);
        layout_null_data.setVisibility(!isNullData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshReplyInput(Reply reply) {
        // A null reply gives the rating hint; otherwise the hint names the nickname of the reply
        // being answered. The keyboard opens in both cases, including on the first setReply.
        if (reply == null) {
            edt_input.setHint(R.string.hint_rating);
        } else {
            User user = reply.getUser();
            edt_input.setHint(getString(R.string.hint_reply, user.getNickname()));
        }
        showKeyboard(edt_input);
    }

    @Override
    public void doSendReplySuccess() {
        // Clears the input after a successful send; replySend is left unchanged, so the next send
        // goes to the same reply.
        edt_input.setText(null);

    }
}
