/*
 * Feeds a list of IMMarqueeMeta visitor records into a RecyclerView, one item_layout_visitor row
 * each, showing avatar, name, job type and creation time. The list reference comes from the
 * constructor or from setList/clearList, which both swap the reference and redraw everything.
 * getItemCount, getItem, getViewResourceId, getViewHolder and setView answer BaseRecyclerAdapter's
 * callbacks. When the adapter sits inside an LRecyclerViewAdapter, setRvAdapter must be called so
 * ViewHolder.getRealPosition can remove the wrapper's offset, as AllVisitorActivity does before it
 * handles clicks.
 */
package top.ejj.jwh.module.im.visitor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;

public class VisitorAdapter extends BaseRecyclerAdapter<VisitorAdapter.ViewHolder> {

    /**
     * AllVisitorActivity holds this same list instance, appends pages to it and then calls
     * notifyDataSetChanged.
     */
    private List<IMMarqueeMeta> data;

    ViewHolder tempHolder;

    public VisitorAdapter(Context context, List<IMMarqueeMeta> data) {
        super(context);
        this.data = data;
    }

    public void setList(List<IMMarqueeMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearList(List<IMMarqueeMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private LRecyclerViewAdapter rvAdapter;

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMMarqueeMeta getItem(int position) {
        // Positions must be below getItemCount, and a null list throws here.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_layout_visitor;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        if (getItem(position) != null) {
            IMMarqueeMeta meta = getItem(position);

            if (!BaseUtils.isEmptyString(meta.getAvatar())) {
                // The context is cast to BaseActivity for the loader, so the adapter must be
                // created with an activity of that type.
                ImageLoader.loadAvatar((BaseActivity) context, meta.getAvatar(), holder.ivVisitorAvatar);
            }
            holder.tvVisitorName.setText(meta.getName());
            holder.tvVisitorProfession.setText(meta.getJobType());
            holder.tvVisitorTime.setText(meta.getCreated_at());
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.iv_visitor_avatar) ImageView ivVisitorAvatar;
        @BindView(R.id.tv_visitor_name) TextView tvVisitorName;
        @BindView(R.id.tv_visitor_profession) TextView tvVisitorProfession;
        @BindView(R.id.tv_visitor_time) TextView tvVisitorTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // Subtracts the wrapper's header rows plus one more slot, so adapter position 2
                // with one header maps to data index 0. Any negative result is clamped to 0.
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
