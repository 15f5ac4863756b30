/*
 * Binds a ranked list of committees into rows that show a rank taken from the row position, the
 * name and the identified-user count, and opens that committee's statistics screen when a row is
 * tapped. The list is stored by reference and read through getItem, so callers that change it must
 * notify the adapter. When this adapter is wrapped in an LRecyclerViewAdapter, setRvAdapter must
 * be called before taps arrive so the tap handler can subtract header rows before looking up the
 * committee.
 */
package top.ejj.jwh.module.committee.rank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.module.committee.rank.view.CommitteeRankActivity;

/**
 * 居委会排名：名次、名称和认证居民数。点一行打开该居委会的统计页。
 */
public class CommitteeRankListRecyclerAdapter extends BaseRecyclerAdapter<CommitteeRankListRecyclerAdapter.ViewHolder> {

    private final List<Committee> data;

    /**
     * Null until setRvAdapter is called; while null, getRealPosition uses the adapter position
     * unchanged.
     */
    private LRecyclerViewAdapter rvAdapter;

    public CommitteeRankListRecyclerAdapter(Context context, List<Committee> data) {
        super(context);
        this.data = data;
    }

    /**
     * When set, tapped positions are offset by the wrapping adapter's refresh header and headers.
     */
    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Committee getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_committee_rank_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Committee temp = getItem(position);
        // The list is in rank order, so the rank is the row number.
        holder.tv_rank.setText(String.valueOf(position + 1));
        holder.tv_name.setText(temp.getName());
        // The count is turned into a string first and passed as the argument of the format
        // resource.
        holder.tv_count.setText(context.getString(R.string.committee_rank_identified_users, String.valueOf(temp.getIdentifiedUsers())));
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_rank;
        TextView tv_name;
        TextView tv_count;

        ViewHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getRealPosition();
                    // The range check drops taps on header rows, which come out negative, and on
                    // positions past the end of the list.
                    if (position >= 0 && position < getItemCount()) {
                        // The context must be a BaseFrameActivity or this cast throws.
                        CommitteeRankActivity.startActivity((BaseFrameActivity) context, getItem(position));
                    }
                }
            });
        }

        int getRealPosition() {
            if (rvAdapter != null) {
                // Subtracts the header views plus one more row for the refresh header; for
                // example, adapter position 3 with one header view gives item 1.
                return getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            }
            return getAdapterPosition();
        }
    }
}
