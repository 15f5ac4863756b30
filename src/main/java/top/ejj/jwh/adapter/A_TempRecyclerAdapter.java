/*
 * Recycler adapter over a fixed list of plain objects. Every row uses R.layout.activity_base, and
 * the holder runs ButterKnife binding on it even though it declares no bound fields. setView
 * fetches the row's item but sets no view content from it.
 */
package top.ejj.jwh.adapter;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;

public class A_TempRecyclerAdapter extends BaseRecyclerAdapter<A_TempRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, so later changes to the caller's list show up in the count and items.
     */
    private final List<Object> data;

    public A_TempRecyclerAdapter(Context context, List<Object> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size as reported by BaseUtils.getListSize.
        return BaseUtils.getListSize(data);
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.activity_base;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder viewHolder, final int position) {
        Object temp = getItem(position);

    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
