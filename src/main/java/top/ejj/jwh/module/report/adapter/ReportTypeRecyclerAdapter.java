/*
 * Lists report-type options, one row each, with the name and a radio-style image that both follow
 * the option's isSelected. Binding only reflects model state; item clicks and changes to the
 * selection are handled outside this adapter.
 */
package top.ejj.jwh.module.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.report.model.Option;

/**
 * 举报类型，单选：名称和选中的圆点。点击由调用方通过RecyclerViewHelper设置。
 */
public class ReportTypeRecyclerAdapter extends BaseRecyclerAdapter<ReportTypeRecyclerAdapter.ViewHolder> {

    /**
     * Options in display order, stored as passed in and not copied.
     */
    private final List<Option> data;

    public ReportTypeRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Option getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_text_option;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Option temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // setSelected lets a state-list style on the name follow the option's selection.
        holder.tv_name.setSelected(temp.isSelected());
        // Uses the platform radio on and off drawables. One choice at a time is not enforced here,
        // so the caller must unselect the other options before refreshing.
        holder.img_check.setImageResource(temp.isSelected() ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
    }

    /**
     * Finds the name and check image once when the holder is created.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_name;
        ImageView img_check;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }
}
