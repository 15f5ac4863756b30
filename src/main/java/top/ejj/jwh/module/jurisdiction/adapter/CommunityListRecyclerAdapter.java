/*
 * Binds a list of communities to rows of a fixed layout, one name per row with an optional icon
 * before it. The base adapter asks getViewResourceId for the layout and wraps each inflated row
 * with getViewHolder. It then calls setView for each position, which reads the community through
 * getItem.
 */
package top.ejj.jwh.module.jurisdiction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;

/**
 * 辖区小区列表，一行一个名称，setHasIcon(true)时名称前显示图标。点击由调用方通过RecyclerViewHelper设置。
 */
public class CommunityListRecyclerAdapter extends BaseRecyclerAdapter<CommunityListRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied, so changes to the caller's list show up once the
     * adapter is notified.
     */
    private final List<Community> data;

    private boolean hasIcon;

    public CommunityListRecyclerAdapter(Context context, List<Community> data) {
        super(context);
        this.data = data;
    }

    public void setHasIcon(boolean hasIcon) {
        // Nothing is refreshed here, so call this before rows are bound or notify the adapter
        // afterwards.
        this.hasIcon = hasIcon;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Community getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_community_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        holder.img_icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(getItem(position).getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_icon;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
