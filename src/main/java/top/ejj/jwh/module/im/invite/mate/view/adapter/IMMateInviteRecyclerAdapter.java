/*
 * Binds User rows with a check box, an avatar and a name, from a list given at construction or
 * swapped by setList. Each bind derives the check state from two flags on the user: isGroup forces
 * the row checked, disabled and faded, while isSelected only sets the check. Since rows are
 * recycled, every property is set on each bind.
 */
package top.ejj.jwh.module.im.invite.mate.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 * Colleagues (or groups) to pick for an invitation: a check mark, avatar and name per row. A user
 * marked group (setGroup(true) by the presenter: already in, not optional) shows checked and greyed.
 * The tap that toggles the selection is set by the presenter.
 */
public class IMMateInviteRecyclerAdapter extends BaseRecyclerAdapter<IMMateInviteRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference; setList replaces it and redraws all rows.
     */
    private List<User> data;

    public IMMateInviteRecyclerAdapter(Context context, List<User> list) {
        super(context);
        data = list;
    }

    public void setList(List<User> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public User getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_mate_invite;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User user = getItem(position);
        if (user == null) {
            return;
        }
        // Example: isGroup true and isSelected false give a checked, disabled box at alpha 0.5;
        // isGroup false and isSelected true give a checked, enabled box at full alpha.
        boolean notOptional = user.isGroup();
        holder.cbSelect.setChecked(notOptional || user.isSelected());
        holder.cbSelect.setEnabled(!notOptional);
        // Alpha is reset to 1 in the other branch, or a recycled row from a fixed user would stay
        // faded.
        holder.itemView.setAlpha(notOptional ? 0.5f : 1f);
        // The cast needs the context to be a BaseActivity, or the bind throws ClassCastException.
        ImageLoader.loadAvatar((BaseActivity) context, user.getAvatar(), holder.imgAvatar);
        holder.tvName.setText(user.getName());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
