/*
 * Reports a chosen item, its containing list, and flags for whether it is a building or a room.
 */
package top.ejj.jwh.module.neighborhood.interfaces;

import java.util.List;

import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;

/**
 * <pre>
 *     desc   : 选中事件
 * </pre>
 */
public interface OnCommunityRoomSelectedListener {
    void onSelected(List<CommunityRoom> communityRoomList, CommunityRoom communityRoom,
                    boolean isBuildingSelected, boolean isRoomSelected);
}
