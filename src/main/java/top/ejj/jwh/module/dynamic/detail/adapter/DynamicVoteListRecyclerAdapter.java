/*
 * Shows a poll's options in one of two modes, chosen at each bind by isVotable. While the poll is
 * going and the user has not voted, each row shows a radio mark and a tap selects it; otherwise
 * each row shows its vote count and a progress bar for its share. setDynamicPoll must supply the
 * poll first, because without a poll isVotable is false and the total reads as zero. The picked
 * option is held in the adapter, matched to rows through Option.equals by id, and reported to the
 * OnActionListener after each tap.
 */
package top.ejj.jwh.module.dynamic.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;

/**
 * 投票选项。投票进行中且我还没投时，点一项选中它并通知OnActionListener；投过票或已结束后只显示各项票数和比例。
 */
public class DynamicVoteListRecyclerAdapter extends BaseRecyclerAdapter<DynamicVoteListRecyclerAdapter.ViewHolder> {

    private final List<DynamicPoll.Option> data;

    /**
     * Null until setDynamicPoll is called; read on every bind and every tap.
     */
    private DynamicPoll dynamicPoll;
    /**
     * Matched against rows by id through Option.equals; null means nothing is picked yet.
     */
    private DynamicPoll.Option selectedOption;
    private OnActionListener onActionListener;

    public DynamicVoteListRecyclerAdapter(Context context, List<DynamicPoll.Option> data) {
        super(context);
        this.data = data;
    }

    /**
     * A new poll clears the option picked for the previous one.
     */
    public void setDynamicPoll(DynamicPoll dynamicPoll) {
        this.dynamicPoll = dynamicPoll;
        this.selectedOption = null;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    private boolean isVotable() {
        // Evaluated on every call, so changing going or polled on the same poll object switches
        // the rows' mode at the next bind.
        return dynamicPoll != null && dynamicPoll.isGoing() && !dynamicPoll.isPolled();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public DynamicPoll.Option getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_dynamic_vote;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        DynamicPoll.Option temp = getItem(position);
        // equals is called on the row's option, so a null selectedOption simply gives false.
        boolean isSelected = temp.equals(selectedOption);
        holder.tv_name.setText(temp.getName());
        // Marks the name view as selected so its state-based styling can highlight the pick.
        holder.tv_name.setSelected(isSelected);
        if (isVotable()) {
            holder.img_check.setImageResource(isSelected ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
            holder.img_check.setVisibility(View.VISIBLE);
            holder.tv_count.setVisibility(View.GONE);
            holder.pb_count.setVisibility(View.GONE);
        } else {
            // Results: the option's share of all votes, e.g. 3 of 12 votes fills a quarter.
            int total = dynamicPoll != null ? dynamicPoll.getCountUsers() : 0;
            int count = temp.getCountUsers();
            holder.img_check.setVisibility(View.GONE);
            holder.tv_count.setText(context.getString(R.string.dynamic_vote_count, String.valueOf(count)));
            holder.tv_count.setVisibility(View.VISIBLE);
            // An integer percentage rounded down, so 1 of 3 votes gives 33; a total of zero shows
            // an empty bar instead of dividing by zero.
            holder.pb_count.setProgress(total > 0 ? count * 100 / total : 0);
            holder.pb_count.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_check;
        TextView tv_name;
        TextView tv_count;
        ProgressBar pb_count;

        ViewHolder(View itemView) {
            super(itemView);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            pb_count = (ProgressBar) itemView.findViewById(R.id.pb_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps are ignored once voting is closed or already done, and while the holder
                    // has no position, which shows as a negative value.
                    if (!isVotable() || position < 0) {
                        return;
                    }
                    selectedOption = getItem(position);
                    // Redraws every row, not only the tapped one, so that the previous pick loses
                    // its mark.
                    notifyDataSetChanged();
                    if (onActionListener != null) {
                        onActionListener.onSelected(selectedOption);
                    }
                }
            });
        }
    }

    /**
     * 选中投票选项
     */
    public interface OnActionListener {
        /**
         * Called with the newly picked option right after the list is asked to redraw.
         */
        void onSelected(DynamicPoll.Option option);
    }
}
