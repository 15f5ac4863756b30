/*
 * Shows one post with its header details and a scrolling list of replies, shares or likes, and
 * hands data loading and user actions to a presenter. The caller passes the post as JSON in a
 * nested bundle. initView inflates a header view and caches its widgets, setListener routes clicks
 * to the presenter or its action listener, and initData builds the presenter from the bundle and
 * starts a refresh. The presenter then calls back through the IDynamicDetailView methods to fill
 * the header per post type and to supply adapters for media, vote options and the list. On back,
 * an edited post is returned to the caller as JSON under the same keys used to start the screen.
 */
package top.ejj.jwh.module.dynamic.detail.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.NumberUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.adapter.MediaListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.detail.adapter.DynamicVoteListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.detail.presenter.DynamicDetailPresenter;
import top.ejj.jwh.module.dynamic.detail.presenter.IDynamicDetailPresenter;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicBuy;
import top.ejj.jwh.module.dynamic.model.DynamicIdle;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;
import top.ejj.jwh.module.dynamic.model.DynamicSolver;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;

/**
 * 功能 : 动态详情 Activity
 */
public class DynamicDetailActivity extends BaseActivity implements IDynamicDetailView {
    /**
     * Right-hand title bar button taken from the base class in initView and relabelled as share.
     */
    private TextView right_1;

    /**
     * Header view inflated on its own and never placed in the activity layout; setAdapter adds it
     * as a header of the rv_rating adapter, so every header widget below scrolls together with the
     * list.
     */
    private View layout_header;
    private ImageView img_avatar;               // 头像
    private TextView tv_name;                   // 名称
    private ImageView img_v;                    //认证
    private TextView tv_time;                   // 时间
    private TextView tv_rank;                   // 等级
    private View layout_contact;                // 联系
    private View layout_action;                 // 动作
    private TextView tv_solver_state;           // 解决状态 标识
    private TextView tv_finish_state;           // 完成状态 标识
    private TextView tv_title;                  // 标题
    private TextView tv_body;                   // 内容
    private View layout_img;                    // 单张图片 布局
    private RatioImageView img_content;         // 单张图片
    private View layout_play;                   // 播放按钮 主布局
    private View layout_tips;                   // 提示
    private RecyclerView rv_img;                // 图片列表
    private StandardGSYVideoPlayer video_play;           // 视频
    private TextView tv_from;                   // 来源

    private View layout_solver;                 // 待解决
    private TextView tv_action_solver;          // 动作
    private TextView tv_solver_user;            // 用户列表

    private ImageView img_bg;                   // 背景
    private View layout_share_label;            // 转发
    private TextView tv_share_title;
    private TextView tv_share_count;
    private View layout_rating_label;           // 评论
    private TextView tv_rating_title;
    private TextView tv_rating_count;
    private View layout_like_label;             // 点赞
    private TextView tv_like_title;
    private TextView tv_like_count;
    private View layout_null_data;              // 无数据
    private TextView tv_null_data;

    private View layout_poll;                 // 投票
    private View layout_voted_poll;
    private RecyclerView rv_vote_poll;
    private TextView tv_voted_user_poll;
    private TextView tv_voted_time_poll;
    private View layout_action_vote_poll;

    private TextView tv_left_day_help;          // 求助 剩余天数
    private View layout_idle;                   // 闲置
    private TextView tv_price_original_idle;
    private TextView tv_price_current_idle;
    private TextView tv_tag_idle;
    private View layout_buy;                    // 求购
    private TextView tv_time_buy;
    private View layout_address_buy;
    private TextView tv_address_buy;
    private TextView tv_price_buy;
    private TextView tv_action_join_buy;
    private View layout_join_user_buy;
    private TextView tv_join_num_buy;
    private TextView tv_join_user_buy;
    private View layout_join_user_arrow_buy;

    @BindView(R.id.layout_rating)
    View layout_rating;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.layout_like)
    View layout_like;
    @BindView(R.id.img_like)
    ImageView img_like;
    @BindView(R.id.anim_like)
    LottieAnimationView anim_like;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.layout_share)
    View layout_share;

    @BindView(R.id.layout_action_root)
    View layout_action_root;
    @BindView(R.id.layout_send)
    View layout_send;
    @BindView(R.id.edt_input)
    EditText edt_input;

    @BindView(R.id.rv_rating)
    LRecyclerView rv_rating;                   // 列表

    /**
     * Created in initData only when the intent carries the "Bundle" extra; onBackPressed is the
     * only caller here that checks it for null.
     */
    private IDynamicDetailPresenter dynamicDetailPresenter;

    /**
     * Opens the detail with no reply id and without showing the reply input.
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic) {
        startActivity(activity, dynamic, null, false);
    }

    /**
     * Packs the post as a JSON string, the reply id and the isRating flag into a nested bundle
     * under "Bundle"; initData and onBackPressed use these same keys, so they must change
     * together. Starting for result with request code 11 lets the caller receive the edited post
     * that onBackPressed sets as the result.
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic, String replyId, boolean isRating) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        bundle.putString("ReplyId", replyId);
        bundle.putBoolean("isRating", isRating);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must exist before ButterKnife binds into it,
        // initView must assign the header fields before setListener attaches to them, and initData
        // comes last because presenter callbacks write into those views.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dynamic_detail);
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // While the video player is in full screen, back only leaves full screen and the activity
        // stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(activity)) {
            return;
        }
        // A result is set only when the presenter reports an edit; otherwise nothing is set and
        // the caller gets the platform default RESULT_CANCELED.
        if (dynamicDetailPresenter != null && dynamicDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Dynamic", JSON.toJSONString(dynamicDetailPresenter.getDynamic()));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result is forwarded to the presenter unfiltered.
        dynamicDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        right_1 = super.getRight1();
        right_1.setText(R.string.share);

        // Inflated with a null parent because it is attached later as a list header, not to a
        // container in this layout.
        layout_header = View.inflate(activity, R.layout.header_dynamic_detail, null);
        img_avatar = layout_header.findViewById(R.id.img_avatar);
        tv_name = layout_header.findViewById(R.id.tv_name);
        img_v = layout_header.findViewById(R.id.img_v);
        tv_time = layout_header.findViewById(R.id.tv_time);
        tv_rank = layout_header.findViewById(R.id.tv_rank);
        layout_contact = layout_header.findViewById(R.id.layout_contact);
        layout_action = layout_header.findViewById(R.id.layout_action);
        tv_solver_state = layout_header.findViewById(R.id.tv_solver_state);
        tv_finish_state = layout_header.findViewById(R.id.tv_finish_state);
        tv_title = layout_header.findViewById(R.id.tv_title);
        tv_body = layout_header.findViewById(R.id.tv_body);
        layout_img = layout_header.findViewById(R.id.layout_img);
        img_content = layout_header.findViewById(R.id.img_content);
        layout_play = layout_header.findViewById(R.id.layout_play);
        layout_tips = layout_header.findViewById(R.id.layout_tips);
        rv_img = layout_header.findViewById(R.id.rv_img);
        video_play = layout_header.findViewById(R.id.video_play);
        // The image grid is set up right after lookup so it has its layout manager and spacing
        // before the presenter supplies its adapter.
        setMediaRecyclerView(rv_img);
        tv_from = layout_header.findViewById(R.id.tv_from);

        layout_solver = layout_header.findViewById(R.id.layout_solver);
        tv_action_solver = layout_header.findViewById(R.id.tv_action_solver);
        tv_solver_user = layout_header.findViewById(R.id.tv_solver_user);

        img_bg = layout_header.findViewById(R.id.img_bg);
        // The static background image is loaded once here rather than on each refresh.
        ImageLoader.with(activity).load(R.mipmap.bg_dynamic_detail).into(img_bg);
        layout_share_label = layout_header.findViewById(R.id.layout_share_label);
        tv_share_title = layout_header.findViewById(R.id.tv_share_title);
        tv_share_count = layout_header.findViewById(R.id.tv_share_count);
        layout_rating_label = layout_header.findViewById(R.id.layout_rating_label);
        tv_rating_title = layout_header.findViewById(R.id.tv_rating_title);
        tv_rating_count = layout_header.findViewById(R.id.tv_rating_count);
        layout_like_label = layout_header.findViewById(R.id.layout_like_label);
        tv_like_title = layout_header.findViewById(R.id.tv_like_title);
        tv_like_count = layout_header.findViewById(R.id.tv_like_count);
        layout_null_data = layout_header.findViewById(R.id.layout_null_data);
        tv_null_data = layout_header.findViewById(R.id.tv_null_data);

        layout_poll = layout_header.findViewById(R.id.layout_poll);
        // Poll, idle and buy children are looked up inside their own containers, because ids such
        // as tv_time also exist elsewhere in the header; searching the container returns the
        // nested view, not the header one.
        layout_voted_poll = layout_poll.findViewById(R.id.layout_voted);
        rv_vote_poll = layout_poll.findViewById(R.id.rv_vote);
        tv_voted_user_poll = layout_poll.findViewById(R.id.tv_voted_user);
        tv_voted_time_poll = layout_poll.findViewById(R.id.tv_voted_time);
        layout_action_vote_poll = layout_poll.findViewById(R.id.layout_action_vote);
        // Vote options are laid out as a plain vertical list.
        rv_vote_poll.setLayoutManager(new LinearLayoutManager(activity));

        tv_left_day_help = layout_header.findViewById(R.id.tv_left_day);
        layout_idle = layout_header.findViewById(R.id.layout_idle);
        tv_price_original_idle = layout_idle.findViewById(R.id.tv_price_original);
        tv_price_current_idle = layout_idle.findViewById(R.id.tv_price_current);
        tv_tag_idle = layout_idle.findViewById(R.id.tv_tag);
        layout_buy = layout_header.findViewById(R.id.layout_buy);
        tv_time_buy = layout_buy.findViewById(R.id.tv_time);
        layout_address_buy = layout_buy.findViewById(R.id.layout_address);
        tv_address_buy = layout_buy.findViewById(R.id.tv_address);
        tv_price_buy = layout_buy.findViewById(R.id.tv_price);
        tv_action_join_buy = layout_buy.findViewById(R.id.tv_action_join);
        layout_join_user_buy = layout_buy.findViewById(R.id.layout_join_user);
        tv_join_num_buy = layout_buy.findViewById(R.id.tv_join_num);
        tv_join_user_buy = layout_buy.findViewById(R.id.tv_join_user);
        layout_join_user_arrow_buy = layout_buy.findViewById(R.id.layout_join_user_arrow);

        // Vertical list that shows the replies under the header.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rating.setLayoutManager(layoutManager);

        // Applies the shared refresh and load-more styling to the list.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_rating);
    }

    /**
     * Attaches every click, refresh and text listener; each handler reads the post from the
     * presenter when it fires rather than capturing it here, so later refreshes of the post are
     * seen.
     */
    private void setListener() {
        // 分享
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onActionShareClick(dynamicDetailPresenter.getDynamic());
            }
        });

        // 刷新
        rv_rating.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more are both passed straight to the presenter, which
                // reports back through loadSuccess, refreshLoadMoreState or loadFailure.
                dynamicDetailPresenter.downRefreshData();
            }
        });

        // 加载更多
        rv_rating.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                dynamicDetailPresenter.loadMoreData();
            }
        });

        // 列表滚动
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_rating);

        // 用户详情
        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onUserClick(dynamicDetailPresenter.getDynamic(), dynamicDetailPresenter.getDynamic().getUser(), false);
            }
        });

        // 联系
        layout_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onUserContactClick(dynamicDetailPresenter.getDynamic().getUser());
            }
        });

        // 动作
        layout_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onActionClick(dynamicDetailPresenter.getDynamic());
            }
        });

        // 投票
        layout_action_vote_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placeholder handler: until an option is chosen, tapping vote only shows a tip
                // toast; doSelectedVote later replaces this listener with one that submits the
                // chosen option.
                ToastHelper.getInstance().showShort(R.string.tips_dynamic_voted_choose_null);
            }
        });

        // 解决
        tv_action_solver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onSolveClick(dynamicDetailPresenter.getDynamic());
            }
        });

        // 转发
        layout_share_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three header tabs pass their own view id, and refreshLabel switches on these
                // same ids, so the tab layout ids must stay in step with that switch.
                dynamicDetailPresenter.doLabelSelected(v.getId());
            }
        });

        // 评论
        layout_rating_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.doLabelSelected(v.getId());
            }
        });

        // 赞
        layout_like_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.doLabelSelected(v.getId());
            }
        });

        // 转发
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onActionShareClick(dynamicDetailPresenter.getDynamic());
            }
        });

        // 评论
        layout_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onActionRatingClick(dynamicDetailPresenter.getDynamic());
            }
        });

        // 赞
        layout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dynamic dynamic = dynamicDetailPresenter.getDynamic();
                dynamicDetailPresenter.getOnDynamicActionListener().onLikeClick(dynamic);
                // The liked state is read after onLikeClick returns, so the animation plays only
                // if the post is liked at that point, not on an unlike.
                if (dynamic.isLiked()) {    // 显示动画
                    DynamicHelper.getInstance().doLikeAnim(activity, layout_like, anim_like, img_like, dynamic, null);
                }
            }
        });

        // 输入框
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
                // Send is enabled only when the trimmed text is non-empty; for example "   " trims
                // to "" and leaves the send button disabled.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 发送
        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed input text is what goes to the presenter.
                dynamicDetailPresenter.doSendReply(edt_input.getText().toString());
            }
        });
    }

    private void initData() {
        // Without the bundle the method returns before creating the presenter, so no data is
        // loaded.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        // The presenter is built with this view and given its adapters, then the post parsed from
        // JSON and the optional reply id, and only then asked to refresh.
        dynamicDetailPresenter = new DynamicDetailPresenter(this);
        dynamicDetailPresenter.initAdapter();
        dynamicDetailPresenter.setDynamic(JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class));
        dynamicDetailPresenter.setReplyId(bundle.getString("ReplyId"));
        dynamicDetailPresenter.autoRefreshData();
        // With isRating set, the input box opens at once with the general reply hint, because
        // refreshReplyInput gets no target reply.
        if (bundle.getBoolean("isRating")) {   // 直接显示输入框
            refreshReplyInput(null);
        }
    }

    // 媒体视图
    private void setMediaRecyclerView(RecyclerView recyclerView) {
        // Three-column grid for multiple images; GridLayoutManager extends LinearLayoutManager, so
        // the variable type accepts it. The transparent divider works only as spacing, with width
        // and height taken from the small-space dimensions and scaled by SizeUtils.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_smaller)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_smaller)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }


    @Override
    public void setMediaAdapter(MediaListRecyclerAdapter adapter) {
        // The adapters below are created by the presenter and only attached here.
        rv_img.setAdapter(adapter);
    }

    @Override
    public void setVoteAdapter(DynamicVoteListRecyclerAdapter adapter) {
        rv_vote_poll.setAdapter(adapter);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        // setAdapter may run more than once with the same adapter, so the header is added only if
        // layout_header is not already among its header views; a second add would duplicate the
        // header and place one view under two parents.
        rv_rating.setAdapter(adapter);
        boolean hasHeader = false;
        for (View view : adapter.getHeaderViews()) {
            // hasHeader is overwritten on each pass, but the loop breaks on the first match, so it
            // ends true only when a match was found; an empty header list leaves it false and the
            // header is added.
            hasHeader = view == layout_header;
            if (hasHeader) {
                break;
            }
        }
        if (!hasHeader) {
            adapter.addHeaderView(layout_header);
        }
    }

    @Override
    public void loadSuccess() {
        // The list state methods below delegate to RefreshLoadMoreHelper, which ends the refresh
        // or load-more spinner and sets whether more pages can load.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_rating);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_rating, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // lastId is passed through unchanged, and the helper also gets the failure callback.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_rating, responseInfo, failCallBack);
    }

    @Override
    public void refreshTitle(int resId) {
        super.setTitleText(getString(resId));
    }

    @Override
    public void refreshUser(User user) {
        // A null user leaves whatever avatar, name and time are already shown.
        if (user == null) {
            return;
        }
        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        DynamicHelper.getInstance().setUserName(activity, tv_name, user);
        DynamicHelper.getInstance().setUserRank(activity, tv_rank, img_v, user);
        // tv_rank is hidden right after setUserRank, overriding any visibility that helper set, so
        // of the two only img_v can stay visible.
        tv_rank.setVisibility(View.GONE);
        tv_time.setText(user.getPublishedTime());
    }

    @Override
    public void refreshBody(final Dynamic dynamic) {
        // Builds the body text, the contact button, the source line and the media area from the
        // post.
        String body = dynamic.getBody();            // 内容
        final DynamicSolver dynamicSolver = dynamic.getSolve();
        final List<MFile> fileList = dynamic.getFiles();

        layout_contact.setVisibility(dynamic.isCanContact() ? View.VISIBLE : View.GONE);    // 联系
        DynamicHelper.getInstance().setDynamicFrom(activity, tv_from, dynamic);
        // 待解决
        if (dynamicSolver != null) {
            String solver = dynamicSolver.getSolver();
            // With a solver name, the body is prefixed by the formatted solver string and a space,
            // and the colour span covers only that prefix; for a prefix of 6 characters the span
            // runs from 0 to 6, and the space and body keep the default colour.
            if (!BaseUtils.isEmptyString(solver)) {
                String solverName = getString(R.string.tips_dynamic_solver, solver);
                SpannableString spannableString = new SpannableString(solverName + " " + body);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResColor(R.color.main_click));
                spannableString.setSpan(colorSpan, 0, solverName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_body.setText(spannableString);
            }
        }

        // 帖子内容
        if (tv_body.length() <= 0) {
            tv_body.setText(body);
        }
        // Visibility follows the final text, so a post with no body and no solver hides the body
        // view.
        tv_body.setVisibility(tv_body.length() > 0 ? View.VISIBLE : View.GONE);

        // 媒体
        DynamicHelper.getInstance().setMediaView(activity, 0, layout_img, img_content, layout_play, layout_tips, rv_img, video_play, dynamic);
        // Tapping the single image passes the full file list and its first entry to the action
        // listener.
        img_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.getOnDynamicActionListener().onFileClick(dynamic, fileList, fileList.get(0));
            }
        });
    }

    @Override
    public void refreshSolve(Dynamic dynamic) {
        // The solver state label is updated before the null check, so it refreshes even for posts
        // without a solver.
        DynamicSolver dynamicSolver = dynamic.getSolve();                                                         // 待解决
        DynamicHelper.getInstance().setSolverState(activity, tv_solver_state, dynamicSolver);
        if (dynamicSolver == null) {
            layout_solver.setVisibility(View.GONE);
            return;
        }
        boolean canSolve = dynamicSolver.isCanSolve();
        boolean isSolved = dynamicSolver.isSolved();
        List<User> userList = dynamicSolver.getUsers();
        // 不显示
        if ((!canSolve && !isSolved) || (isSolved && BaseUtils.isEmptyList(userList))) {
            layout_solver.setVisibility(View.GONE);
            return;
        }
        // 显示
        layout_solver.setVisibility(View.VISIBLE);
        // The action button shows only while the user can solve and the post is not yet solved;
        // the user list is filled either way.
        tv_action_solver.setVisibility(canSolve && !isSolved ? View.VISIBLE : View.GONE);
        tv_action_solver.setText(dynamicSolver.getSolvingButtonText());
        DynamicHelper.getInstance().setSolverUser(activity, tv_solver_user, dynamic, dynamicDetailPresenter.getOnDynamicActionListener());
    }

    @Override
    public void refreshFinishState(Dynamic dynamic) {
        // The finish state label is set entirely by DynamicHelper.
        DynamicHelper.getInstance().setFinishState(activity, tv_finish_state, dynamic);
    }

    @Override
    public void refreshCountView(Dynamic dynamic) {
    }

    @Override
    public void refreshShare(Dynamic dynamic) {
        // Share count shown in the header share tab.
        DynamicHelper.getInstance().setShareViewStr(activity, tv_share_count, tv_share_count, dynamic.getCountShares(), true);
    }

    @Override
    public void refreshRating(Dynamic dynamic) {
        int countReplies = dynamic.getCountReplies();
        // The reply count goes both to the bottom bar text tv_rating and to the header rating tab
        // count.
        DynamicHelper.getInstance().setRatingViewStr(activity, tv_rating, tv_rating_count, countReplies, true);
    }

    @Override
    public void refreshLike(Dynamic dynamic) {
        int countLikes = dynamic.getCountLikes();
        // Like count and liked state drive the bottom like text, the header like count and the
        // like icon.
        DynamicHelper.getInstance().setLikeViewDynamic(activity, tv_like, tv_like_count, img_like, countLikes, dynamic.isLiked(), true);
    }

    /**
     * Resets all three tabs and then highlights one; any id other than the share or like tab,
     * including zero, falls to the default and selects the rating tab. Only the rating tab turns
     * on load-more, and the empty-data text follows the chosen tab.
     */
    @Override
    public void refreshLabel(int labelId) {
        int nullDataRes = R.string.null_data_rating;
        boolean canLoadMore = false;

        resetLabel(layout_share_label, tv_share_title, tv_share_count);
        resetLabel(layout_rating_label, tv_rating_title, tv_rating_count);
        resetLabel(layout_like_label, tv_like_title, tv_like_count);

        switch (labelId) {
            case R.id.layout_share_label:
                nullDataRes = R.string.null_data_share;
                selectLabel(layout_share_label, tv_share_title, tv_share_count);
                break;
            case R.id.layout_like_label:
                nullDataRes = R.string.null_data_like;
                selectLabel(layout_like_label, tv_like_title, tv_like_count);
                break;
            default:
                nullDataRes = R.string.null_data_rating;
                selectLabel(layout_rating_label, tv_rating_title, tv_rating_count);
                canLoadMore = true;
                break;
        }

        tv_null_data.setText(nullDataRes);
        rv_rating.setLoadMoreEnabled(canLoadMore);
    }

    /**
     * Unselected style: transparent background, regular text colour and content font size, in
     * pixels from the dimension resource.
     */
    private void resetLabel(View layout_label, TextView tv_title, TextView tv_count) {
        layout_label.setBackgroundResource(R.color.transparent);
        tv_title.setTextColor(getResColor(R.color.main_font_lv_1));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResDimension(R.dimen.main_font_content));
        tv_count.setTextColor(getResColor(R.color.main_font_lv_1));
    }

    /**
     * Selected style: underline background, main colour and the larger title-bar font size for the
     * tab title.
     */
    private void selectLabel(View layout_label, TextView tv_title, TextView tv_count) {
        layout_label.setBackgroundResource(R.drawable.shape_line_bottom_solid_main_bg_white);
        tv_title.setTextColor(getResColor(R.color.main));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResDimension(R.dimen.font_title_bar));
        tv_count.setTextColor(getResColor(R.color.main));
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // The empty-data view sits inside the header, so it shows below the tabs while the list
        // has no rows.
        layout_null_data.setVisibility(isNullData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPoll(Dynamic dynamic) {
        // Does nothing when the post has no poll; otherwise shows the subject with its tag and
        // makes the poll container visible, which this method never hides again.
        DynamicPoll dynamicPoll = dynamic.getPoll();
        if (dynamicPoll == null) {
            return;
        }

        String title = dynamicPoll.getSubject();

        if (!BaseUtils.isEmptyString(title)) {            // 标题
            tv_title.setText(title);
            DynamicHelper.getInstance().setTag(activity, tv_title, dynamic);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        layout_poll.setVisibility(View.VISIBLE);
    }

    /**
     * When the user has voted, the voted-users line shows and the expiry line and vote button
     * hide; when not voted, the expiry shows, and the vote button is shown and enabled only while
     * the poll is still going. For example, not voted but closed shows only the expiry line.
     */
    @Override
    public void refreshPollVote(Dynamic dynamic) {
        DynamicPoll dynamicPoll = dynamic.getPoll();
        if (dynamicPoll == null) {
            return;
        }

        boolean isGoing = dynamicPoll.isGoing();
        boolean isPolled = dynamicPoll.isPolled();
        List<User> votedUser = dynamicPoll.getUsers();
        int countVoted = dynamicPoll.getCountUsers();

        layout_voted_poll.setVisibility(isPolled ? View.VISIBLE : View.GONE);

        // 已投票用户
        if (isPolled) {
            // Builds the voter names string from the user list with 3 passed as the helper's
            // limit, and the total voter count is put into the same message.
            String nameStr = BaseUtils.getUserListNickNameStr(votedUser, 3);
            if (!BaseUtils.isEmptyString(nameStr)) {
                tv_voted_user_poll.setText(getString(R.string.tips_dynamic_voted_user, nameStr, String.valueOf(countVoted)));
            }
        }
        // Visibility follows whatever text tv_voted_user_poll holds after the branch above.
        tv_voted_user_poll.setVisibility(tv_voted_user_poll.length() > 0 ? View.VISIBLE : View.GONE);

        // 投票截止时间
        tv_voted_time_poll.setText(getString(R.string.tips_dynamic_voted_time, dynamicPoll.getExpiredTime()));
        tv_voted_time_poll.setVisibility(!isPolled ? View.VISIBLE : View.GONE);

        // 投票按钮
        layout_action_vote_poll.setVisibility(!isPolled && isGoing ? View.VISIBLE : View.GONE);
        // The vote button's enabled state mirrors its visibility; doSelectedVote enables it again
        // once an option is picked.
        layout_action_vote_poll.setEnabled(!isPolled && isGoing);
    }

    @Override
    public void refreshHelp(final Dynamic dynamic) {
        // Help posts show their remaining days and put the tag on the body text.
        DynamicHelper.getInstance().setDynamicHelpLeftDay(activity, tv_left_day_help, dynamic);
        DynamicHelper.getInstance().setTag(activity, tv_body, dynamic);
    }

    @Override
    public void refreshIdle(final Dynamic dynamic) {
        // Does nothing without idle data; otherwise shows the subject, the original and current
        // prices, the tag and the idle container.
        DynamicIdle dynamicIdle = dynamic.getIdle();
        if (dynamicIdle == null) {
            return;
        }

        final String title = dynamicIdle.getSubject();                                  // 标题
        final double priceOriginal = dynamicIdle.getPriceMarket();                      // 原价
        final double priceCurrent = dynamicIdle.getPrice();                             // 现价

        if (!BaseUtils.isEmptyString(title)) {            // 标题
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // 价格
        DynamicHelper.getInstance().setPriceIdle(activity, tv_price_original_idle, tv_price_current_idle, priceOriginal, priceCurrent);
        DynamicHelper.getInstance().setTag(activity, tv_tag_idle, dynamic);

        layout_idle.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshSay(final Dynamic dynamic) {
        // Plain posts only get their tag added to the body text.
        DynamicHelper.getInstance().setTag(activity, tv_body, dynamic);
    }

    @Override
    public void refreshBuy(final Dynamic dynamic) {
        // Does nothing without buy data; otherwise fills the time range, address, fee and the two
        // join click handlers, then shows the buy container.
        DynamicBuy dynamicBuy = dynamic.getBuying();
        if (dynamicBuy == null) {
            return;
        }

        String title = dynamicBuy.getSubject();
        String address = dynamicBuy.getAddress();

        if (!BaseUtils.isEmptyString(title)) {            // 标题
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // The range joins the start time, the localized word from R.string.to and the end time
        // with single spaces.
        tv_time_buy.setText(dynamicBuy.getDateTimeFrom() + " " + getString(R.string.to) + " " + dynamicBuy.getDatetimeTo());
        tv_address_buy.setText(address);
        // The address row shows only when the address is non-empty.
        layout_address_buy.setVisibility(!BaseUtils.isEmptyString(address) ? View.VISIBLE : View.GONE);
        // The fee is formatted by NumberUtils and then placed into the price string.
        tv_price_buy.setText(getString(R.string.price, NumberUtils.getPriceStr(dynamicBuy.getFee())));

        // 参与
        tv_action_join_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.doJoin();
            }
        });

        // 参与人员
        layout_join_user_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.doJoinUser();
            }
        });

        layout_buy.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshBuyJoin(Dynamic dynamic) {
        // Join button text follows the joined state while its enabled state follows canJoin, so
        // the two are set independently.
        DynamicBuy dynamicBuy = dynamic.getBuying();
        if (dynamicBuy == null) {
            return;
        }

        List<User> userList = dynamicBuy.getUsers();

        tv_action_join_buy.setText(dynamicBuy.isJoined() ? R.string.title_dynamic_buy_joined : R.string.title_dynamic_buy_join);
        tv_action_join_buy.setEnabled(dynamicBuy.isCanJoin());
        // The current participant count and the quota fill one message; for example 2 joined of a
        // quota of 5 passes "2" and "5".
        tv_join_num_buy.setText(getString(R.string.tips_dynamic_buy_join_num, String.valueOf(dynamicBuy.getCountUsers()), String.valueOf(dynamicBuy.getQuota())));

        String nameStr = BaseUtils.getUserListNickNameStr(userList, 3);
        if (!BaseUtils.isEmptyString(nameStr)) {
            tv_join_user_buy.setText(getString(R.string.tips_dynamic_buy_join_user, nameStr));
        }
        // INVISIBLE rather than GONE keeps the row's space when there are no names, and the arrow
        // follows the same rule as the names.
        tv_join_user_buy.setVisibility(tv_join_user_buy.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        layout_join_user_arrow_buy.setVisibility(tv_join_user_buy.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void doSelectedVote(final DynamicPoll.Option option) {
        // Enables the vote button and replaces its listener with one that captures this option, so
        // each new selection replaces the last and only the latest choice is submitted.
        layout_action_vote_poll.setEnabled(true);
        layout_action_vote_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDetailPresenter.doVote(option);
            }
        });
    }

    @Override
    public void refreshReplyInput(Reply reply) {
        // INVISIBLE keeps the bottom bar's space while the input is shown over it; a null reply
        // means replying to the post itself and uses the general hint, otherwise the hint names
        // the replied-to user's nickname.
        layout_action_root.setVisibility(View.INVISIBLE);
        if (reply == null) {
            edt_input.setHint(R.string.hint_rating);
        } else {
            User user = reply.getUser();
            edt_input.setHint(getString(R.string.hint_reply, user.getNickname()));
        }

        // The keyboard is opened last, after the hint is set.
        showKeyboard(edt_input);
    }

    @Override
    public void doSendReplySuccess() {
        // Restores the bottom bar and clears the input; clearing fires the TextWatcher, which
        // disables send again because the text is empty.
        layout_action_root.setVisibility(View.VISIBLE);
        edt_input.setText(null);
    }
}
