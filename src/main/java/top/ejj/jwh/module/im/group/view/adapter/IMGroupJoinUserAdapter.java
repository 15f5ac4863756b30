/*
 * Shows group members as cells with an avatar and a name shortened to fit, optionally with a
 * fixed-size spacer and a host marker. The spacing passed at construction decides both: zero
 * leaves the spacer's layout untouched and skips the host marker entirely. setList and clearList
 * each replace the data and redraw; setRvAdapter matters only to getRealPosition.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.model.IMUser;

public class IMGroupJoinUserAdapter
        extends BaseRecyclerAdapter<IMGroupJoinUserAdapter.ViewHolder> {
    private List<IMUser> data;
    private LRecyclerViewAdapter rvAdapter;//recyclerView adapter

    /**
     * Spacer height in dp; zero turns off both the spacer sizing and the host marker logic in
     * setView.
     */
    int spaceMarginSize;

    public IMGroupJoinUserAdapter(Context context, List<IMUser> data) {
        this(context, data, 0);
    }

    public IMGroupJoinUserAdapter(Context context, List<IMUser> data, int space) {
        super(context);
        this.data = data;
        this.spaceMarginSize = space;
    }

    public void setList(List<IMUser> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void clearList(List<IMUser> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter adapter) {
        rvAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMUser getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_group_join_user;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        if (getItem(position) != null && holder != null) {
            final IMUser user = getItem(position);

            if (!BaseUtils.isEmptyString(user.getAvatar())) {
                ImageLoader.loadAvatar((BaseActivity) context,
                        user.getAvatar(),
                        holder.ivUserAvatar);
            } else {
                // Clears a reused cell's old avatar when this user has none.
                holder.ivUserAvatar.setImageDrawable(null);
            }

            if (!BaseUtils.isEmptyString(user.getUsername())) {
                // Names longer than three characters keep only the first two plus an ellipsis:
                // "abcd" becomes "ab...", while "abc" stays whole.
                if (user.getUsername().length() > 3) {
                    String nameSubstring = user.getUsername().substring(0, 2) + "...";
                    holder.tvUserName.setText(nameSubstring);
                } else {
                    holder.tvUserName.setText(user.getUsername());
                }

            } else {
                holder.tvUserName.setText("");
            }

            // Example: spacing 10 gives a spacer 50 dp wide and 10 dp tall, converted to pixels by
            // SizeUtils.dpToPx. With zero spacing the marker's visibility is never set here, so it
            // keeps whatever the layout or a previous bind left.
            if (spaceMarginSize != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        SizeUtils.dpToPx(50),
                        SizeUtils.dpToPx(spaceMarginSize));
                holder.spaceMargin.setLayoutParams(params);

                // 1 marks the group host; the overlay is made INVISIBLE rather than GONE, so it
                // still takes up its space.
                if (user.getIsHost() == 1) {
                    //显示房主标识
                    holder.imgAvatarShadow.setVisibility(View.VISIBLE);
                } else {
                    //隐藏房主标识
                    holder.imgAvatarShadow.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.item_user_avatar)
        ImageView ivUserAvatar;
        @BindView(R.id.img_avatar_shadow)
        ImageView imgAvatarShadow;
        @BindView(R.id.item_user_name)
        TextView tvUserName;
        @BindView(R.id.space_margin)
        LinearLayout spaceMargin;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // Subtracts the header count plus one, then clamps negatives to 0, as in the
                // review adapter.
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
