/*
 * Draws a list of publish options, each with its name and a check image taken from the option's
 * own selected flag. limitCount only changes the image style: 1 gives radio images, and any other
 * value, including the unset 0, gives checkbox images. Nothing here changes selection, so after
 * callers flip an option's flag they must notify the adapter for the mark to update.
 */
package top.ejj.jwh.module.dynamic.publish.options.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.publish.model.Option;

/**
 * 选项列表：名称和选中标记。单选（limitCount为1）显示圆点，多选显示勾选框。点击由调用方通过RecyclerViewHelper设置。
 */
public class OptionListRecyclerAdapter extends BaseRecyclerAdapter<OptionListRecyclerAdapter.ViewHolder> {

    private final List<Option> data;

    /**
     * Defaults to 0, which draws checkboxes until setLimitCount(1) is called.
     */
    private int limitCount;

    public OptionListRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
    }

    /**
     * Does not redraw by itself; call it before the list is shown, or notify the adapter
     * afterwards.
     */
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Option getItem(int position) {
        // Indexes the list directly; position must be within getItemCount.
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
        boolean isSelected = temp.isSelected();
        holder.tv_name.setText(temp.getName());
        // Marks the name view as selected so its state-based styling follows the option.
        holder.tv_name.setSelected(isSelected);
        if (limitCount == 1) {
            holder.img_check.setImageResource(isSelected ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
        } else {
            holder.img_check.setImageResource(isSelected ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        }
    }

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
