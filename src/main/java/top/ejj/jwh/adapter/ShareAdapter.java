/*
 * List adapter for a grid. getView inflates item_share once per cell and keeps a ButterKnife-bound
 * holder in the view's tag. It refills the icon and title from the Share at that position on every
 * call, recycled cells included. Positions also serve as item ids.
 */
package top.ejj.jwh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.model.Share;

/**
 * The share targets in the share pop-up grid: icon and title of each platform. getItem gives the
 * Share, which the grid's click listener reads.
 */
public class ShareAdapter extends BaseAdapter {

    private Context context;
    private List<Share> data;

    public ShareAdapter(Context context, List<Share> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Share getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated without a parent and its holder is stored as the tag; recycled
        // cells get their holder back from the tag and skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_share, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Share share = getItem(position);
        // Both the icon and the title are resource ids held in Share.
        holder.imgIcon.setImageResource(share.getIcon());
        holder.tvTitle.setText(share.getTitle());
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
