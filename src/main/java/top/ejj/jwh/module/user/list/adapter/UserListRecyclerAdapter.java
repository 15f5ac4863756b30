/*
 * Shows one flat list that mixes header rows and user rows, and each item's isLabel flag picks the
 * row type. User rows highlight every keyword match in the nickname and can show a check box. A
 * tap goes through getRealPosition, which maps back into data past any wrapping adapter's headers,
 * and then either reports the user or opens their profile. The setters only change fields, so
 * callers refresh the adapter for a new keyword or option to show.
 */
package top.ejj.jwh.module.user.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.list.interfaces.OnUserListActionListener;

/**
 * 带分组标题的用户列表。标题行是isLabel的User；用户行显示头像、名字（搜索时高亮关键字）、楼栋，
 * setShowSelectedState(true)时显示勾选框。选择模式（setSelected(true)）下点用户回调OnUserListActionListener，
 * 否则查看该用户资料。
 */
public class UserListRecyclerAdapter extends BaseRecyclerAdapter<UserListRecyclerAdapter.ViewHolder> {

    private static final int TYPE_USER = 0;
    private static final int TYPE_LABEL = 1;
    private static final int COLOR_KEYWORD = Color.parseColor("#1E88E5");

    private final List<User> data;

    private LRecyclerViewAdapter rvAdapter;
    /**
     * Read at tap time, not at bind time, so switching modes affects the next tap without
     * rebinding.
     */
    private boolean isSelected;
    private boolean isShowSelectedState;
    private boolean isShowLabel;
    private String keyword;
    private OnUserListActionListener onUserListActionListener;

    public UserListRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    /**
     * When set, tapped positions are offset by the wrapping adapter's refresh header and headers.
     */
    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    /**
     * In select mode a tap picks the user instead of opening the profile.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowSelectedState(boolean showSelectedState) {
        isShowSelectedState = showSelectedState;
    }

    /**
     * With the side index shown, rows leave room for it on the right.
     */
    public void setShowLabel(boolean showLabel) {
        isShowLabel = showLabel;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnUserListActionListener(OnUserListActionListener onUserListActionListener) {
        this.onUserListActionListener = onUserListActionListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public User getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are data items too, so positions count them. In [A, Alice, B, Bob] the
        // headers sit at 0 and 2.
        return getItem(position).isLabel() ? TYPE_LABEL : TYPE_USER;
    }

    @Override
    public int getViewResourceId(int viewType) {
        return viewType == TYPE_LABEL ? R.layout.item_user_list_label : R.layout.item_user_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        // With the index shown, the right padding is 28dp in pixels, for example 28 × 3.0 = 84 at
        // density 3. Otherwise the layout's own padding is restored, because a recycled row may
        // still be widened.
        int paddingRight = isShowLabel ? (int) (28 * context.getResources().getDisplayMetrics().density) : holder.paddingRight;
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), paddingRight, holder.itemView.getPaddingBottom());
        // Header holders have no avatar, name or check views, so binding stops here.
        if (holder.viewType == TYPE_LABEL) {
            holder.tv_title.setText(temp.getName());
            return;
        }
        ImageLoader.loadAvatar((BaseFrameActivity) context, temp.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(getNameWithKeyword(temp.getNickname()));
        String building = temp.getBuilding();
        holder.tv_desc.setText(building);
        holder.tv_desc.setVisibility(BaseUtils.isEmptyString(building) ? View.GONE : View.VISIBLE);
        // Alpha and visibility are set on every bind because recycled rows keep their last values.
        // A user that is not optional shows ticked even when unselected.
        if (isShowSelectedState) {
            // A user that can't be changed shows its state dimmed.
            holder.img_check.setImageResource(temp.isSelected() || temp.isNotOptional() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            holder.img_check.setAlpha(temp.isNotOptional() ? 0.4f : 1f);
            holder.img_check.setVisibility(View.VISIBLE);
        } else {
            holder.img_check.setVisibility(View.GONE);
        }
    }

    /**
     * Colours every occurrence of the keyword in the name.
     */
    private CharSequence getNameWithKeyword(String name) {
        // An empty name or keyword returns the name unchanged as plain text.
        if (BaseUtils.isEmptyString(name) || BaseUtils.isEmptyString(keyword)) {
            return name;
        }
        SpannableString result = new SpannableString(name);
        // Matching is case sensitive, and each search resumes after the previous match. For
        // keyword "aa" in "aaa" only 0–2 is coloured. The empty-keyword guard keeps the loop from
        // repeating the same index.
        int start = name.indexOf(keyword);
        while (start >= 0) {
            result.setSpan(new ForegroundColorSpan(COLOR_KEYWORD), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = name.indexOf(keyword, start + keyword.length());
        }
        return result;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final int viewType;
        final int paddingRight;
        TextView tv_title;
        ImageView img_avatar;
        TextView tv_name;
        TextView tv_desc;
        ImageView img_check;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Saved from the freshly inflated layout, before setView changes it, so later binds
            // can restore it.
            this.paddingRight = itemView.getPaddingRight();
            if (viewType == TYPE_LABEL) {
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                return;
            }
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getRealPosition();
                    // Positions outside data are ignored, such as NO_POSITION (-1) during layout
                    // changes or the wrapper's header rows.
                    if (position < 0 || position >= getItemCount()) {
                        return;
                    }
                    User user = getItem(position);
                    // In select mode the user goes to the listener, and nothing happens if none is
                    // set. Otherwise the context, which must be a BaseActivity, opens that user's
                    // info.
                    if (isSelected) {
                        if (onUserListActionListener != null) {
                            onUserListActionListener.onUserSelected(user);
                        }
                    } else {
                        ((BaseActivity) context).doUserInfo(user);
                    }
                }
            });
        }

        int getRealPosition() {
            if (rvAdapter != null) {
                // Subtracts the wrapper's header views plus one slot for its refresh header.
                // Adapter position 3 with one header gives data index 1.
                return getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            }
            return getAdapterPosition();
        }
    }
}
