/*
 * Shows a list of MFile items as media tiles, optionally limited in count and drawn at a fixed
 * aspect ratio. Callers set the list, ratio and cap through setData, setAspectXY and setMaxCount.
 * getItemCount applies the cap, and setView picks the ratio for each row before passing the file
 * and holder views to MediaUtils.setMediaView.
 */
package top.ejj.jwh.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.view.RatioImageView;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.utils.MediaUtils;

public class MediaListRecyclerAdapter extends BaseRecyclerAdapter<MediaListRecyclerAdapter.ViewHolder> {
    private List<MFile> data;

    /**
     * The default 1:1 ratio makes every tile square.
     */
    private int aspectX = 1;
    private int aspectY = 1;

    /**
     * Zero or negative means no cap.
     */
    private int maxCount = -1;

    public MediaListRecyclerAdapter(Context context, List<MFile> data) {
        super(context);
        this.data = data;
    }

    /**
     * Only swaps the list reference; the adapter must be told to redraw before the new list shows.
     */
    public void setData(List<MFile> data) {
        this.data = data;
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        int count = BaseUtils.getListSize(data);
        // For example, 9 files with maxCount 4 give 4 rows; with maxCount 12, 0 or -1 they give 9.
        if (maxCount > 0 && maxCount < count) {
            count = maxCount;
        }
        return count;
    }

    @Override
    public MFile getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_media_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder viewHolder, final int position) {
        MFile temp = getItem(position);
        // A zero or negative ratio falls back to each item's own width and height.
        int itemAspectX = aspectX;
        int itemAspectY = aspectY;
        if (itemAspectX <= 0 || itemAspectY <= 0) {
            itemAspectX = temp.getWidth();
            itemAspectY = temp.getHeight();
        }
        // The constructor's context must be a BaseActivity, or this cast throws
        // ClassCastException.
        MediaUtils.setMediaView((BaseActivity) context, temp, viewHolder.img_content, viewHolder.layout_play, viewHolder.layout_tips, itemAspectX, itemAspectY);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_content)
        RatioImageView img_content;
        @BindView(R.id.layout_play)
        View layout_play;
        @BindView(R.id.layout_tips)
        View layout_tips;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
