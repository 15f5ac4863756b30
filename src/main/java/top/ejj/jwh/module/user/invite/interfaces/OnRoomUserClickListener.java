package top.ejj.jwh.module.user.invite.interfaces;

import com.base.model.User;

import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;

/**
 * Fired when a user inside a room row is tapped. It passes the room together with the user.
 */
public interface OnRoomUserClickListener {

    /**
     * 房间-用户点击监听
     *
     * @param room 房间
     * @param user 用户
     */
    void onClick(CommunityRoom room, User user);
}
