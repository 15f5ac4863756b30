/*
 * Binds the fields of a Dynamic and its related models onto Android views, and runs the user
 * actions offered on those views. One lazily created instance computes the photo size limits from
 * the screen width when it is built. Its setters read model getters and set text, spans, images
 * and visibility on views the caller passes in. Action methods open bottom pop menus or two-button
 * dialogs, send requests through NetHelper, and report back through the nested
 * OnSolvedResultListener and OnDataChangeResultListener callbacks. List screens also use it to
 * patch their list and adapter from detail-screen results, and to stop a playing video once it
 * scrolls out of view.
 */
package top.ejj.jwh.module.dynamic.utils;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.CenterAlignImageSpan;
import com.base.utils.DialogHelper;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.MenuActionHelper;
import com.base.utils.NumberUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.model.Share;
import top.ejj.jwh.module.dynamic.adapter.DynamicListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.detail.view.DynamicDetailActivity;
import top.ejj.jwh.module.dynamic.idle.detail.view.IdleDetailActivity;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicArticle;
import top.ejj.jwh.module.dynamic.model.DynamicBuy;
import top.ejj.jwh.module.dynamic.model.DynamicHelp;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;
import top.ejj.jwh.module.dynamic.model.DynamicSolver;
import top.ejj.jwh.module.dynamic.model.DynamicTag;
import top.ejj.jwh.module.dynamic.model.Group;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.share.utils.ShareHelper;
import top.ejj.jwh.module.user.search.view.UserSearchActivity;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * Keeps no per-call state. Every method works only on the views, models and callbacks passed in,
 * apart from reading the static photo limits below.
 */
public class DynamicHelper implements BaseData {

    /**
     * Pixel limits for a single photo in setMediaView. They are static but are set in the
     * constructor, so they hold 0 until the first getInstance call creates the instance.
     */
    private static int MAX_PHOTO_WIDTH = 0;
    private static int MAX_PHOTO_HEIGHT = 0;
    /**
     * Derived from the width limit with integer division. On a 1080 px screen the width is 648,
     * and the height is 648 * 9 / 16 = 364.
     */
    private static int WIDTH_16x9 = 0;
    private static int HEIGHT_16x9 = 0;

    /**
     * InstanceHolder is initialised by the JVM only on first access, so the constructor and its
     * screen measurement run once, at the first call.
     */
    public static DynamicHelper getInstance() {
        return InstanceHolder.instance;
    }

    private DynamicHelper() {
        // Sixty percent of the screen width, truncated. For example, 1080 px gives 648, and the
        // photo height limit then uses the same value, making the box square.
        MAX_PHOTO_WIDTH = (int) (SizeUtils.getScreenWidth() * 0.6);
        MAX_PHOTO_HEIGHT = MAX_PHOTO_WIDTH;
        WIDTH_16x9 = MAX_PHOTO_WIDTH;
        HEIGHT_16x9 = WIDTH_16x9 * 9 / 16;
    }

    /**
     * Holder class for the lazy instance. Its static field is created when getInstance first
     * touches this class, not when DynamicHelper itself loads.
     */
    private static class InstanceHolder {
        private final static DynamicHelper instance = new DynamicHelper();
    }

    /**
     * A null user clears the name view instead of leaving the previous row's text, which matters
     * when views are reused.
     */
    public void setUserName(final BaseActivity activity, TextView tv_name, User user) {
        if (user == null) {
            tv_name.setText(null);
            return;
        }
        tv_name.setText(user.getNickname());
    }

    /**
     * Shows the user's building in the rank view. The VIP icon view is optional: with null img_v,
     * only the text is handled. With a null user, both views are hidden and the text is cleared.
     */
    public void setUserRank(final BaseActivity activity, TextView tv_rank, ImageView img_v, User user) {
        if (user == null) {
            tv_rank.setVisibility(View.GONE);
            if (img_v != null) {
                img_v.setVisibility(View.GONE);
            }
            tv_rank.setText(null);
            return;
        }
        tv_rank.setVisibility(View.VISIBLE);
        tv_rank.setText(user.getBuilding());
        if (img_v == null) {
            return;
        }
        // The icon is loaded and shown only for users with isV. Any other user has it hidden, so a
        // reused row does not keep an old VIP badge.
        if (user.isV()) {
            ImageLoaderHelper.getInstance().load(activity, img_v, user.getVipIconResId());
            img_v.setVisibility(View.VISIBLE);
        } else {
            img_v.setVisibility(View.GONE);
        }
    }

    /**
     * dynamic must not be null. The source line is hidden both when there is no community and when
     * its name is empty, and it is shown only with a non-empty name inserted into the
     * tips_dynamic_from string.
     */
    public void setDynamicFrom(final BaseActivity activity, TextView tv_from, Dynamic dynamic) {
        Community community = dynamic.getCommunity();
        if (community == null) {
            tv_from.setVisibility(View.GONE);
            return;
        }
        String communityName = community.getName();
        if (BaseUtils.isEmptyString(communityName)) {
            tv_from.setVisibility(View.GONE);
            return;
        }
        tv_from.setVisibility(View.VISIBLE);
        tv_from.setText(activity.getString(R.string.tips_dynamic_from, communityName));
    }

    /**
     * With an empty or null tag list, it returns without changing tv_tag. Otherwise it puts
     * missing tag names in front of the current text and then colours one occurrence of each name
     * in main_click.
     */
    public void setTag(final BaseActivity activity, TextView tv_tag, Dynamic dynamic) {
        List<DynamicTag> tagList = dynamic.getTags();
        int tagSize = BaseUtils.getListSize(tagList);
        if(tagSize <= 0) {
            return;
        }
        // Starting from the view's current text keeps what the caller set earlier. Because of the
        // contains check below, a second call on the same view adds no name twice.
        SpannableStringBuilder span = SpannableStringBuilder.valueOf(tv_tag.getText());
        // 加插入
        for (int i = tagSize - 1; i >= 0; i--) {
            // Going from the last tag to the first while always inserting at 0 keeps the tag
            // order. With tags #a, #b and text "hi", the first pass gives "#b hi" and the second
            // gives "#a #b hi".
            String hashName = tagList.get(i).getHashName();
            if (!span.toString().contains(hashName)) {
                span.insert(0, hashName + " ");
            }
        }
        // 加颜色
        for (DynamicTag tag : tagList) {
            String hashName = tag.getHashName();
            // indexOf takes the first match in the whole text, so the colour lands on the earliest
            // place the name appears, which may be inside the body text rather than the inserted
            // prefix.
            int start = span.toString().indexOf(hashName);
            int end = start + hashName.length();
            span.setSpan(new ForegroundColorSpan(activity.getResColor(R.color.main_click)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_tag.setText(span);
    }


    /**
     * Puts both prices into price strings formatted by NumberUtils. The original price gets a
     * strikethrough and the current price is plain text. Visibility is decided for both views
     * together at the end.
     */
    public void setPriceIdle(final BaseActivity activity, TextView tv_price_original, TextView tv_price_current,
                             double priceOriginal, double priceCurrent) {
        SpannableString spannableString = new SpannableString(activity.getString(R.string.price_original,
                NumberUtils.getPriceStr(priceOriginal)));
        // The anonymous subclass keeps the strike and then also sets the paint colour, so the old
        // price draws in main_font_lv_1 rather than the view's own text colour.
        spannableString.setSpan(new StrikethroughSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResColor(R.color.main_font_lv_1));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price_original.setText(spannableString);

        tv_price_current.setText(activity.getString(R.string.price, NumberUtils.getPriceStr(priceCurrent)));

        // isVisible is true only when both prices are zero or below, and then both views are
        // hidden. Any positive price, for example original 0 and current 50, shows both.
        boolean isVisible = (priceOriginal <= 0 && priceCurrent <= 0);
        tv_price_original.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        tv_price_current.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null solver hides the state label. Otherwise the label shows the server's state name and
     * is enabled only while the item is not solved.
     */
    public void setSolverState(final BaseActivity activity, TextView tv_solver_state, DynamicSolver dynamicSolver) {
        if (dynamicSolver == null) {
            tv_solver_state.setVisibility(View.GONE);
            return;
        }
        tv_solver_state.setVisibility(View.VISIBLE);
        boolean isSolved = dynamicSolver.isSolved();
        String stateName = dynamicSolver.getStateName();
        tv_solver_state.setEnabled(!isSolved);
        tv_solver_state.setText(stateName);
    }

    /**
     * Expects dynamic.getSolve() to be non-null. The view shows only when solved. With solver
     * users, "_user_" in the button text is replaced by their joined names, a solved icon is put
     * in front, and each name becomes clickable; without users, the raw button text is shown.
     */
    public void setSolverUser(final BaseActivity activity, TextView tv_solver_user, final Dynamic dynamic,
                              final OnDynamicActionListener onActionListener) {
        DynamicSolver dynamicSolver = dynamic.getSolve();
        boolean isSolved = dynamicSolver.isSolved();
        String solvedButtonText = dynamicSolver.getSolvedButtonText();
        final List<User> userList = dynamicSolver.getUsers();
        // Visibility depends only on isSolved. The text below is still set while the view is
        // hidden, so it is ready if the state changes.
        tv_solver_user.setVisibility(isSolved ? View.VISIBLE : View.GONE);
        if (!BaseUtils.isEmptyList(userList)) {
            String solverUserStr = "";
            for (User user : userList) {
                // VIP names are followed by the 4-character literal "icon". The private overload
                // later covers that literal with the user's VIP image, so the text and the span
                // offsets must stay in step.
                if (user.isV()) {
                    solverUserStr += user.getNickNameVip() + "icon、";
                } else {
                    solverUserStr += user.getNickNameBuilding() + "、";
                }
            }
            // Each appended piece ends with "、" and the list is non-empty here, so dropping the
            // last character removes only the trailing separator. For users X (VIP) and Y this
            // gives "Xicon、Y".
            solverUserStr = solverUserStr.substring(0, solverUserStr.length() - 1);
            solvedButtonText = solvedButtonText.replace("_user_", solverUserStr);
            // The leading "icon" is another 4-character placeholder. The image span set at 0..4 on
            // it shows the solved icon before the sentence, for example "iconXicon、Y solved".
            SpannableString span = new SpannableString("icon" + solvedButtonText);

            Drawable icon = activity.getResDrawable(R.mipmap.icon_solved);
            // The icon edge is the list_icon_small dimension passed through
            // SizeUtils.getAutoWidth, and the same value is used for width and height.
            int size = SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.list_icon_small));
            icon.setBounds(0, 0, size, size);
            span.setSpan(new CenterAlignImageSpan(icon), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSolverUser(activity, tv_solver_user, dynamic, span, userList, onActionListener);

            // Without LinkMovementMethod, the TextView does not send touches to ClickableSpan, so
            // the user names would not react.
            tv_solver_user.setMovementMethod(LinkMovementMethod.getInstance());
            tv_solver_user.setText(span);
        } else {
            tv_solver_user.setText(solvedButtonText);
        }
    }

    /**
     * Finds each user's displayed name in the span text, makes it clickable in main_click without
     * underline, and for VIP users puts the VIP image over the 4-character placeholder that
     * follows the name. It does nothing on an empty list.
     */
    private void setSolverUser(final BaseActivity activity, final TextView tv_solver_user, final Dynamic dynamic,
                               SpannableString span, final List<User> userList,
                               final OnDynamicActionListener onActionListener) {
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }
        String content = span.toString();
        final int colorClick = activity.getResColor(R.color.main_click);
        for (final User user : userList) {
            String nameStr;
            if (user.isV()) {
                nameStr = user.getNickNameVip();
            } else {
                nameStr = user.getNickNameBuilding();
            }
            // The name must be found with the same getter the public method used to build the
            // text. indexOf returns the first match, so two users with the same displayed name
            // both get spans on the first one.
            int start = content.indexOf(nameStr);
            int end = start + nameStr.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(colorClick);
                }

                @Override
                public void onClick(View widget) {
                    if (onActionListener != null) {
                        // The true flag marks this as a reply-style user click. In the listener
                        // from getOnDynamicActionListenerList, that opens the item's detail screen
                        // instead of the user's profile.
                        onActionListener.onUserClick(dynamic, user, true);
                    }
                }
            };
            span.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (user.isV()) {
                Drawable icon = activity.getResDrawable(user.getVipIconResId());
                // The VIP image is sized to the TextView's text size, so it matches the line
                // height of the names around it.
                int size = (int) tv_solver_user.getTextSize();
                icon.setBounds(0, 0, size, size);

                // The image covers the 4 characters right after the name. For example, a name at
                // 5..7 gets its clickable span there and the image over 7..11, which is the "icon"
                // literal added after VIP names.
                start = end;
                end += 4;

                span.setSpan(new CenterAlignImageSpan(icon), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Shows the state of a buying or poll block. With neither block, or a null dynamic, the label
     * is hidden. It is enabled only while isGoing is true.
     */
    public void setFinishState(final BaseActivity activity, TextView tv_finish_state, Dynamic dynamic) {
        if (dynamic == null) {
            tv_finish_state.setVisibility(View.GONE);
            return;
        }
        DynamicPoll dynamicPoll = dynamic.getPoll();
        DynamicBuy dynamicBuy = dynamic.getBuying();
        if (dynamicBuy == null && dynamicPoll == null) {
            tv_finish_state.setVisibility(View.GONE);
            return;
        }
        String stateName = null;
        boolean isGoing = false;
        if (dynamicBuy != null) {
            stateName = dynamicBuy.getStateName();
            isGoing = dynamicBuy.isGoing();
        }
        // The poll is checked after the buying block, so when a dynamic has both, the poll's state
        // name and isGoing are the ones shown.
        if (dynamicPoll != null) {
            stateName = dynamicPoll.getStateName();
            isGoing = dynamicPoll.isGoing();
        }
        tv_finish_state.setVisibility(View.VISIBLE);
        tv_finish_state.setText(stateName);
        tv_finish_state.setEnabled(isGoing);
    }

    /**
     * Always writes the number, including 0 and negative values, unlike the like, share and rating
     * counters, which can skip zero.
     */
    public void setCountViewStr(TextView tv_count_view, int countViews) {
        tv_count_view.setText(String.valueOf(countViews));
    }

    /**
     * The label is always set to "share". The count is written only when isShowZero is true or the
     * count is positive; otherwise the count view's previous text is left unchanged, and a null
     * count view is skipped.
     */
    public void setShareViewStr(final BaseActivity activity, final TextView tv_share, final TextView tv_share_count, int countShares,
                                boolean isShowZero) {
        tv_share.setText(R.string.share);
        if (tv_share_count != null) {
            if (isShowZero || countShares > 0) {
                tv_share_count.setText(String.valueOf(countShares));
            }
        }
    }

    /**
     * Same rule as the share counter: a fixed "rating" label, and a count written only when
     * isShowZero is set or the count is above zero.
     */
    public void setRatingViewStr(final BaseActivity activity, final TextView tv_rating, TextView tv_rating_count,int countRatings,
                                 boolean isShowZero) {
        tv_rating.setText(R.string.rating);
        if (tv_rating_count != null) {
            if (isShowZero || countRatings > 0) {
                tv_rating_count.setText(String.valueOf(countRatings));
            }
        }
    }

    /**
     * One view serves as both label and counter: a positive count replaces the word "reply", and
     * zero or below shows the word.
     */
    public void setReplyViewStr(TextView tv_reply, int countReplies) {
        if (countReplies > 0) {
            tv_reply.setText(String.valueOf(countReplies));
        } else {
            tv_reply.setText(R.string.reply);
        }
    }

    /**
     * The liked state picks the icon and the label colour, main_like or main_unlike, while the
     * label text stays fixed. The count follows the same isShowZero rule as share and rating.
     */
    public void setLikeViewDynamic(final BaseActivity activity, final TextView tv_like, final TextView tv_like_count,
                                 final ImageView img_like, int countLikes, boolean isLiked, boolean isShowZero) {
        img_like.setImageResource(isLiked ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        tv_like.setText(R.string.like);
        tv_like.setTextColor(activity.getResColor(isLiked ? R.color.main_like : R.color.main_unlike));

        if (tv_like_count != null) {
            if (isShowZero || countLikes > 0) {
                tv_like_count.setText(String.valueOf(countLikes));
            }
        }
    }

    /**
     * Here the count replaces the label itself when it is above zero. When layout_like is given,
     * its rounded stroke background also switches between the like and unlike shapes.
     */
    public void setLikeView(final BaseActivity activity, final View layout_like, final TextView tv_like,
                            final ImageView img_like, int countLikes, boolean isLiked) {
        img_like.setImageResource(isLiked ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        if (countLikes > 0) {
            tv_like.setText(String.valueOf(countLikes));
        } else {
            tv_like.setText(R.string.like);
        }
        tv_like.setTextColor(activity.getResColor(isLiked ? R.color.main_like : R.color.main_unlike));
        if (layout_like != null) {
            layout_like.setBackgroundResource(
                    isLiked ? R.drawable.shape_round_stroke_like : R.drawable.shape_round_stroke_unlike);
        }
    }

    /**
     * Reads the help block's days left. A negative value shows the expired tip, a positive value
     * shows a days-left tip, for example 3, and exactly 0 hides the view.
     */
    public void setDynamicHelpLeftDay(final BaseFrameActivity activity, final TextView tv_left_day, Dynamic dynamic) {
        DynamicHelp dynamicHelp = dynamic.getHelp();
        // A dynamic known only by id and type (opened from a push) has no help block until loaded.
        if (dynamicHelp == null) {
            return;
        }
        int leftDays = dynamicHelp.getLeftDays();
        if(leftDays < 0) {
            tv_left_day.setText(activity.getString(R.string.tips_dynamic_expired));
        }
        if(leftDays > 0) {
            tv_left_day.setText(activity.getString(R.string.tips_dynamic_left_day, String.valueOf(leftDays)));
        }
        // On 0 the text is not touched, only hidden. On any other value the view is made visible
        // after one of the two branches above has set its text.
        if (leftDays == 0){
            tv_left_day.setVisibility(View.GONE);
        } else {
            tv_left_day.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the zoomed URL of the first file only, with a square default image while loading. With
     * no files, the image view is hidden.
     */
    public void setMediaViewSingle(final BaseActivity activity, final ImageView img_content, Dynamic dynamic) {

        List<MFile> fileList = dynamic.getFiles();
        if (!BaseUtils.isEmptyList(fileList)) {
            ImageLoaderHelper.getInstance().load(activity, img_content, BaseUtils.getPhotoZoomUrl(fileList.get(0).getUrl()),
                    R.mipmap.bg_default_square);
            img_content.setVisibility(View.VISIBLE);
        } else {
            img_content.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three layouts. A single file shows either the video player or one sized image.
     * Two or more files show the grid RecyclerView. No files hides all three containers. position
     * is passed to the video player so scrolling can match it later.
     */
    public void setMediaView(final BaseActivity activity, final int position, final View layout_img,
                             final RatioImageView img_content, final View layout_play, final View layout_tips,
                             final RecyclerView rv_img, StandardGSYVideoPlayer video_play, Dynamic dynamic) {
        List<MFile> fileList = dynamic.getFiles();
        if (!BaseUtils.isEmptyList(fileList)) {
            int fileSize = fileList.size();
            if (fileSize <= 1) {// 一个文件，处理视频显示
                MFile mFile = fileList.get(0);
                boolean isVideo = mFile.isVideo();
                int width = mFile.getWidth();
                int height = mFile.getHeight();
                if (isVideo) {// 视频
                    setVideoView(activity, position, mFile, video_play);
                } else {// 图片
                    MediaUtils.setMediaView(activity, mFile, img_content, layout_play,
                            layout_tips, width, height);

                    // Fits the image width into the box. With a 648 box, 1000x2000 gives
                    // 1000*648/2000 = 324, 2000x500 keeps 648, and 300x200 keeps its own 300. Only
                    // params.width is changed here.
                    int tempWidth = MAX_PHOTO_WIDTH;
                    if (height > MAX_PHOTO_HEIGHT) {
                        // This division runs only when height exceeds MAX_PHOTO_HEIGHT, so height
                        // is positive here and there is no division by zero.
                        tempWidth = width * MAX_PHOTO_HEIGHT / height;
                        if (tempWidth > MAX_PHOTO_WIDTH) {
                            tempWidth = MAX_PHOTO_WIDTH;
                        }
                    } else {
                        if (width < MAX_PHOTO_WIDTH) {
                            tempWidth = width;
                        }
                    }
                    ViewGroup.LayoutParams params = img_content.getLayoutParams();
                    params.width = tempWidth;
                }
                layout_img.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                rv_img.setVisibility(View.GONE);
                video_play.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            } else {// 多个文件
                // The placeholder is inserted into the dynamic's own file list, which then holds
                // five entries. Because the test is for exactly 4, binding the same list again
                // does not insert a second placeholder.
                if (fileSize == 4) {// 显示placeholder
                    fileList.add(2, MediaUtils.getPlaceholderTemp());
                    // The grid adapter, if one is already attached, is told about the new item at
                    // index 2, so the grid shows it without a full refresh.
                    RecyclerView.Adapter adapter = rv_img.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemInserted(2);
                    }
                }
                layout_img.setVisibility(View.GONE);
                rv_img.setVisibility(View.VISIBLE);
                video_play.setVisibility(View.GONE);
            }
        } else {
            layout_img.setVisibility(View.GONE);
            rv_img.setVisibility(View.GONE);
            video_play.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a reused or new player for one video file. It sets the thumbnail from the video
     * screenshot URL, the play URL, hidden title and back button, a fullscreen handler, and the
     * tag and position used by the scroll listener.
     */
    private void setVideoView(final BaseActivity activity, int position, MFile temp,
                              final StandardGSYVideoPlayer video_play) {
        String url = temp.getUrl();

        RelativeLayout thumbImageViewLayout = video_play.getThumbImageViewLayout();
        ImageView imageView;
        // The thumbnail ImageView is created only when the thumb layout is empty. A recycled
        // player reuses its first child, so repeated binds do not stack extra image views.
        if (thumbImageViewLayout.getChildCount() <= 0) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            video_play.setThumbImageView(imageView);
        } else {
            imageView = (ImageView) thumbImageViewLayout.getChildAt(0);
        }
        ImageLoaderHelper.getInstance().load(activity, imageView, BaseUtils.getVideoScreenshot(url));

        // 上下滑动，左右滑动
        video_play.setIsTouchWiget(false);

        // 设置播放地址
        video_play.setUp(url, true, "");
        // 隐藏title
        video_play.getTitleTextView().setVisibility(View.GONE);
        // 返回按钮
        video_play.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen button is wired by hand to startWindowFullscreen with this
                // activity, and both boolean flags are false.
                video_play.startWindowFullscreen(activity, false, false);
            }
        });

        // 是否自动旋转
        video_play.setRotateViewAuto(false);
        // 是否锁定横屏全屏
        video_play.setLockLand(false);
        // 设置播放位置
        video_play.setPlayTag(DynamicListRecyclerAdapter.TAG);
        // The scroll listener in setRecyclerViewVideoListener compares GSYVideoManager's current
        // tag and position with these values to tell whether this list's playing video left the
        // screen.
        video_play.setPlayPosition(position);
        // 设置是否需要全屏动画
        video_play.setShowFullAnimation(true);
        // 设置是否需要循环播放
        video_play.setLooping(false);
        // 是否需要全屏锁定屏幕功能
        video_play.setNeedLockFull(false);

    }

    /**
     * Adds a scroll listener that releases all GSY videos when the one playing belongs to this
     * list's tag and its position is outside the visible range. For example, with items 3..6
     * visible and playback at 8, it releases; in landscape it does not.
     */
    public void setRecyclerViewVideoListener(final RecyclerView recyclerView) {
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of
                // it; any other layout manager makes this throw ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The visible range is read again on every scroll callback. The two fields only
                // hold the latest values between callbacks.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(DynamicListRecyclerAdapter.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        // Orientation comes from the system Resources configuration. While it
                        // reports landscape, an off-screen video is kept playing rather than
                        // released.
                        if (Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            //如果滑出去了上面和下面就等于重新加载了
                            GSYVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * Handles results from detail screens for request codes 10 and 11 only. It reads JSON from the
     * "Bundle" extra, where a single "Dynamic" takes priority over a "DynamicList". It returns
     * true if any entry was applied, and false for a missing intent, missing bundle or other
     * request code.
     */
    public boolean onActivityResultDynamicList(int requestCode, int resultCode, Intent data, List<Dynamic> dynamicList,
                                            DynamicListRecyclerAdapter dynamicListAdapter, Group group, DynamicTag dynamicTag) {
        if (data == null) {
            return false;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return false;
        }
        LogUtil.i("onActivityResultDynamicList");
        if (requestCode == 11 || requestCode == 10) {
            // Both keys are parsed before either is used. When "Dynamic" gives an object, the list
            // is ignored and the single result is returned directly.
            Dynamic dynamicTemp = JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class);
            List<Dynamic> dynamicListTemp = JSON.parseArray(bundle.getString("DynamicList"), Dynamic.class);
            if (dynamicTemp != null) {
                return onActivityResultDynamicList(requestCode, resultCode, dynamicTemp, dynamicList,
                        dynamicListAdapter, group, dynamicTag);
            }
            if (!BaseUtils.isEmptyList(dynamicListTemp)) {
                boolean hasChange = false;
                for (Dynamic temp : dynamicListTemp) {
                    // Every entry is applied, even after one has already reported a change, so the
                    // whole returned list is merged into the shown list.
                    if (onActivityResultDynamicList(requestCode, resultCode, temp, dynamicList, dynamicListAdapter, group, dynamicTag)) {
                        hasChange = true;
                    }
                }
                if (hasChange) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the item by equals. resultCode 1000 removes it. RESULT_OK replaces it in place, or for
     * request 10 inserts a new item at the top. It returns false only when a new item fails the
     * group or tag filter; every other path returns true, including paths that changed nothing.
     */
    private boolean onActivityResultDynamicList(int requestCode, int resultCode, Dynamic dynamicTemp,
                                             List<Dynamic> dynamicList, DynamicListRecyclerAdapter dynamicListAdapter,
                                             Group group, DynamicTag dynamicTag) {
        int indexOf = dynamicList.indexOf(dynamicTemp);
        if (resultCode == 1000) {
            if (indexOf >= 0) {
                dynamicList.remove(indexOf);
                dynamicListAdapter.notifyItemRemoved(indexOf);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (indexOf >= 0) {
                dynamicList.set(indexOf, dynamicTemp);
                dynamicListAdapter.notifyItemChanged(indexOf);
            } else if (requestCode == 10) {
                // A list bound to a group accepts a new item only if the item's group is equal to
                // it. With no group, this filter is skipped.
                if (group != null && !group.equals(dynamicTemp.getGroup())) {
                    return false;
                }
                // Only a specific tag filters. A new item with no tags still passes, while one
                // with tags must include the list's tag.
                if (dynamicTag != null && !dynamicTag.isAllTag()) {
                    List<DynamicTag> tagList = dynamicTemp.getTags();
                    if (!BaseUtils.isEmptyList(tagList) && !tagList.contains(dynamicTag)) {
                        return false;
                    }
                }
                dynamicList.add(0, dynamicTemp);
                dynamicListAdapter.notifyItemInserted(0);
            }
        }
        return true;
    }

    /**
     * Builds the click handler used by dynamic lists. Articles open their URL and subject in the
     * web view. Most other clicks open the matching detail screen, while the user, file, likes and
     * phone clicks route to profile, media viewer, likes page and call dialog.
     */
    public OnDynamicActionListener getOnDynamicActionListenerList(final BaseActivity activity) {
        return new OnDynamicActionListener() {
            @Override
            public void onRootClick(Dynamic dynamic) {
                super.onRootClick(dynamic);
                // The type is a String switch, so a null type throws NullPointerException here.
                // Only "article" is treated differently; every other type goes to doDynamicDetail.
                switch (dynamic.getType()){
                    case "article":
                        DynamicArticle article = dynamic.getArticle();
                        activity.doViewWeb(article.getUrl(), article.getSubject());
                        break;
                    default:
                        doDynamicDetail(activity, dynamic);
                        break;
                }
            }

            @Override
            public void onUserClick(Dynamic dynamic, User user, boolean isReply) {
                super.onUserClick(dynamic, user, isReply);
                // isReply decides the target: false opens the user's profile, and true, as set by
                // the solver-name spans, opens the item's detail screen.
                if (!isReply) {
                    activity.doUserInfo(user);
                } else {
                    doDynamicDetail(activity, dynamic);
                }
            }

            @Override
            public void onFileClick(Dynamic dynamic, List<MFile> mFileList, MFile mFile) {
                super.onFileClick(dynamic, mFileList, mFile);
                MediaUtils.doFileClick(activity, mFileList, mFile);
            }

            @Override
            public void onGroupClick(Dynamic dynamic, Group group) {
                super.onGroupClick(dynamic, group);
            }

            @Override
            public void onLikeUserClick(Dynamic dynamic) {
                super.onLikeUserClick(dynamic);
                activity.doViewWeb(dynamic.getLikesUrl());
            }

            @Override
            public void onPhoneClick(Dynamic dynamic) {
                super.onPhoneClick(dynamic);
                showPhoneDialog(activity, dynamic);
            }

            @Override
            public void onActionRatingClick(Dynamic dynamic) {
                super.onActionRatingClick(dynamic);
                // The rating action opens the detail screen with isRating true, while the other
                // rating clicks open it with false through the two-argument overload.
                doDynamicDetail(activity, dynamic, true);
            }

            @Override
            public void onRatingAllClick(Dynamic dynamic) {
                super.onRatingAllClick(dynamic);
                doDynamicDetail(activity, dynamic);
            }

            @Override
            public void onRatingContentClick(Dynamic dynamic, Reply rating) {
                super.onRatingContentClick(dynamic, rating);
                doDynamicDetail(activity, dynamic);
            }
        };
    }

    /**
     * Reads the poster's mobile number. When there is no user or the number is empty, it returns
     * without a dialog. Otherwise the dialog title is the number itself, and the right button
     * dismisses the dialog before placing the call.
     */
    public void showPhoneDialog(final BaseActivity activity, final Dynamic dynamic) {
        User user = dynamic.getUser();
        String phone = null;
        if(user != null) {
            phone = user.getMobile();
        }

        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.call);
        if (BaseUtils.isEmptyString(phone)) {
            return;
        }
        final String finalPhone = phone;
        DialogHelper.getInstance().showTwoButton(activity, finalPhone, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                activity.doCallPhone(finalPhone);
            }
        });
    }

    /**
     * Opens detail with no reply id and isRating false, passing through the three-argument
     * overload.
     */
    public void doDynamicDetail(BaseActivity activity, Dynamic dynamic) {
        doDynamicDetail(activity, dynamic, false);
    }

    public void doDynamicDetail(BaseActivity activity, Dynamic dynamic, boolean isRating) {
        doDynamicDetail(activity, dynamic, null, isRating);
    }

    /**
     * Chooses the detail screen by type: "idle", "idle_1", "idle_2", "house" and "car" open
     * IdleDetailActivity, and any other type opens DynamicDetailActivity. Both receive the same
     * reply id and rating flag.
     */
    public void doDynamicDetail(BaseActivity activity, Dynamic dynamic, String replyId, boolean isRating) {
        switch (dynamic.getType()) {
            case "idle":
            case "idle_1":
            case "idle_2":
            case "house":
            case "car":
                IdleDetailActivity.startActivity(activity, dynamic, replyId, isRating);
                break;
            default:
                DynamicDetailActivity.startActivity(activity, dynamic, replyId, isRating);
                break;
        }

    }

    /**
     * Shows the share pop-up. The platform the user picks shares the dynamic's share JSON string.
     * Only a completed share reaches doShareSuccess; errors and cancels do nothing, and a share
     * string that is not valid JSON only prints a stack trace.
     */
    public void doShare(final BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack netRequestCallBack) {
        final PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShareSuccess(activity, dynamic, netRequestCallBack);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };
        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
            @Override
            public void onShareClick(Share share) {
                try {
                    // The share data is parsed into a fresh JSONObject on each click, so a bad
                    // string fails that click without affecting the pop-up.
                    ShareHelper.getInstance().share(activity, new JSONObject(dynamic.getShare()), share, platformActionListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates the local dynamic through doShare before the request is sent, then reports the share
     * through NetHelper. The server's success or failure is passed to the caller's callback when
     * one is given.
     */
    private void doShareSuccess(BaseActivity activity, Dynamic dynamic, final NetRequestCallBack netRequestCallBack) {
        dynamic.doShare();
        NetHelper.getInstance().doDynamicShare(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (netRequestCallBack != null) {
                    netRequestCallBack.onSuccess(requestInfo, responseInfo);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (netRequestCallBack != null) {
                    netRequestCallBack.onFailure(requestInfo, responseInfo);
                }
            }
        }, null);
    }

    /**
     * Plays the like animation on the Lottie view in place of the static icon. The like layout
     * stays disabled while it plays, and the caller's optional listener is forwarded each event
     * before the views are updated.
     */
    public void doLikeAnim(final BaseActivity activity, final View layout_like, final LottieAnimationView anim_like,
                           final ImageView img_like, final Dynamic dynamic, final AnimatorListener animatorListener) {
        // Cancelling first lets the previous listener's cancel branch restore the views. That
        // listener is then removed, so it cannot also react to this new run.
        anim_like.cancelAnimation();
        anim_like.removeAllAnimatorListeners();
        layout_like.setEnabled(false);
        anim_like.addAnimatorListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
                layout_like.setEnabled(false);
                img_like.setVisibility(View.GONE);
                anim_like.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
                layout_like.setEnabled(true);
                // A finished run always leaves the liked icon. A cancelled run, below, brings back
                // the icon without changing its image.
                img_like.setImageResource(R.mipmap.icon_like);
                img_like.setVisibility(View.VISIBLE);
                anim_like.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animation);
                }
                layout_like.setEnabled(true);
                img_like.setVisibility(View.VISIBLE);
                anim_like.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animation);
                }
            }
        });
        anim_like.playAnimation();
    }

    /**
     * Works only when the solver exists, allows solving and has buttons. The button texts become
     * menu items. Position 0 sends the solve request, position 2 opens user search with 1, and any
     * other position just closes the pop-up.
     */
    public void showPopSolveDynamic(final BaseActivity activity, final Dynamic dynamic,
                                    final OnSolvedResultListener onSolvedResultListener) {
        DynamicSolver dynamicSolve = dynamic.getSolve();
        if (dynamicSolve == null || !dynamicSolve.isCanSolve()) {
            return;
        }
        List<DynamicSolver.Action> actionList = dynamicSolve.getButtons();
        if (BaseUtils.isEmptyList(actionList)) {
            return;
        }
        int size = actionList.size();
        String[] actionArr = new String[size];
        for (int i = 0; i < size; i++) {
            DynamicSolver.Action action = actionList.get(i);
            actionArr[i] = action.getText();
        }
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr,
                new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Actions are picked by adapter position, not by button text, so the order of the
                // server's buttons decides what each item does.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        doSolveDynamic(activity, dynamic, onSolvedResultListener);
                        break;
                    case 2:
                        UserSearchActivity.startActivity(activity, 1);
                        break;
                    default:
                        break;
                }
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * Shows progress and asks the server to solve the dynamic. On success, the returned data
     * replaces the dynamic's solver before the listener's onSuccess is called. A failure reply
     * does nothing, and onReload repeats the same request with the same arguments.
     */
    private void doSolveDynamic(final BaseActivity activity, final Dynamic dynamic, final OnSolvedResultListener onSolvedResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doDynamicSolve(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The response data is turned back into a string and parsed as a DynamicSolver, so
                // the local model matches the server's new state.
                dynamic.setSolve(JSON.parseObject(responseInfo.getDataObj().toString(), DynamicSolver.class));
                if (onSolvedResultListener != null) {
                    onSolvedResultListener.onSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSolveDynamic(activity, dynamic, onSolvedResultListener);
            }
        });
    }

    /**
     * Same flow as doSolveDynamic, but it also sends the picked users. A successful reply replaces
     * the solver block, and onReload resends the same user list.
     */
    public void doSolveDynamicUser(final BaseActivity activity, final Dynamic dynamic, final List<User> userList,
                                   final OnSolvedResultListener onSolvedResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doDynamicSolveUser(activity, dynamic, userList, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.setSolve(JSON.parseObject(responseInfo.getDataObj().toString(), DynamicSolver.class));
                if (onSolvedResultListener != null) {
                    onSolvedResultListener.onSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSolveDynamicUser(activity, dynamic, userList, onSolvedResultListener);
            }
        });
    }

    /**
     * Builds the item menu. The first entry collects or uncollects based on isFollowed, and a red
     * delete entry is added only when isCanDelete. The label and colour arrays are kept the same
     * length. The pop-up is closed before the chosen action runs.
     */
    public void showPopActionDynamic(final BaseActivity activity, final Dynamic dynamic,
                                     final OnDataChangeResultListener onDataChangeResultListener) {
        boolean isFollowed = dynamic.isFollowed();
        boolean isCanDelete = dynamic.isCanDelete();

        String followActionStr = activity.getString(isFollowed ? R.string.collect_cancel
                : R.string.collect);
        String[] actionArr;
        int[] colorArr;
        if (isCanDelete) {
            actionArr = new String[]{followActionStr, activity.getString(R.string.delete)};
            colorArr = new int[]{R.color.main_click, R.color.red};
        } else {
            actionArr = new String[]{followActionStr};
            colorArr = new int[]{R.color.main_click};
        }
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colorArr,
                new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        PopWindowHelper.getInstance().dismiss(activity);
                        if (holder.getAdapterPosition() == 0) {
                            doCollectDynamic(activity, dynamic, onDataChangeResultListener);
                        } else if (holder.getAdapterPosition() == 1) {
                            showDialogDeleteDynamic(activity, dynamic, onDataChangeResultListener);
                        }
                    }
                });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * A one-item menu whose red delete entry asks for confirmation before deleting the rating.
     */
    public void showPopActionRating(final BaseActivity activity, final Reply rating,
                                     final OnDataChangeResultListener onDataChangeResultListener) {

        String[] actionArr = new String[]{activity.getString(R.string.delete)};
        int[] colorArr = new int[]{R.color.red};

        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colorArr,
                new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        if (holder.getAdapterPosition() == 0) {
                            PopWindowHelper.getInstance().dismiss(activity);
                            showDialogDeleteRating(activity, rating, onDataChangeResultListener);
                        }
                    }
                });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * Updates the local collect state through doCollect and notifies the listener at once, then
     * sends the request. Success and failure replies both call onDataChangeSuccess again. onReload
     * reruns the whole method, including doCollect, before resending.
     */
    private void doCollectDynamic(final BaseActivity activity, final Dynamic dynamic,
                                  final OnDataChangeResultListener onDataChangeResultListener) {
        dynamic.doCollect();
        if (onDataChangeResultListener != null) {
            onDataChangeResultListener.onDataChangeSuccess();
        }
        activity.showProgress();
        NetHelper.getInstance().doDynamicCollect(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDataChangeResultListener != null) {
                    onDataChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDataChangeResultListener != null) {
                    onDataChangeResultListener.onDataChangeSuccess();
                }
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doCollectDynamic(activity, dynamic, onDataChangeResultListener);
            }
        });
    }

    /**
     * Shows a confirm dialog with the dynamic-delete text. Cancel only dismisses it, and delete
     * dismisses it and then starts doDeleteDynamic.
     */
    public void showDialogDeleteDynamic(final BaseActivity activity, final Dynamic dynamic,
                                        final OnDataChangeResultListener onDataChangeResultListener) {
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_dynamic_delete);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.delete);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false,
                true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doDeleteDynamic(activity, dynamic, onDataChangeResultListener);
            }
        });
    }

    /**
     * Shows progress and sends the delete request. Only a successful reply calls onDeleteSuccess;
     * a failure reply is ignored, and onReload resends the same request.
     */
    private void doDeleteDynamic(final BaseActivity activity, final Dynamic dynamic,
                                 final OnDataChangeResultListener onDataChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doDynamicDelete(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDataChangeResultListener != null) {
                    onDataChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDeleteDynamic(activity, dynamic, onDataChangeResultListener);
            }
        });
    }

    /**
     * Same confirm dialog as for a dynamic, but with the rating-delete text; confirming starts
     * doDeleteRating.
     */
    public void showDialogDeleteRating(final BaseActivity activity, final Reply rating,
                                     final OnDataChangeResultListener onDataChangeResultListener) {
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_rating_delete);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.delete);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false,
                true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doDeleteRating(activity, rating, onDataChangeResultListener);
            }
        });
    }

    /**
     * Ratings are deleted through the same doReplyDelete call that replies use. Success reports
     * onDeleteSuccess, and onReload repeats the request.
     */
    private void doDeleteRating(final BaseActivity activity, final Reply rating,
                              final OnDataChangeResultListener onDataChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doReplyDelete(activity, rating, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDataChangeResultListener != null) {
                    onDataChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDeleteRating(activity, rating, onDataChangeResultListener);
            }
        });
    }

    /**
     * Confirm dialog for deleting a reply. Its cancel and delete buttons behave as in the dynamic
     * and rating dialogs.
     */
    public void showDialogDeleteReply(final BaseActivity activity, final Reply reply,
                               final OnDataChangeResultListener onDataChangeResultListener) {
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_reply_delete);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.delete);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false,
                true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doDeleteReply(activity, reply, onDataChangeResultListener);
            }
        });
    }

    /**
     * Shows progress, sends doReplyDelete, calls onDeleteSuccess only on success, and resends on
     * reload.
     */
    private void doDeleteReply(final BaseActivity activity, final Reply reply,
                              final OnDataChangeResultListener onDataChangeResultListener) {
        activity.showProgress();
        NetHelper.getInstance().doReplyDelete(activity, reply, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDataChangeResultListener != null) {
                    onDataChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDeleteReply(activity, reply, onDataChangeResultListener);
            }
        });
    }

    /**
     * A solve or user-solve request calls onSuccess once the dynamic's solver has been replaced.
     * It has an empty default body, so callers override only what they need.
     */
    public static abstract class OnSolvedResultListener {
        public void onSuccess() {
        }
    }

    /**
     * Callback for the item and rating actions. onDataChangeSuccess is called by the collect flow,
     * once locally and again on the server reply, and onDeleteSuccess is called after a successful
     * delete of a dynamic, rating or reply.
     */
    public static abstract class OnDataChangeResultListener {
        public void onDeleteSuccess() {

        }

        public void onDataChangeSuccess() {

        }
    }
}
