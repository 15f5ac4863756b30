/*
 * Drives the user-invite screen. It loads a community's area, building, unit and room tree from
 * the network, lists each room's users, runs user searches, and tracks the chosen users until the
 * choice is confirmed and returned to the calling activity as JSON. Callers set the community,
 * group id and limit, then call initAdapter before getData, doSearch or any click, because the
 * lists and adapters created there are the ones later filled in place. Selection lives both in
 * each User's selected flag and in selectedList. Each handled click updates room users, search
 * results and selectedList together, then notifies all three adapters.
 */
package top.ejj.jwh.module.user.invite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.neighborhood.adapter.NeighborhoodParentRecyclerAdapter;
import top.ejj.jwh.module.neighborhood.interfaces.OnCommunityRoomSelectedListener;
import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;
import top.ejj.jwh.module.user.invite.adapter.UserInviteChildRecyclerAdapter;
import top.ejj.jwh.module.user.invite.adapter.UserInviteRecyclerAdapter;
import top.ejj.jwh.module.user.invite.adapter.UserSelectedRecyclerAdapter;
import top.ejj.jwh.module.user.invite.interfaces.OnRoomUserClickListener;
import top.ejj.jwh.module.user.invite.view.IUserInviteView;
import top.ejj.jwh.utils.net.NetHelper;

public class UserInvitePresenter implements IUserInvitePresenter, BaseData {
    private IUserInviteView userInviteView;
    private Community community;
    private String groupId;
    /**
     * limitCount 1 means single choice, zero or less (the default when never set) means no cap,
     * and larger values cap a multiple choice.
     */
    private int resNullData, limitCount;
    /**
     * userSearchList holds the latest search results; selectedList holds the chosen users in the
     * order they were picked.
     */
    private List<User> userSearchList, selectedList;
    /**
     * buildingList is the flat list of buildings from all areas; roomList is the flat list of
     * rooms from every unit of those buildings.
     */
    private List<CommunityRoom> buildingList, roomList;
    private NeighborhoodParentRecyclerAdapter parentAdapter;
    private UserInviteRecyclerAdapter childAdapter;
    private UserInviteChildRecyclerAdapter userSearchAdapter;
    private UserSelectedRecyclerAdapter selectedAdapter;
    private String tipsNullData, tipsNullDataSearch;

    /**
     * Instantiates a new User invite presenter.
     *
     * @param userInviteView the user invite view
     */
    public UserInvitePresenter(IUserInviteView userInviteView) {
        this.userInviteView = userInviteView;
        this.resNullData = R.mipmap.icon_null_data;
        this.tipsNullData = userInviteView.getBaseActivity().getString(R.string.tips_neighborhood_null_data);
        this.tipsNullDataSearch = userInviteView.getBaseActivity().getString(R.string.tips_user_search_null_data);
    }

    @Override
    public void setCommunity(Community community) {
        this.community = community;

        BaseActivity activity = userInviteView.getBaseActivity();
        String title;

        // The default title is used both when community is null and when its name is empty.
        if (community != null) {
            title = community.getName();

            if (BaseUtils.isEmptyString(title)) {
                title = activity.getString(R.string.title_activity_user_invite);
            }
        } else {
            title = activity.getString(R.string.title_activity_user_invite);
        }

        userInviteView.refreshTitle(title);
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * Each list is created here and handed to its adapter by reference. Later methods clear and
     * refill these same objects, so assigning new lists elsewhere would leave the adapters showing
     * stale data.
     */
    @Override
    public void initAdapter() {
        BaseActivity activity = userInviteView.getBaseActivity();

        selectedList = new ArrayList<>();
        selectedAdapter = new UserSelectedRecyclerAdapter(activity, selectedList);

        buildingList = new ArrayList<>();
        parentAdapter = new NeighborhoodParentRecyclerAdapter(activity, buildingList);

        parentAdapter.setOnCommunityRoomSelectedListener(new OnCommunityRoomSelectedListener() {
            @Override
            public void onSelected(List<CommunityRoom> communityRoomList, CommunityRoom communityRoom, boolean isBuildingSelected, boolean isRoomSelected) {
                doSelectCommunityRoom(communityRoomList, communityRoom, isBuildingSelected, isRoomSelected, true);
            }
        });

        roomList = new ArrayList<>();
        childAdapter = new UserInviteRecyclerAdapter(activity, roomList);

        childAdapter.setOnRoomUserClickListener(new OnRoomUserClickListener() {
            @Override
            public void onClick(CommunityRoom room, User user) {
                refreshDataSelected(user);
            }
        });

        userSearchList = new ArrayList<>();
        userSearchAdapter = new UserInviteChildRecyclerAdapter(activity, userSearchList);

        RecyclerViewHelper.getInstance().setItemClickListener(userSearchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The holder's current adapter position picks the clicked result from
                // userSearchList.
                refreshDataSelected(userSearchAdapter.getItem(holder.getAdapterPosition()));
            }
        });

        userInviteView.setAdapter(selectedAdapter, parentAdapter, childAdapter, userSearchAdapter);

        userInviteView.refreshSubmit(selectedList);
    }

    /**
     * Walks the tree recursively. At each level the node equal to communityRoom is checked and
     * expanded, and every other node is unchecked and collapsed. Each node's units and rooms are
     * then visited the same way with click toggling off, so only one node in the whole tree stays
     * checked.
     */
    private void doSelectCommunityRoom(List<CommunityRoom> communityRoomList, CommunityRoom communityRoom, boolean isBuildingSelected, boolean isRoomSelected, boolean isClickSelected) {
        if (communityRoomList == null) {
            return;
        }

        for (CommunityRoom temp : communityRoomList) {
            if (temp.equals(communityRoom)) {
                temp.setChecked(true);

                // On a direct click the expand state flips, so clicking an already expanded
                // building collapses it. Nested calls and the initial load always expand the
                // match.
                if (temp.isChecked() && isClickSelected) {
                    temp.setExpand(!temp.isExpand());
                } else {
                    temp.setExpand(true);
                }
            } else {
                temp.setChecked(false);
                temp.setExpand(false);
            }

            List<CommunityRoom> unitList = temp.getUnits();

            doSelectCommunityRoom(unitList, communityRoom, false, false, false);

            List<CommunityRoom> roomList = temp.getRooms();

            doSelectCommunityRoom(roomList, communityRoom, false, false, false);
        }

        parentAdapter.notifyDataSetChanged();

        // A building selection stops here; only a room selection goes on to scroll.
        if (isBuildingSelected) {
            return;
        }

        if (isRoomSelected) {
            // Here roomList is the field, since the local of that name exists only inside the loop
            // body. indexOf gives the room's place in the flat room list, or -1 if it is not
            // there.
            doSelectedRoom(roomList, communityRoom);
        }
    }

    /**
     * Replaces roomList with the rooms of every unit of one building, or empties it for null, then
     * refreshes the room list.
     */
    private void doSelectedBuilding(CommunityRoom building) {
        roomList.clear();

        if (building != null) {
            List<CommunityRoom> unitListTemp = building.getUnits();

            if (!BaseUtils.isEmptyList(unitListTemp)) {
                for (CommunityRoom unit : unitListTemp) {
                    List<CommunityRoom> roomListTemp = unit.getRooms();

                    if (!BaseUtils.isEmptyList(roomListTemp)) {
                        roomList.addAll(roomListTemp);
                    }
                }
            }
        }

        childAdapter.notifyDataSetChanged();
    }

    private void doSelectedRoom(List<CommunityRoom> communityRoomList, CommunityRoom room) {
        userInviteView.scrollToPosition(communityRoomList.indexOf(room));
    }

    private void refreshDataSelected(User user) {
        // Group entries are ignored, so they can never join the selection.
        if (user.isGroup()) {
            return;
        }

        if (limitCount == 1) {
            // In single mode, clicking the user already chosen does nothing, so the one choice
            // cannot be cleared, only replaced.
            if (user.isSelected()) {
                return;
            }

            refreshSelectedSingleRoom(roomList, user);
            refreshSelectedSingle(userSearchList, user);
            selectedList.clear();
            selectedList.add(user);

            childAdapter.notifyDataSetChanged();
            userSearchAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        } else {
            // Toggles the first equal user among the room users and in the search results. The two
            // lists hold separate objects, so both flags must flip to stay in step.
            refreshSelectedMultipleRoom(roomList, user);
            refreshSelectedMultiple(userSearchList, user);

            if (user.isSelected()) {
                selectedList.add(user);

                // Example with limitCount 3 and three users chosen: a fourth click selects and
                // adds, the size becomes 4, checkNumLimit fails, and both toggles are flipped back
                // and the user is removed.
                if (!checkNumLimit()) {
                    refreshSelectedMultipleRoom(roomList, user);
                    refreshSelectedMultiple(userSearchList, user);

                    selectedList.remove(user);
                }
            } else {
                // remove matches by equals, so deselecting someone in the search results also
                // drops the same person who was picked from a room.
                selectedList.remove(user);
            }

            childAdapter.notifyDataSetChanged();
            userSearchAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }

        userInviteView.refreshSubmit(selectedList);
    }

    /**
     * Applies single selection to the users of every room in the list, leaving exactly the equal
     * users selected.
     */
    private void refreshSelectedSingleRoom(List<CommunityRoom> userList, User user) {
        for (CommunityRoom roomTemp : userList) {
            refreshSelectedSingle(roomTemp.getUsers(), user);
        }
    }

    private void refreshSelectedSingle(List<User> userList, User user) {
        for (User userTemp : userList) {
            if (!userTemp.equals(user)) {
                userTemp.setSelected(false);
            } else {
                userTemp.setSelected(true);
            }
        }
    }

    /**
     * Stops at the first room whose users contain the user, so someone listed in two rooms is
     * toggled only in the first.
     */
    private void refreshSelectedMultipleRoom(List<CommunityRoom> userList, User user) {
        for (CommunityRoom roomTemp : userList) {
            if (refreshSelectedMultiple(roomTemp.getUsers(), user)) {
                return;
            }
        }
    }

    /**
     * Flips only the first equal user and returns true. It returns false when none match, which
     * lets the caller keep looking in other rooms.
     */
    private boolean refreshSelectedMultiple(List<User> userList, User user) {
        for (User userTemp : userList) {
            if (userTemp.equals(user)) {
                userTemp.setSelected(!userTemp.isSelected());

                return true;
            }
        }

        return false;
    }

    /**
     * Runs after the add, so a size greater than limitCount means one past the cap. With limit 3,
     * a size of 3 passes and a size of 4 fails and shows the limit in a toast.
     */
    private boolean checkNumLimit() {
        if (limitCount <= 0) {
            return true;
        }

        if (selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(userInviteView.getBaseActivity().getString(R.string.tips_user_invite_limit_num_checked, String.valueOf(limitCount)));
            return false;
        }

        return true;
    }

    @Override
    public void getData() {
        userInviteView.showProgress();
        // On success the response data rebuilds the tree. onReload sends the same request again
        // with the current community and group id.
        NetHelper.getInstance().getCommunityData(userInviteView.getBaseActivity(), community, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    /**
     * A null payload leaves every list as it was. Otherwise the room users' selected flags are
     * restored from selectedList, so earlier picks survive a reload.
     */
    private void refreshData(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }

        buildingList.clear();
        // addData clears again only when areas were parsed. If none were, buildingList stays empty
        // from the clear above.
        addData(buildingList, JSON.parseArray(dataObj.optString("identifiedAreas"), CommunityRoom.class));

        roomList.clear();

        for (CommunityRoom building : buildingList) {
            List<CommunityRoom> unitListTemp = building.getUnits();

            if (!BaseUtils.isEmptyList(unitListTemp)) {
                for (CommunityRoom unit : unitListTemp) {
                    List<CommunityRoom> roomListTemp = unit.getRooms();

                    if (!BaseUtils.isEmptyList(roomListTemp)) {
                        for (CommunityRoom room : roomListTemp) {
                            refreshUserState(room.getUsers());
                        }

                        roomList.addAll(roomListTemp);
                    }
                }
            }
        }

        childAdapter.notifyDataSetChanged();

        CommunityRoom building = null;

        if (!BaseUtils.isEmptyList(buildingList)) {
            building = buildingList.get(0);
        }

        // Checks and expands the first building without toggling. With no buildings the value is
        // null, the loop body never runs, and the building flag returns right after the notify.
        doSelectCommunityRoom(buildingList, building, true, false, false);

        refreshNullData();
    }

    /**
     * Flattens areas into buildings and prefixes each building name with its area name. Area "A"
     * and building "3" give "A-3". Areas with no buildings are skipped, and a building whose area
     * name is empty keeps its own name.
     */
    private void addData(List<CommunityRoom> buildingList, List<CommunityRoom> dataList) {
        if (BaseUtils.isEmptyList(dataList)) {
            return;
        }

        buildingList.clear();

        for (CommunityRoom area : dataList) {
            List<CommunityRoom> buildingListTemp = area.getBuildings();

            if (BaseUtils.isEmptyList(buildingListTemp)) {
                continue;
            }

            for (CommunityRoom building : buildingListTemp) {
                String areaName = area.getName();
                String buildingName = building.getName();

                if (!BaseUtils.isEmptyString(areaName)) {
                    building.setName(areaName + "-" + buildingName);
                }

                buildingList.add(building);
            }
        }
    }

    private void refreshUserState(List<User> userList) {
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }

        // When nothing is selected the parsed flags are left as they came. Otherwise each user's
        // flag is set by an equals match against selectedList.
        if (!BaseUtils.isEmptyList(selectedList)) {
            for (User user : userList) {
                user.setSelected(selectedList.contains(user));
            }
        }
    }

    @Override
    public void doSearch() {
        userInviteView.showProgress();
        // Searches with the view's current input within the same community and group. onReload
        // repeats the search with whatever the input holds at that moment.
        NetHelper.getInstance().doUserSearch(userInviteView.getBaseActivity(), community, groupId, userInviteView.getInputContent(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Results are replaced, not appended, and users who are already chosen come back
                // marked as selected.
                userSearchList.clear();

                List<User> userListTemp = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);

                if (!BaseUtils.isEmptyList(userListTemp)) {
                    refreshUserState(userListTemp);
                    userSearchList.addAll(userListTemp);
                }

                userSearchAdapter.notifyDataSetChanged();

                userInviteView.refreshSearchVisible(true);

                refreshNullDataSearch();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSearch();
            }
        });
    }

    private void refreshNullData() {
        // The empty state shows only when both buildings and rooms are empty.
        boolean isNullData = BaseUtils.isEmptyList(buildingList) && BaseUtils.isEmptyList(roomList);

        if (isNullData) {
            userInviteView.showError(resNullData, tipsNullData);
        } else {
            userInviteView.dismissError();
        }

        userInviteView.refreshNullData(isNullData);
    }

    private void refreshNullDataSearch() {
        if (BaseUtils.isEmptyList(userSearchList)) {
            userInviteView.showError(resNullData, tipsNullDataSearch);
        } else {
            userInviteView.dismissError();
        }
    }

    @Override
    public void doSubmit() {
        final BaseActivity activity = userInviteView.getBaseActivity();
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_user_invite_submit);

        // Only the right button returns the result; the left one just closes the dialog and keeps
        // the screen open.
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);

                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);

                DialogHelper.getInstance().dismiss(activity);

                finishResult();
            }
        });
    }

    private void finishResult() {
        BaseActivity activity = userInviteView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The result is the selected users as a JSON array under "UserList", inside the extra
        // "Bundle".
        bundle.putString("UserList", JSON.toJSONString(selectedList));
        intent.putExtra("Bundle", bundle);
        // RESULT_OK with this intent, followed by finish, delivers the selection to the activity
        // that started this screen.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
