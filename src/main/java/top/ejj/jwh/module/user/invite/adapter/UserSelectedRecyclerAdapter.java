/*
 * Shows a list of selected users as round avatar images in a RecyclerView. The adapter keeps the
 * caller's list by reference, so the caller changes that list and then notifies the adapter. Each
 * row inflates item_user_selected. ButterKnife binds the holder's avatar view before setView loads
 * the user's zoomed photo URL into it.
 */
package top.ejj.jwh.module.user.invite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

import top.ejj.jwh.R;

public class UserSelectedRecyclerAdapter extends BaseRecyclerAdapter<UserSelectedRecyclerAdapter.ViewHolder> {

    /**
     * Not copied: changes the creator makes to this list show up only after the creator calls
     * notifyDataSetChanged.
     */
    private final List<User> data;

    public UserSelectedRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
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
    public int getViewResourceId(int viewType) {
        return R.layout.item_user_selected;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);

        // The context is cast to BaseFrameActivity, so the adapter must be built with such an
        // activity or this line throws ClassCastException. The default avatar shows while loading
        // and when loading fails.
        ImageLoader.with((BaseFrameActivity) context)
                .load(BaseUtils.getPhotoZoomUrl(temp.getAvatar()))
                .isRound(true)
                .placeholder(R.mipmap.icon_avatar_default)
                .error(R.mipmap.icon_avatar_default)
                .into(holder.img_avatar);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView img_avatar;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills img_avatar through the generated ViewBinding, so setView can use the field.
            ButterKnife.bind(this, itemView);
        }
    }
}
