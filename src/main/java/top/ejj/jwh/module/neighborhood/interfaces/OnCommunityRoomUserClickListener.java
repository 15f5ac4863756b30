/*
 * Reports a tap on a user shown under a given community room.
 */
package top.ejj.jwh.module.neighborhood.interfaces;

import com.base.model.User;

import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;

/**
 * <pre>
 *     desc   : 用户点击事件
 * </pre>
 */
public interface OnCommunityRoomUserClickListener {
    void onClick(CommunityRoom room, User user);
}
