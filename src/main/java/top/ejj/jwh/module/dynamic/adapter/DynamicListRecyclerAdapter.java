/*
 * Binds a list of Dynamic posts to three kinds of row in a RecyclerView. getItemViewType maps each
 * post's type string to an article, idle or default row, and setView hands off to the matching
 * setView method, which fills the holder's views through DynamicHelper, IdleHelper and
 * ArticleHelper and builds per-row adapters for media and replies. Holders wire their click
 * listeners once in their constructors; at click time they turn the holder position into a data
 * index with getRealPosition before calling the optional OnDynamicActionListener. Like, collect,
 * share and menu actions change the post or the shared list, then call notifyItemChanged or
 * notifyItemRemoved.
 */
package top.ejj.jwh.module.dynamic.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.NumberUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.adapter.MediaListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.idle.utils.IdleHelper;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicArticle;
import top.ejj.jwh.module.dynamic.model.DynamicBuy;
import top.ejj.jwh.module.dynamic.model.DynamicIdle;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;
import top.ejj.jwh.module.dynamic.model.DynamicSolver;
import top.ejj.jwh.module.dynamic.reply.adapter.ReplyListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.ArticleHelper;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * Holders are inner classes so their listeners can read data, context and the listener fields; the
 * listener setters may be called at any time, as their uses check for null first.
 */
public class DynamicListRecyclerAdapter extends BaseRecyclerAdapter<DynamicListRecyclerAdapter.ViewHolder> {
    public static final String TAG = DynamicListRecyclerAdapter.class.getName();

    /**
     * View type codes returned by getItemViewType and switched on in getViewResourceId,
     * getViewHolder and setView; any value other than the article and idle codes falls to the
     * default row.
     */
    private static final int TYPE_DEFAULT = 0; // 默认
    private static final int TYPE_ARTICLE = 1; // 文章
    private static final int TYPE_IDLE = 2; // 闲置

    /**
     * The constructor keeps the caller's list reference, so removals done by the delete callbacks
     * below also change the caller's list.
     */
    private final List<Dynamic> data;
    /**
     * When false, the top spacer of the item at position 0 is hidden; every other position keeps
     * it.
     */
    private boolean isSpaceTopVisibleFirstItem = true;
    /**
     * Optional wrapper adapter; when set, getRealPosition subtracts its header count to turn
     * holder positions into data indexes.
     */
    private LRecyclerViewAdapter rvAdapter;
    private OnDynamicActionListener onActionListener;
    /**
     * Told after a delete has already removed the item and notified the adapter.
     */
    private DynamicHelper.OnDataChangeResultListener onDataChangeResultListener;

    public DynamicListRecyclerAdapter(Context context, List<Dynamic> data) {
        super(context);
        this.data = data;
    }

    public void setSpaceTopVisibleFirstItem(boolean spaceTopVisibleFirstItem) {
        isSpaceTopVisibleFirstItem = spaceTopVisibleFirstItem;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setOnActionListener(OnDynamicActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setOnDataChangeResultListener(DynamicHelper.OnDataChangeResultListener onDataChangeResultListener) {
        this.onDataChangeResultListener = onDataChangeResultListener;
    }

    @Override
    public int getItemCount() {
        // Counts the same list that getItem indexes, so deleting through data.remove keeps the two
        // in step.
        return BaseUtils.getListSize(data);
    }

    @Override
    public Dynamic getItem(int position) {
        // No bounds check; callers pass either a bound position or a value from getRealPosition.
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each post's type string picks the row: "article" gives TYPE_ARTICLE; "idle", "idle_1",
        // "idle_2", "house" and "car" give TYPE_IDLE; anything else, such as "say" or "poll",
        // gives the default row. The type must be non-null here, since a switch on a null String
        // throws NullPointerException.
        switch (getItem(position).getType()) {
            case "article":
                return TYPE_ARTICLE;
            case "idle":
            case "idle_1":
            case "idle_2":
            case "house":
            case "car":
                return TYPE_IDLE;
            default:
                return TYPE_DEFAULT;
        }
    }

    @Override
    public int getViewResourceId(int viewType) {
        // The layout chosen for a type must contain every id the matching holder binds, or the
        // holder's construction fails.
        switch (viewType) {
            case TYPE_ARTICLE:
                return R.layout.item_article_list;
            case TYPE_IDLE:
                return R.layout.item_idle_list;
            default:
                return R.layout.item_dynamic_list;
        }
    }

    @Override
    public ViewHolder getViewHolder(View itemView, int viewType) {
        // Must pick the same holder class per type that setView expects, because setView casts the
        // holder by the type of its position.
        switch (viewType) {
            case TYPE_ARTICLE:
                return new ViewHolderArticle(itemView);
            case TYPE_IDLE:
                return new ViewHolderIdle(itemView);
            default:
                return new ViewHolderDefault(itemView);
        }
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Recomputes the type from the position, so the cast succeeds only while the holder was
        // created for that same type.
        switch (getItemViewType(position)) {
            case TYPE_ARTICLE:
                setViewArticle((ViewHolderArticle) holder, position);
                break;
            case TYPE_IDLE:
                setViewIdle((ViewHolderIdle) holder, position);
                break;
            default:
                setViewDefault((ViewHolderDefault) holder, position);
                break;
        }
    }

    /**
     * Fills an idle row: the user header, the price and tag labels via IdleHelper, the media grid
     * or video, the title and body, the collect button in its followed or unfollowed state, and
     * the reply preview.
     */
    private void setViewIdle(final ViewHolderIdle holder, int position) {
        final Dynamic temp = getItem(position);
        final User user = temp.getUser();
        final List<MFile> fileList = temp.getFiles();
        final boolean isFollowed = temp.isFollowed();
        String avatar = null;
        String publishedTime = null;
        if (user != null) {
            avatar = user.getAvatar();
            publishedTime = user.getPublishedTime();
        }

        // When the post can't be viewed, the layout_finished cover becomes VISIBLE and its click
        // shows a toast; otherwise it is INVISIBLE, which keeps its layout space but lets touches
        // reach the views beneath.
        holder.layout_finished.setVisibility(temp.isCanView() ? View.INVISIBLE : View.VISIBLE);
        // Example: with isSpaceTopVisibleFirstItem false, position 0 gets GONE and position 1 gets
        // VISIBLE; with it true, every row shows the spacer.
        holder.layout_space_top.setVisibility(!isSpaceTopVisibleFirstItem && position == 0 ? View.GONE : View.VISIBLE);
        // avatar and publishedTime stay null when the post has no user, so the loader and tv_time
        // receive null.
        ImageLoader.loadAvatar((BaseFrameActivity) context, avatar, holder.img_avatar);
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v, user);
        holder.tv_time.setText(publishedTime);

        IdleHelper.getInstance().setPrice((BaseActivity) context, holder.tv_price, temp);
        IdleHelper.getInstance().setTag((BaseActivity) context, holder.tv_rent_mode_house, holder.tv_type_parking, holder.tv_rent_mode_parking, temp);

        // 媒体文件
        MediaListRecyclerAdapter fileAdapter = new MediaListRecyclerAdapter(context, fileList);
        // A fresh media adapter is made on each bind; rv_img's grid layout manager and divider
        // were set once in the holder constructor.
        holder.rv_img.setAdapter(fileAdapter);

        // getAdapterPosition is the holder's position in the RecyclerView, not the data index from
        // getRealPosition.
        DynamicHelper.getInstance().setMediaView((BaseActivity) context, holder.getAdapterPosition(), holder.layout_img, holder.img_content, holder.layout_play, holder.layout_tips, holder.rv_img, holder.video_play, temp);
        // 点击事件
        RecyclerViewHelper.getInstance().setItemClickListener(fileAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder fileHolder) {
                if (onActionListener != null) {
                    // The inner holder's adapter position indexes fileList, the list captured when
                    // this row was bound.
                    onActionListener.onFileClick(temp, fileList, fileList.get(fileHolder.getAdapterPosition()));
                }
            }
        });

        IdleHelper.getInstance().setTitle((BaseActivity) context, holder.tv_title, temp);
        IdleHelper.getInstance().setBody((BaseActivity) context, holder.tv_body, temp);

        // The followed flag read at bind time drives the icon, the text color and the border
        // together; doDynamicCollect toggles it and rebinds.
        holder.img_collect.setImageResource(isFollowed ? R.mipmap.icon_collect_gray : R.mipmap.icon_uncollect_gray);
        holder.tv_collect.setTextColor(isFollowed ? ((BaseActivity) context).getResColor(R.color.main) : ((BaseActivity) context).getResColor(R.color.main_font_lv_1));
        holder.layout_collect.setBackgroundResource(isFollowed ? R.drawable.shape_round_stroke_main : R.drawable.shape_round_stroke_font_lv1);

        // 留言
        setReplyList(holder.layout_reply, holder.rv_reply, holder.tv_reply_all, temp);
    }

    /**
     * Fills an article row: the title and summary, a media preview from the file list, the source
     * label, the view count, the date, and a like count shown only when positive. The article must
     * be non-null, as its subject is read without a check.
     */
    private void setViewArticle(final ViewHolderArticle holder, int position) {
        Dynamic temp = getItem(position);
        User user = temp.getUser();
        int countLikes = temp.getCountLikes();
        final List<MFile> fileList = temp.getFiles();
        DynamicArticle article = temp.getArticle();
        String publishedTime = null;
        if (user != null) {
            publishedTime = user.getPublishedTime();
        }

        holder.layout_space_top.setVisibility(!isSpaceTopVisibleFirstItem && position == 0 ? View.GONE : View.VISIBLE);
        holder.tv_title.setText(article.getSubject());
        // ArticleHelper picks the title's maximum line count from the file list.
        ArticleHelper.getInstance().setTitleMaxLines(holder.tv_title, fileList);
        holder.tv_content.setText(article.getSummary());
        ArticleHelper.getInstance().setMediaView((BaseActivity) context, holder.layout_img, holder.img_content, holder.layout_play, holder.layout_tips, holder.rv_img, fileList);
        DynamicHelper.getInstance().setDynamicFrom((BaseActivity) context, holder.tv_from, temp);

        holder.tv_count_view.setText(context.getString(R.string.count_view, String.valueOf(temp.getCountViews())));
        holder.tv_date.setText(publishedTime);
        // Example: countLikes 5 sets the formatted count_like text and the view stays VISIBLE; 0
        // clears the text, so the length test below gives GONE.
        if (countLikes > 0) {
            holder.tv_count_like.setText(context.getString(R.string.count_like, String.valueOf(countLikes)));
        } else {
            holder.tv_count_like.setText(null);
        }
        holder.tv_count_like.setVisibility(holder.tv_count_like.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a default row: the spacer, the pin marker, the user header, the solver and finish
     * state labels, the share, rating and like counters, the reply preview and, through
     * setContentView, the type-specific body.
     */
    private void setViewDefault(final ViewHolderDefault holder, int position) {
        final Dynamic temp = getItem(position);
        final boolean isTop = temp.isTop();
        final User user = temp.getUser();
        final int countShares = temp.getCountShares();
        final int countReplies = temp.getCountReplies();
        final boolean isLiked = temp.isLiked();
        String avatar = null;
        String publishedTime = null;
        if (user != null) {
            avatar = user.getAvatar();
            publishedTime = user.getPublishedTime();
        }

        // 顶部间距
        holder.layout_space_top.setVisibility(!isSpaceTopVisibleFirstItem && position == 0 ? View.GONE : View.VISIBLE);

        // 置顶
        holder.layout_top.setVisibility(isTop ? View.VISIBLE : View.GONE);
        // The pin marker and its divider line always share one visibility.
        holder.layout_line_top.setVisibility(isTop ? View.VISIBLE : View.GONE);

        // 用户信息
        ImageLoader.loadAvatar((BaseFrameActivity) context, avatar, holder.img_avatar);
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v, user);
        // tv_rank is hidden whatever setUserRank did with it; img_v keeps the state setUserRank
        // gave it.
        holder.tv_rank.setVisibility(View.GONE);
        holder.tv_time.setText(publishedTime);

        // These two calls set the label visibilities that the divider check below reads, so they
        // must come first.
        DynamicHelper.getInstance().setSolverState((BaseActivity) context, holder.tv_solver_state, temp.getSolve());
        DynamicHelper.getInstance().setFinishState((BaseActivity) context, holder.tv_finish_state, temp);

        // 分隔线
        boolean isShowLineAction = holder.layout_action.getVisibility() == View.VISIBLE && (holder.tv_solver_state.getVisibility() == View.VISIBLE || holder.tv_finish_state.getVisibility() == View.VISIBLE);
        // Example: if layout_action is VISIBLE and only tv_finish_state is VISIBLE, the divider
        // shows; with both labels GONE, or layout_action not VISIBLE, it is hidden.
        holder.layout_line_action.setVisibility(isShowLineAction ? View.VISIBLE : View.GONE);

        // 动态三要素
        DynamicHelper.getInstance().setDynamicFrom((BaseActivity) context, holder.tv_from, temp);
        DynamicHelper.getInstance().setShareViewStr((BaseActivity) context, holder.tv_share, holder.tv_share, countShares, false);
        DynamicHelper.getInstance().setRatingViewStr((BaseActivity) context, holder.tv_rating, holder.tv_rating, countReplies, false);
        // The like count and liked flag come from temp, which doDynamicLike changes before it
        // rebinds.
        DynamicHelper.getInstance().setLikeViewDynamic((BaseActivity) context, holder.tv_like, holder.tv_like, holder.img_like, temp.getCountLikes(), isLiked, false);

        // 点赞动画
        // A recycled holder can still carry a running like animation and listeners from an earlier
        // item. If left, their end callbacks would call notifyItemChanged on the old item's
        // position.
        holder.anim_like.removeAllAnimatorListeners();
        // Listeners go first because cancelling an Animator calls onAnimationCancel on its
        // listeners, which would otherwise run a stale refresh callback.
        holder.anim_like.cancelAnimation();

        // 留言
        setReplyList(holder.layout_reply, holder.rv_reply, holder.tv_reply_all, temp);

        // Runs last because it resets and then sets the body, media and type sections.
        setContentView(holder, temp);
    }

    /**
     * Builds a reply adapter for the post's replies and forwards its user and content clicks to
     * onActionListener together with the parent post. The reply block is shown only when the post
     * has replies.
     */
    private void setReplyList(View layout_reply, RecyclerView rv_reply, TextView tv_reply_all, final Dynamic temp) {
        List<Reply> replyList = temp.getReplies();
        ReplyListRecyclerAdapter replyAdapter = new ReplyListRecyclerAdapter(context, replyList);
        replyAdapter.setMaxVisibleCount(3);

        replyAdapter.setOnActionListener(new OnDynamicActionListener() {
            @Override
            public void onUserClick(User user, boolean isReply) {
                super.onUserClick(user, isReply);
                if (onActionListener != null) {
                    onActionListener.onUserClick(temp, user, isReply);
                }
            }

            @Override
            public void onRatingContentClick(Reply reply) {
                super.onRatingContentClick(reply);
                if (onActionListener != null) {
                    onActionListener.onRatingContentClick(temp, reply);
                }
            }
        });

        int countReplies = temp.getCountReplies();
        // Both the count and the embedded list must be non-empty; a positive count with an empty
        // list hides the whole block.
        if (countReplies > 0 && !BaseUtils.isEmptyList(replyList)) {
            rv_reply.setAdapter(replyAdapter);
            // Example: countReplies 12 with isHasMoreReplies true shows the "all" link formatted
            // with 12; with the flag false, the link is hidden whatever the count.
            if (temp.isHasMoreReplies()) {
                tv_reply_all.setText(context.getString(R.string.tips_dynamic_rating_all, String.valueOf(countReplies)));
                tv_reply_all.setVisibility(View.VISIBLE);
            } else {
                tv_reply_all.setVisibility(View.GONE);
            }
            layout_reply.setVisibility(View.VISIBLE);
        } else {
            layout_reply.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the body text and media grid, then resets the title, media, poll, left-day, idle and
     * buy sections to their plain-post state before the type switch turns on this post's section.
     * The reset matters because a recycled holder may still show another type's section.
     */
    private void setContentView(final ViewHolderDefault holder, final Dynamic temp) {
        String body = temp.getBody();
        final List<MFile> fileList = temp.getFiles();
        holder.tv_body.setText(body);
        holder.tv_body.setVisibility(BaseUtils.isEmptyString(body) ? View.GONE : View.VISIBLE);

        // 媒体文件
        MediaListRecyclerAdapter fileAdapter = new MediaListRecyclerAdapter(context, fileList);
        holder.rv_img.setAdapter(fileAdapter);
        DynamicHelper.getInstance().setMediaView((BaseActivity) context, holder.getAdapterPosition(), holder.layout_img, holder.img_content, holder.layout_play, holder.layout_tips, holder.rv_img, holder.video_play, temp);

        // 点击事件
        RecyclerViewHelper.getInstance().setItemClickListener(fileAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder fileHolder) {
                if (onActionListener != null) {
                    onActionListener.onFileClick(temp, fileList, fileList.get(fileHolder.getAdapterPosition()));
                }
            }
        });

        // Defaults for every type; each case below changes only what differs, so a section left
        // out of this reset would keep a previous post's visibility.
        holder.tv_title.setVisibility(View.GONE);
        holder.layout_media.setVisibility(View.VISIBLE);
        holder.layout_poll.setVisibility(View.GONE);
        holder.tv_left_day.setVisibility(View.GONE);
        holder.layout_idle.setVisibility(View.GONE);
        holder.layout_buy.setVisibility(View.GONE);

        // An empty type falls into the "default" case, which changes nothing.
        String type = temp.getType();
        if (BaseUtils.isEmptyString(type)) {
            type = "default";
        }

        // Example: a "poll" post hides layout_media and tv_body and shows layout_poll; a "say" or
        // "help" post keeps the media section and only adds tags to tv_body.
        switch (type) {
            case "say":
                DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_body, temp);
                break;
            case "poll":
                setPoll(holder, temp);
                holder.layout_media.setVisibility(View.GONE);
                holder.layout_poll.setVisibility(View.VISIBLE);
                break;
            case "help":
                setHelp(holder, temp);
                break;
            case "idle":
                setIdle(holder, temp);
                holder.layout_media.setVisibility(View.GONE);
                holder.layout_idle.setVisibility(View.VISIBLE);
                break;
            case "buy":
                setBuy(holder, temp);
                holder.layout_media.setVisibility(View.GONE);
                holder.layout_buy.setVisibility(View.VISIBLE);
                break;
            case "default":
            default:
                break;
        }

        // 显示更多
        if (holder.tv_body.getVisibility() == View.VISIBLE) {
            // Posting defers the check until tv_body has been laid out, when getLayout can report
            // ellipsizing; it runs after the switch because the poll, idle and buy cases hide
            // tv_body.
            holder.tv_body.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = holder.tv_body.getLayout();
                    if (layout != null) {
                        // Only the last line is checked: a positive ellipsis count there means the
                        // body was cut, so the show-more bar appears; a null layout hides it.
                        int ellipsisCount = layout.getEllipsisCount(holder.tv_body.getLineCount() - 1);
                        holder.layout_show_more.setVisibility(ellipsisCount > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        holder.layout_show_more.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            holder.layout_show_more.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the poll section from the views found inside layout_poll; the poll must be non-null
     * since its subject is read directly. The solver line shows only when a solver name is
     * present.
     */
    private void setPoll(ViewHolderDefault holder, Dynamic temp) {
        DynamicSolver dynamicSolver = temp.getSolve();
        DynamicPoll dynamicPoll = temp.getPoll();
        String subject = dynamicPoll.getSubject();
        // The poll section replaces the plain body, so tv_body is hidden before setContentView's
        // show-more check reads its visibility.
        holder.tv_body.setVisibility(View.GONE);
        DynamicHelper.getInstance().setMediaViewSingle((BaseActivity) context, holder.img_content_poll, temp);
        holder.tv_title_poll.setText(subject);
        DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_title_poll, temp);
        if (dynamicSolver != null) {
            String solver = dynamicSolver.getSolver();
            holder.tv_solver_poll.setText(context.getString(R.string.tips_dynamic_solver, solver));
            holder.tv_solver_poll.setVisibility(!BaseUtils.isEmptyString(solver) ? View.VISIBLE : View.GONE);
        } else {
            holder.tv_solver_poll.setVisibility(View.GONE);
        }
    }

    /**
     * Receives tv_left_day after setContentView has reset it to GONE, so a help post starts from
     * that state.
     */
    private void setHelp(ViewHolderDefault holder, Dynamic temp) {
        DynamicHelper.getInstance().setDynamicHelpLeftDay((BaseFrameActivity) context, holder.tv_left_day, temp);
        DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_body, temp);
    }

    /**
     * Fills the idle section inside layout_idle: a single image, a tagged title, and the market
     * and current prices passed to setPriceIdle in that order.
     */
    private void setIdle(ViewHolderDefault holder, Dynamic temp) {
        DynamicIdle dynamicIdle = temp.getIdle();
        String title = dynamicIdle.getSubject();
        double priceOriginal = dynamicIdle.getPriceMarket();
        double priceCurrent = dynamicIdle.getPrice();

        holder.tv_body.setVisibility(View.GONE);
        DynamicHelper.getInstance().setMediaViewSingle((BaseActivity) context, holder.img_content_idle, temp);
        holder.tv_title_idle.setText(title);
        DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_title_idle, temp);
        DynamicHelper.getInstance().setPriceIdle((BaseActivity) context, holder.tv_price_original_idle, holder.tv_price_current_idle, priceOriginal, priceCurrent);
    }

    /**
     * Fills the buy section inside layout_buy; NumberUtils.getPriceStr formats the fee, which is
     * then placed in the price string resource.
     */
    private void setBuy(ViewHolderDefault holder, Dynamic temp) {
        DynamicBuy dynamicBuy = temp.getBuying();
        String title = dynamicBuy.getSubject();
        double price = dynamicBuy.getFee();

        holder.tv_body.setVisibility(View.GONE);
        DynamicHelper.getInstance().setMediaViewSingle((BaseActivity) context, holder.img_content_buy, temp);
        holder.tv_title_buy.setText(title);
        holder.tv_price_buy.setText(context.getString(R.string.price, NumberUtils.getPriceStr(price)));
    }

    /**
     * Sets a vertical list with a transparent spacer; it is called once per holder from its
     * constructor, because each addItemDecoration call adds another divider.
     */
    private void setReplyRecycler(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_smaller)));

        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * Sets a three-column grid with transparent horizontal and vertical gaps; GridLayoutManager
     * extends LinearLayoutManager, which is why the variable type fits. It is called once per
     * holder for the same reason as setReplyRecycler.
     */
    private void setPhotoRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(((BaseActivity) context).getResDimension(R.dimen.horizontal_space_smaller)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_smaller)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * Toggles the like locally, shows it at once, then reports it to the server. The data index is
     * taken once from getRealPosition, and every later refresh targets that index. When the post
     * becomes liked, the refresh waits for the like animation to end or be cancelled; when it is
     * unliked, the refresh happens immediately.
     */
    private void doDynamicLike(final ViewHolderDefault holder) {
        final int position = holder.getRealPosition();
        Dynamic dynamic = getItem(position);
        // doLike changes the post before the request, so the row shows the new state without
        // waiting for the server.
        dynamic.doLike();
        if (dynamic.isLiked()) {
            DynamicHelper.getInstance().doLikeAnim((BaseActivity) context, holder.layout_like, holder.anim_like, holder.img_like, dynamic, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The refresh runs later from the animation callback, and any exception it
                    // throws is caught and printed instead of being passed on.
                    try {
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    try {
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            notifyItemChanged(position);
        }

        NetHelper.getInstance().doDynamicLike((BaseActivity) context, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // While the animation is still running, its end or cancel callback will refresh
                // the row, so the network result skips it; otherwise the result refreshes the row
                // on success and on failure alike.
                if (!holder.anim_like.isAnimating()) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (!holder.anim_like.isAnimating()) {
                    notifyItemChanged(position);
                }
            }
        }, null);
    }

    /**
     * Toggles the collect state locally, rebinds the row at once, and rebinds it again when the
     * request succeeds or fails; the index is the one passed in at click time.
     */
    private void doDynamicCollect(final int position) {
        Dynamic dynamic = getItem(position);
        dynamic.doCollect();
        notifyItemChanged(position);
        NetHelper.getInstance().doDynamicCollect((BaseActivity) context, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(position);
            }
        }, null);
    }

    /**
     * Base holder for all three kinds of row, adding the position mapping and delete notification
     * that their listeners share.
     */
    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }

        int getRealPosition() {
            // Example: with rvAdapter set and one header, adapter position 3 maps to data index 3
            // - 1 - 1 = 1; without rvAdapter, the adapter position is used as is.
            int position = rvAdapter != null ? getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1 : getAdapterPosition();
            // Negative results are clamped to 0, including getAdapterPosition's -1 for an unbound
            // holder. Click handlers skip an unbound holder before calling this.
            if (position < 0) {
                position = 0;
            }
            return position;
        }

        /**
         * Forwards a completed delete to the listener set by setOnDataChangeResultListener, if
         * there is one.
         */
        void onDeleteSuccess() {
            if (onDataChangeResultListener != null) {
                onDataChangeResultListener.onDeleteSuccess();
            }
        }
    }

    class ViewHolderDefault extends ViewHolder {
        @BindView(R.id.layout_root)
        View layout_root;
        @BindView(R.id.layout_space_top)
        View layout_space_top;
        @BindView(R.id.layout_top)
        View layout_top;
        @BindView(R.id.layout_line_top)
        View layout_line_top;
        @BindView(R.id.layout_user)
        View layout_user;
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.img_v)
        ImageView img_v;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.layout_line_action)
        View layout_line_action;
        @BindView(R.id.layout_action)
        View layout_action;
        @BindView(R.id.tv_solver_state)
        TextView tv_solver_state;
        @BindView(R.id.tv_finish_state)
        TextView tv_finish_state;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_body)
        TextView tv_body;
        @BindView(R.id.layout_show_more)
        View layout_show_more;

        @BindView(R.id.layout_media)
        View layout_media;
        @BindView(R.id.layout_img)
        View layout_img;
        @BindView(R.id.rv_img)
        RecyclerView rv_img;
        @BindView(R.id.video_play)
        StandardGSYVideoPlayer video_play;

        @BindView(R.id.tv_from)
        TextView tv_from;
        @BindView(R.id.layout_share)
        View layout_share;
        @BindView(R.id.tv_share)
        TextView tv_share;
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

        @BindView(R.id.layout_reply)
        View layout_reply;
        @BindView(R.id.rv_reply)
        RecyclerView rv_reply;
        @BindView(R.id.tv_reply_all)
        TextView tv_reply_all;

        @BindView(R.id.layout_poll)
        View layout_poll;

        @BindView(R.id.tv_left_day)
        TextView tv_left_day;

        @BindView(R.id.layout_idle)
        View layout_idle;

        @BindView(R.id.layout_buy)
        View layout_buy;

        /**
         * Found in the constructor inside layout_img, not bound by ButterKnife.
         */
        private RatioImageView img_content;
        private View layout_play;
        private TextView layout_tips;

        /**
         * The poll, idle and buy sections reuse ids such as img_content and tv_title, so each set
         * is searched inside its own container.
         */
        private ImageView img_content_poll;
        private TextView tv_title_poll;
        private TextView tv_solver_poll;

        private ImageView img_content_idle;
        private TextView tv_title_idle;
        private TextView tv_price_original_idle;
        private TextView tv_price_current_idle;

        private ImageView img_content_buy;
        private TextView tv_title_buy;
        private TextView tv_price_buy;

        /**
         * ButterKnife.bind must come first, since every later line reads a bound field.
         */
        ViewHolderDefault(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // rv_reply and rv_img get their layout managers and dividers here, once per holder,
            // since binds only replace their adapters.
            setReplyRecycler(rv_reply);
            // Searching layout_img rather than the whole row picks its img_content, not the one
            // with the same id inside layout_poll, layout_idle or layout_buy.
            img_content = layout_img.findViewById(R.id.img_content);
            layout_play = layout_img.findViewById(R.id.layout_play);
            layout_tips = layout_img.findViewById(R.id.layout_tips);
            setPhotoRecyclerView(rv_img);

            img_content_poll = layout_poll.findViewById(R.id.img_content);
            tv_title_poll = layout_poll.findViewById(R.id.tv_title);
            tv_solver_poll = layout_poll.findViewById(R.id.tv_solver);

            img_content_idle = layout_idle.findViewById(R.id.img_content);
            tv_title_idle = layout_idle.findViewById(R.id.tv_title);
            tv_price_original_idle = layout_idle.findViewById(R.id.tv_price_original);
            tv_price_current_idle = layout_idle.findViewById(R.id.tv_price_current);

            img_content_buy = layout_buy.findViewById(R.id.img_content);
            tv_title_buy = layout_buy.findViewById(R.id.tv_title);
            tv_price_buy = layout_buy.findViewById(R.id.tv_price);

            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that arrives while the holder is unbound is ignored rather than
                    // mapped to index 0.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });

            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        Dynamic dynamic = getItem(getRealPosition());
                        onActionListener.onUserClick(dynamic, dynamic.getUser(), false);
                    }
                }
            });

            layout_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The index is captured at click time; the delete and change callbacks later
                    // act on that same index in data.
                    final int position = getRealPosition();
                    Dynamic dynamic = getItem(position);
                    DynamicHelper.getInstance().showPopActionDynamic((BaseActivity) context, dynamic, new DynamicHelper.OnDataChangeResultListener() {
                        @Override
                        public void onDeleteSuccess() {
                            super.onDeleteSuccess();
                            // The list is shrunk before notifyItemRemoved so the adapter's count
                            // already matches when RecyclerView reacts.
                            data.remove(position);
                            notifyItemRemoved(position);
                            ViewHolderDefault.this.onDeleteSuccess();
                        }

                        @Override
                        public void onDataChangeSuccess() {
                            super.onDataChangeSuccess();
                            // A changed post is rebound at the index captured when the menu was
                            // opened.
                            notifyItemChanged(position);
                        }
                    });
                }
            });

            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        Dynamic temp = getItem(getRealPosition());
                        List<MFile> fileList = temp.getFiles();
                        // The single preview image stands for the first file, at index 0.
                        onActionListener.onFileClick(temp, fileList, fileList.get(0));
                    }
                }
            });

            layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final int position = getRealPosition();
                    // Only a successful share rebinds the row; a failure leaves it unchanged.
                    DynamicHelper.getInstance().doShare((BaseActivity) context, getItem(position), new NetRequestCallBack() {
                        @Override
                        public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                        }
                    });
                }
            });

            layout_rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        onActionListener.onActionRatingClick(getItem(getRealPosition()));
                    }
                }
            });

            layout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The holder itself is passed so doDynamicLike can reach anim_like and the
                    // like views.
                    doDynamicLike(ViewHolderDefault.this);
                }
            });

            tv_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        onActionListener.onRatingAllClick(getItem(getRealPosition()));
                    }
                }
            });
        }
    }

    /**
     * Holder for the article row; ButterKnife binds all of its views, and only the root and the
     * image carry click listeners.
     */
    class ViewHolderArticle extends ViewHolder {
        @BindView(R.id.layout_root)
        View layout_root;
        @BindView(R.id.layout_space_top)
        View layout_space_top;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.layout_img)
        View layout_img;
        @BindView(R.id.img_content)
        RatioImageView img_content;
        @BindView(R.id.layout_play)
        View layout_play;
        @BindView(R.id.layout_tips)
        View layout_tips;
        @BindView(R.id.rv_img)
        RecyclerView rv_img;

        @BindView(R.id.tv_from)
        TextView tv_from;
        @BindView(R.id.tv_count_view)
        TextView tv_count_view;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_count_like)
        TextView tv_count_like;

        public ViewHolderArticle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // rv_img gets its grid and divider once here, not on each bind.
            setPhotoRecyclerView(rv_img);

            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });

            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        Dynamic temp = getItem(getRealPosition());
                        List<MFile> fileList = temp.getFiles();
                        onActionListener.onFileClick(temp, fileList, fileList.get(0));
                    }
                }
            });
        }
    }

    /**
     * Holder for the idle row; the image, play and tips views inside layout_img are looked up
     * after binding.
     */
    class ViewHolderIdle extends ViewHolder {
        @BindView(R.id.layout_finished)
        View layout_finished;
        @BindView(R.id.layout_root)
        View layout_root;
        @BindView(R.id.layout_space_top)
        View layout_space_top;
        @BindView(R.id.layout_user)
        View layout_user;
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.img_v)
        ImageView img_v;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.layout_action)
        View layout_action;

        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_rent_mode_house)
        TextView tv_rent_mode_house;
        @BindView(R.id.tv_type_parking)
        TextView tv_type_parking;
        @BindView(R.id.tv_rent_mode_parking)
        TextView tv_rent_mode_parking;

        @BindView(R.id.layout_media)
        View layout_media;
        @BindView(R.id.layout_img)
        View layout_img;
        @BindView(R.id.rv_img)
        RecyclerView rv_img;
        @BindView(R.id.video_play)
        StandardGSYVideoPlayer video_play;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_body)
        TextView tv_body;

        @BindView(R.id.layout_phone)
        View layout_phone;
        @BindView(R.id.layout_message)
        View layout_message;
        @BindView(R.id.layout_collect)
        View layout_collect;
        @BindView(R.id.img_collect)
        ImageView img_collect;
        @BindView(R.id.tv_collect)
        TextView tv_collect;

        @BindView(R.id.layout_reply)
        View layout_reply;
        @BindView(R.id.rv_reply)
        RecyclerView rv_reply;
        @BindView(R.id.tv_reply_all)
        TextView tv_reply_all;

        private RatioImageView img_content;
        private View layout_play;
        private TextView layout_tips;

        public ViewHolderIdle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // rv_reply and rv_img are configured once here; setViewIdle only swaps in new adapters
            // on each bind.
            setReplyRecycler(rv_reply);
            img_content = layout_img.findViewById(R.id.img_content);
            layout_play = layout_img.findViewById(R.id.layout_play);
            layout_tips = layout_img.findViewById(R.id.layout_tips);
            setPhotoRecyclerView(rv_img);

            // This listener reads no position, so it needs no NO_POSITION guard; it shows the
            // is_over toast only while the cover is visible.
            layout_finished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.getInstance().showShort(R.string.is_over);
                }
            });

            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });

            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        Dynamic dynamic = getItem(getRealPosition());
                        onActionListener.onUserClick(dynamic, dynamic.getUser(), false);
                    }
                }
            });

            layout_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // As in the default row, the delete callback removes the index captured here
                    // and then notifies.
                    final int position = getRealPosition();
                    Dynamic dynamic = getItem(position);
                    DynamicHelper.getInstance().showPopActionDynamic((BaseActivity) context, dynamic, new DynamicHelper.OnDataChangeResultListener() {
                        @Override
                        public void onDeleteSuccess() {
                            super.onDeleteSuccess();
                            data.remove(position);
                            notifyItemRemoved(position);
                            ViewHolderIdle.this.onDeleteSuccess();
                        }

                        @Override
                        public void onDataChangeSuccess() {
                            super.onDataChangeSuccess();
                            notifyItemChanged(position);
                        }
                    });
                }
            });

            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        Dynamic temp = getItem(getRealPosition());
                        List<MFile> fileList = temp.getFiles();
                        onActionListener.onFileClick(temp, fileList, fileList.get(0));
                    }
                }
            });

            layout_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        // In this adapter, phone taps are handled only on the idle row.
                        onActionListener.onPhoneClick(getItem(getRealPosition()));
                    }
                }
            });

            layout_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        // The message button raises the same onActionRatingClick event as the
                        // default row's rating button.
                        onActionListener.onActionRatingClick(getItem(getRealPosition()));
                    }
                }
            });

            layout_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Collect uses the data index from getRealPosition; doDynamicCollect then
                    // refreshes that index.
                    doDynamicCollect(getRealPosition());
                }
            });

            tv_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (onActionListener != null) {
                        onActionListener.onRatingAllClick(getItem(getRealPosition()));
                    }
                }
            });
        }
    }
}
