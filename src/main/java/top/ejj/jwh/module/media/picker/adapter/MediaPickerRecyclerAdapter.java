/*
 * Shows a grid of picked media files in a RecyclerView, using BaseRecyclerAdapter's hooks for the
 * item count, layout, holder creation and binding. Each cell is drawn by MediaUtils.setMediaView
 * at a configurable aspect ratio. A placeholder "add" item shows an add panel with its remark text
 * instead. Clicks, long presses, delete taps and add taps on each holder are reported to one
 * OnActionListener, which gets the holder rather than a position.
 */
package top.ejj.jwh.module.media.picker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.utils.VibratorHelper;
import com.base.view.RatioImageView;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.utils.MediaUtils;

public class MediaPickerRecyclerAdapter extends BaseRecyclerAdapter<MediaPickerRecyclerAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, so changes the caller makes show up after the next
     * notify call.
     */
    private final List<MFile> data;
    private OnActionListener onActionListener;
    /**
     * The ratio defaults to 1:1 (square cells) and is passed to MediaUtils.setMediaView on every
     * bind. Calling setAspectXY affects only cells bound afterwards.
     */
    private int aspectX=1;
    private int aspectY=1;
    public MediaPickerRecyclerAdapter(Context context, List<MFile> data) {
        super(context);
        this.data = data;
    }
    public void setAspectXY(int aspectX,int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items, so getItem is never reached with null data.
        return data == null ? 0 : data.size();
    }

    @Override
    public MFile getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_media_picker;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        MFile temp = getItem(position);
        MediaUtils.setMediaView((BaseActivity) context, temp, holder.img_content, holder.layout_play, holder.layout_tips, aspectX, aspectY);
        // Every cell goes through setMediaView first. The add panel is then shown only for the add
        // placeholder, and it is set in both branches so that recycled holders do not keep a stale
        // state.
        if (!MediaUtils.isAddTemp(temp)) {
            holder.layout_add.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_add.setText(temp.getRemark());
            holder.layout_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each callback receives the holder, so the receiver can read its current adapter position.
     */
    public interface OnActionListener {
        void onDragStart(ViewHolder holder);
        void onDeleteClick(ViewHolder holder);
        void onAddClick(ViewHolder holder);
        void onViewClick(ViewHolder holder);
    }
    /**
     * As an inner class, the holder reads the adapter's onActionListener when each event happens,
     * so a listener set after holders exist still receives events.
     */
    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder{
        @BindView(R.id.img_content)
        RatioImageView img_content;
        @BindView(R.id.layout_play)
        View layout_play;
        @BindView(R.id.layout_tips)
        View layout_tips;
        @BindView(R.id.layout_delete)
        View layout_delete;
        @BindView(R.id.layout_add)
        View layout_add;
        @BindView(R.id.tv_add)
        TextView tv_add;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onActionListener!=null) {
                        onActionListener.onViewClick(ViewHolder.this);
                    }
                }
            });
            // Returning true consumes the long press, so no click follows it. The vibration and
            // drag start happen only when a listener is set.
            img_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(onActionListener!=null) {
                        VibratorHelper.getInstance().vibrate();
                        onActionListener.onDragStart(ViewHolder.this);
                    }
                    return true;
                }
            });
            layout_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onDeleteClick(ViewHolder.this);
                    }
                }
            });
            layout_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onAddClick(ViewHolder.this);
                    }
                }
            });
        }
    }
}
