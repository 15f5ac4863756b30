/*
 * Binds a list of replies to rows that show the author, time, the source dynamic and reply text,
 * an optional quoted parent comment, and a preview of the dynamic. setView fills one holder per
 * position, and setRatingBody builds each text line as spans so names and body can be tapped
 * separately. Every tap goes to onActionListener, which may be null; then taps do nothing.
 * getRealPosition converts the holder's position back to an index into data, using rvAdapter when
 * the list is wrapped with headers, so setRvAdapter must be called in that case.
 */
package top.ejj.jwh.module.dynamic.reply.list.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;

public class RatingListRecyclerAdapter extends BaseRecyclerAdapter<RatingListRecyclerAdapter.ViewHolder> {
    
    /**
     * Held by reference, not copied; getItem indexes it directly, so an out-of-range position
     * throws.
     */
    private final List<Reply> data;
    /**
     * Text from R.string.reply that setRatingBody puts between the author name and the "@" target
     * name.
     */
    private final String STR_SEND_TO;
    private final int colorClick;
    private OnDynamicActionListener onActionListener;
    /**
     * The wrapping adapter whose header count getRealPosition subtracts; null means positions are
     * used unchanged.
     */
    private LRecyclerViewAdapter rvAdapter;
    
    public void setOnActionListener(OnDynamicActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
    
    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }
    
    public RatingListRecyclerAdapter(Context context, List<Reply> list) {
        super(context);
        this.data = list;
        // The context must be a BaseActivity (setView also casts it to BaseFrameActivity), or the
        // cast throws ClassCastException.
        colorClick = ((BaseActivity) context).getResColor(R.color.main_click);
        STR_SEND_TO = context.getString(R.string.reply);
    }
    
    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }
    
    @Override
    public Reply getItem(int position) {
        return data.get(position);
    }
    
    @Override
    public int getViewResourceId(int viewType) {
        // Every row uses the same layout whatever the view type.
        return R.layout.item_rating_list;
    }
    
    @Override
    public ViewHolder getViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }
    
    @Override
    public void setView(final ViewHolder holder, final int position) {
        final Reply temp = getItem(position);
        User user = temp.getUser();

        ImageLoader.loadAvatar((BaseFrameActivity) context, user.getAvatar(),holder.img_avatar);

        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v,user);
        // setUserRank still sets img_v, but the rank text is hidden right after in this header
        // row.
        holder.tv_rank.setVisibility(View.GONE);
        holder.tv_time.setText(temp.getCreatedTime());
        DynamicHelper.getInstance().setDynamicFrom((BaseActivity) context, holder.tv_from, temp.getFeed());

        // The reply supplies its own text and is passed as the click target, with no author
        // prefix, so only "reply @target" and the body show.
        setRatingBody(holder.tv_body, temp, temp, false);

        // The parent comment is drawn with its author prefix; both branches set visibility because
        // recycled holders keep the state of the last row.
        Reply rating = temp.getComment();
        if (rating != null) {
            setRatingBody(holder.tv_rating, temp, rating, true);
            holder.tv_rating.setVisibility(View.VISIBLE);
            holder.layout_line_rating.setVisibility(View.VISIBLE);
        } else {
            holder.tv_rating.setVisibility(View.GONE);
            holder.layout_line_rating.setVisibility(View.GONE);
        }

        Dynamic dynamic = temp.getFeed();
        // getFeed must be non-null here, since its files and user are read without a check.
        List<MFile> fileList = dynamic.getFiles();
        user = dynamic.getUser();
        String url;
        // The thumbnail is the first file's URL, or the dynamic author's avatar when there are no
        // files; for example, a text-only dynamic shows its author's face.
        if (!BaseUtils.isEmptyList(fileList)) {
            MFile mFile = fileList.get(0);
            url = mFile.getUrl();
        } else {
            url = user.getAvatar();
        }
        ImageLoader.with((BaseFrameActivity) context).load(BaseUtils.getPhotoZoomUrl(url)).placeholder(R.mipmap.bg_default_square).error(R.mipmap.bg_default_square).into(holder.img_content_dynamic);
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name_dynamic, user);
        // No VIP icon is passed for the dynamic's author.
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank_dynamic, null,user);
        holder.tv_body_dynamic.setText(dynamic.getBody());
    }
    
    private void setRatingBody(TextView tv_body, final Reply rating, final Reply contentRating, final boolean isNeedShowRatingUser) {
        final User user = contentRating.getUser();
        final User toUser = contentRating.getToUser();
        String body = contentRating.getBody();
        String userNickname = "";
        String toUserNickname = "";
        if (isNeedShowRatingUser && user != null) {
            // VIP users show their VIP nickname, others their building nickname.
            userNickname = user.isV() ? user.getNickNameVip() : user.getNickNameBuilding();
        }
        if (toUser != null) {
            toUserNickname = "@" + (toUser.isV() ? toUser.getNickNameVip() : toUser.getNickNameBuilding());
        }
        
        String userNameStr = "";
        if (!BaseUtils.isEmptyString(userNickname)) {
            userNameStr = userNickname;
        }
        if (!BaseUtils.isEmptyString(toUserNickname)) {
            userNameStr += STR_SEND_TO + toUserNickname;
        }
        
        String content;
        // The colon is added only when the flag is set and some name prefix exists, even one from
        // the target alone.
        if (isNeedShowRatingUser && !BaseUtils.isEmptyString(userNameStr)) {
            content = userNameStr + "：" + body;
        } else {
            content = userNameStr + body;
        }
        SpannableString span = new SpannableString(content);
        if (!BaseUtils.isEmptyString(userNickname)) {
            // userNameStr starts with the author's nickname, so this match is at index 0.
            int start = content.indexOf(userNickname);
            int end = start + userNickname.length();
            span.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                    ds.setColor(colorClick);
                }
                
                @Override
                public void onClick(final View widget) {
                    if (onActionListener != null) {
                        onActionListener.onUserClick(rating, user, false);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        if (!BaseUtils.isEmptyString(toUserNickname)) {
            // indexOf gives the first match of "@name" in the whole text.
            int start = content.indexOf(toUserNickname);
            int end = start + toUserNickname.length();
            span.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                    ds.setColor(colorClick);
                }
                
                @Override
                public void onClick(final View widget) {
                    if (onActionListener != null) {
                        onActionListener.onUserClick(rating, toUser, false);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        // Body text is clickable but keeps its normal look
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }
            
            @Override
            public void onClick(final View widget) {
                if (onActionListener != null) {
                    // Tapping the body has the same effect as tapping the row.
                    onActionListener.onRootClick(rating);
                }
            }
        }, userNameStr.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Without LinkMovementMethod the TextView never calls the ClickableSpan onClick methods.
        tv_body.setMovementMethod(LinkMovementMethod.getInstance());
        tv_body.setText(span);
    }
    
    /**
     * Non-static, so its click handlers read the adapter's current listener, rvAdapter and getItem
     * at tap time.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_root)         View layout_root;
        @BindView(R.id.layout_user)         View layout_user;
        @BindView(R.id.img_avatar)          ImageView img_avatar;
        @BindView(R.id.tv_name)             TextView tv_name;
        @BindView(R.id.img_v)               ImageView img_v;
        @BindView(R.id.tv_time)             TextView tv_time;
        @BindView(R.id.tv_rank)             TextView tv_rank;
        @BindView(R.id.tv_from)             TextView tv_from;
        
        @BindView(R.id.layout_reply)        View layout_reply;
        @BindView(R.id.tv_body)             TextView tv_body;
        @BindView(R.id.tv_rating)           TextView tv_rating;
        @BindView(R.id.layout_line_rating)  View layout_line_rating;
        
        @BindView(R.id.img_content_dynamic) ImageView img_content_dynamic;
        @BindView(R.id.layout_space_dynamic) View layout_space_dynamic;
        @BindView(R.id.tv_name_dynamic)     TextView tv_name_dynamic;
        @BindView(R.id.tv_rank_dynamic)     TextView tv_rank_dynamic;
        @BindView(R.id.tv_body_dynamic)     TextView tv_body_dynamic;
        
        ViewHolder(View view) {
            super(view);
            // Binding must come before the listeners are attached, since it fills layout_root,
            // img_avatar and layout_reply.
            ButterKnife.bind(this, view);
            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (onActionListener != null) {
                        // The item is looked up when the tap happens, so it follows the holder's
                        // current position, not the one it was first bound at.
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });
            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (onActionListener != null) {
                        Reply rating = getItem(getRealPosition());
                        onActionListener.onUserClick(rating, rating.getUser(), false);
                    }
                }
            });
            layout_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (onActionListener != null) {
                        onActionListener.onActionReplyClick(getItem(getRealPosition()));
                    }
                }
            });
        }
        
        /**
         * With a wrapper, one more than the header count is subtracted; for example, adapter
         * position 3 with one header gives 3 - 1 - 1 = 1. Any negative result, such as from an
         * unbound holder, is clamped to 0, so such a tap acts on the first item.
         */
        int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            if (position < 0) {
                position = 0;
            }
            return position;
        }
    }
}
