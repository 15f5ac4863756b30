/*
 * Shows the members of an IM group with avatar, name, host tag and self tag, and in selectable
 * mode a check icon for each member. setSelectable and setUnSelectable switch that mode and redraw
 * all rows. refreshDataSelected toggles one member, keeps selectedList in step with each member's
 * selected flag, and passes the list to the hosting IMGroupMemberListActivity. The optional
 * LRecyclerViewAdapter is used only by the holder to correct positions for header rows.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.view.activity.IMGroupMemberListActivity;
import top.ejj.jwh.module.im.model.IMUser;

public class IMGroupMemberListAdapter
        extends BaseRecyclerAdapter<IMGroupMemberListAdapter.ViewHolder> {
    List<IMUser> list;
    private LRecyclerViewAdapter rvAdapter;
    boolean selectable;
    /**
     * Holds the members selected through refreshDataSelected; getSelectedList returns this same
     * list, not a copy.
     */
    private List<IMUser> selectedList = new ArrayList<>();

    public IMGroupMemberListAdapter(Context context) {
        super(context);
    }

    public void setList(List<IMUser> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMUser user = this.list.get(position);
        if (user != null) {
            ImageLoader.loadAvatar((BaseFrameActivity) this.context, user.getAvatar(), holder.imgAvatar);
            holder.tvName.setText(user.getUsername());
        }
        // A null entry returns here before anything else is set, so the row keeps whatever the
        // recycled holder last showed.
        if (user == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the tag and shadow space in the layout, so the row
        // layout does not shift between host and other members.
        if(user.getIsHost() == 1){
            holder.tvTagManager.setVisibility(View.VISIBLE);
            holder.imgAvatarShadow.setVisibility(View.VISIBLE);
        }else {
            holder.tvTagManager.setVisibility(View.INVISIBLE);
            holder.imgAvatarShadow.setVisibility(View.INVISIBLE);
        }
        // The null id is checked first so equals is never called on null; BaseInfo.me must be set.
        if (user.getId() != null && user.getId().equals(BaseInfo.me.getId())) {
            holder.tvTagMe.setVisibility(View.VISIBLE);
        } else {
            holder.tvTagMe.setVisibility(View.INVISIBLE);
        }
        if (this.selectable) {
            // In selectable mode the first row never shows a check icon, and neither does a member
            // whose getIsRobot differs from TAG_USER_NOT_ROBOT; the icon image is still updated
            // from the selected flag.
            if (position == 0) {
                holder.imgState.setVisibility(View.GONE);
            } else if (user.getIsRobot() == IMUser.TAG_USER_NOT_ROBOT) {
                holder.imgState.setVisibility(View.VISIBLE);
            } else {
                holder.imgState.setVisibility(View.GONE);
            }
            holder.imgState.setImageResource(user.isSelected() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
        } else {
            holder.imgState.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_group_members_list;
    }

    @Override
    public IMGroupMemberListAdapter.ViewHolder getViewHolder(View render, int viewType) {
        return new ViewHolder(render);
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(this.list);
    }

    /**
     * Toggling adds or removes the same user object, so selectedList matches the flags as long as
     * selection changes only go through here. The whole list is redrawn, and context must be an
     * IMGroupMemberListActivity or the cast throws.
     */
    public void refreshDataSelected(IMUser user) {
        if (!user.isSelected()) {
            user.setSelected(true);
            selectedList.add(user);
        } else {
            user.setSelected(false);
            selectedList.remove(user);
        }

        notifyDataSetChanged();

        ((IMGroupMemberListActivity)context).refreshSubmit(selectedList);
    }

    public void setSelectable() {
        this.selectable = true;
        notifyDataSetChanged();
    }

    /**
     * Clears each selected user's flag before emptying the list, so no row keeps a checked icon
     * after the redraw.
     */
    public void setUnSelectable() {
        this.selectable = false;
        for (IMUser user : this.selectedList) {
            user.setSelected(false);
        }
        this.selectedList.clear();
        notifyDataSetChanged();
    }

    public List<IMUser> getSelectedList(){
        return selectedList;
    }
    /**
     * Empties only the list: the users keep their selected flag, and no redraw happens.
     */
    public void clearSelectedList(){
         selectedList.clear();

    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.img_avatar_shadow)
        ImageView imgAvatarShadow;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_state)
        RatioImageView imgState;
        @BindView(R.id.tv_tag_me)
        TextView tvTagMe;
        @BindView(R.id.tv_tag_manager)
        TextView tvTagManager;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public int getRealPosition() {
            int position;

            if (IMGroupMemberListAdapter.this.rvAdapter != null) {
                // With 1 header, adapter position 3 gives 3 - 1 - 1 = 1; results below 0 become 0
                // below.
                position =
                        getAdapterPosition() - IMGroupMemberListAdapter.this.rvAdapter.getHeaderViewsCount() - 1;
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
