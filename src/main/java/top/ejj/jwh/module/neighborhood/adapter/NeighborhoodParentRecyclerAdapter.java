/*
 * Shows one row per building: its name, and below it a label for each room in all of its units.
 * The labels are rebuilt on each bind. Taps on a name or a label go to one
 * OnCommunityRoomSelectedListener, with the whole building list and two flags that tell the two
 * kinds of tap apart. The adapter changes no model state itself: selection and expansion come from
 * each CommunityRoom's checked and expand flags.
 */
package top.ejj.jwh.module.neighborhood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.neighborhood.interfaces.OnCommunityRoomSelectedListener;
import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;

/**
 * 楼栋导航：一行一个楼栋，展开后列出它各单元的房间。点楼栋回调onSelected(楼栋列表, 楼栋, true, false)，
 * 点房间回调onSelected(楼栋列表, 房间, false, true)；选中与展开由调用方设置后刷新。
 */
public class NeighborhoodParentRecyclerAdapter extends BaseRecyclerAdapter<NeighborhoodParentRecyclerAdapter.ViewHolder> {

    /**
     * Buildings in display order, also handed whole to the listener on every tap.
     */
    private final List<CommunityRoom> data;

    /**
     * Optional. While it is null, taps on names and labels do nothing.
     */
    private OnCommunityRoomSelectedListener onCommunityRoomSelectedListener;

    public NeighborhoodParentRecyclerAdapter(Context context, List<CommunityRoom> data) {
        super(context);
        this.data = data;
    }

    public void setOnCommunityRoomSelectedListener(OnCommunityRoomSelectedListener onCommunityRoomSelectedListener) {
        this.onCommunityRoomSelectedListener = onCommunityRoomSelectedListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public CommunityRoom getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_neighborhood_building;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        CommunityRoom building = getItem(position);
        holder.tv_name.setText(building.getName());
        // The building's checked flag drives the name's selected state, which a state-list style
        // can render.
        holder.tv_name.setSelected(building.isChecked());
        // Clears the old labels first, so a recycled row never keeps labels from another building.
        holder.layout_room.removeAllViews();
        // Set during the same pass that builds the labels, if any room under this building is
        // checked.
        boolean hasCheckedRoom = false;
        List<CommunityRoom> unitList = building.getUnits();
        if (!BaseUtils.isEmptyList(unitList)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (CommunityRoom unit : unitList) {
                List<CommunityRoom> roomList = unit.getRooms();
                // A unit with no rooms adds no labels.
                if (BaseUtils.isEmptyList(roomList)) {
                    continue;
                }
                for (final CommunityRoom room : roomList) {
                    // |= only accumulates: once a checked room is seen, later unchecked rooms
                    // cannot reset the flag.
                    hasCheckedRoom |= room.isChecked();
                    TextView tv_room = (TextView) inflater.inflate(R.layout.item_user_label_index, holder.layout_room, false);
                    String unitName = unit.getName();
                    // Joins the unit and room names with a space, so unit "Unit 1" and room "101"
                    // give "Unit 1 101". An empty unit name gives just "101".
                    tv_room.setText(BaseUtils.isEmptyString(unitName) ? room.getName() : unitName + " " + room.getName());
                    tv_room.setSelected(room.isChecked());
                    tv_room.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCommunityRoomSelectedListener != null) {
                                // A room tap sends the room with flags false, true, and the full
                                // building list rather than just this building.
                                onCommunityRoomSelectedListener.onSelected(data, room, false, true);
                            }
                        }
                    });
                    holder.layout_room.addView(tv_room);
                }
            }
        }
        // A building stays open while one of its rooms is the selected one.
        boolean isExpand = building.isExpand() || hasCheckedRoom;
        // Shown only when the building is open and has labels. If expand is false but one room is
        // checked, the labels show. If expand is true but no unit has rooms, the child count is 0,
        // so the area stays GONE.
        holder.layout_room.setVisibility(isExpand && holder.layout_room.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the name and room container. The name's click listener is set once here, not on every
     * bind.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_name;
        LinearLayout layout_room;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            layout_room = (LinearLayout) itemView.findViewById(R.id.layout_room);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the tap follows the row after inserts
                    // or moves.
                    int position = getAdapterPosition();
                    // getAdapterPosition returns a negative value while the row has no position,
                    // for example during removal, and such taps are ignored.
                    if (position >= 0 && onCommunityRoomSelectedListener != null) {
                        onCommunityRoomSelectedListener.onSelected(data, getItem(position), true, false);
                    }
                }
            });
        }
    }
}
