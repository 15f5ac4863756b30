/*
 * Loads a community's areas, buildings and rooms from the network and keeps them in lists shared
 * with three adapters the view displays: buildings, a flat list of every room, and user search
 * results. initAdapter must run before any load or search, because it creates those lists and
 * adapters, and the callbacks clear and refill them in place before notifying. Selection and
 * expansion state lives on the CommunityRoom objects themselves and is set recursively through
 * buildings, units and rooms. Both the community query and the user search go through NetHelper,
 * and their reload callbacks re-enter autoRefreshData or doSearch.
 */
package top.ejj.jwh.module.neighborhood.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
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
import top.ejj.jwh.module.neighborhood.adapter.NeighborhoodChildRecyclerAdapter;
import top.ejj.jwh.module.neighborhood.adapter.NeighborhoodChildUserRecyclerAdapter;
import top.ejj.jwh.module.neighborhood.adapter.NeighborhoodParentRecyclerAdapter;
import top.ejj.jwh.module.neighborhood.interfaces.OnCommunityRoomSelectedListener;
import top.ejj.jwh.module.neighborhood.interfaces.OnCommunityRoomUserClickListener;
import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;
import top.ejj.jwh.module.neighborhood.view.INeighborhoodView;
import top.ejj.jwh.utils.net.NetHelper;

public class NeighborhoodPresenter implements INeighborhoodPresenter, BaseData {
    private INeighborhoodView neighborhoodView;

    private Community community;

    /**
     * Flattened buildings from every area; parentAdapter holds this same instance, so it is
     * cleared and refilled, never replaced.
     */
    private List<CommunityRoom> buildingList;
    /**
     * Every room of every unit of every building, shown by childAdapter and used as the list to
     * scroll within when a room is selected.
     */
    private List<CommunityRoom> roomList;
    private List<User> userSearchList;

    private NeighborhoodParentRecyclerAdapter parentAdapter;
    private NeighborhoodChildRecyclerAdapter childAdapter;
    private NeighborhoodChildUserRecyclerAdapter userSearchAdapter;

    /**
     * Empty-state icon and tip texts, read once in the constructor.
     */
    private int resNullData;
    private String tipsNullData;
    private String tipsNullDataSearch;

    public NeighborhoodPresenter(INeighborhoodView neighborhoodView) {
        this.neighborhoodView = neighborhoodView;

        // The view must already return its activity here, since the tip strings are read from it.
        BaseActivity activity = neighborhoodView.getBaseActivity();
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = activity.getString(R.string.tips_neighborhood_null_data);
        tipsNullDataSearch = activity.getString(R.string.tips_user_search_null_data);
    }

    @Override
    public Community getCommunity() {
        return community;
    }

    @Override
    public void setCommunity(Community community) {
        this.community = community;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = neighborhoodView.getBaseActivity();
        buildingList = new ArrayList<>();
        parentAdapter = new NeighborhoodParentRecyclerAdapter(activity, buildingList);
        // A tap in the building list counts as a click selection, so tapping the checked item
        // again toggles its expansion.
        parentAdapter.setOnCommunityRoomSelectedListener(new OnCommunityRoomSelectedListener() {
            @Override
            public void onSelected(List<CommunityRoom> communityRoomList, CommunityRoom communityRoom, boolean isBuildingSelected, boolean isRoomSelected) {
                doSelectCommunityRoom(communityRoomList, communityRoom, isBuildingSelected, isRoomSelected, true);
            }
        });

        roomList = new ArrayList<>();
        childAdapter = new NeighborhoodChildRecyclerAdapter(activity, roomList);
        childAdapter.setOnCommunityRoomUserClickListener(new OnCommunityRoomUserClickListener() {
            @Override
            public void onClick(CommunityRoom room, User user) {
                // Room-user taps and search-result taps both open the user's profile through the
                // activity.
                activity.doUserInfo(user);
            }
        });

        userSearchList = new ArrayList<>();
        userSearchAdapter = new NeighborhoodChildUserRecyclerAdapter(activity, userSearchList);
        RecyclerViewHelper.getInstance().setItemClickListener(userSearchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The position is read at tap time, so it indexes the current contents of
                // userSearchList.
                activity.doUserInfo(userSearchAdapter.getItem(holder.getAdapterPosition()));
            }
        });

        neighborhoodView.setAdapter(parentAdapter, childAdapter, userSearchAdapter);
    }

    /**
     * 选中小区楼栋/单元/房间
     *
     * @param communityRoomList
     * @param communityRoom
     * @param isBuildingSelected
     * @param isRoomSelected
     * @param isClickSelected
     */
    private void doSelectCommunityRoom(List<CommunityRoom> communityRoomList, CommunityRoom communityRoom,
                                       boolean isBuildingSelected, boolean isRoomSelected, boolean isClickSelected) {
        // A null list ends the recursion, e.g. for a building without units or a unit without
        // rooms.
        if (null == communityRoomList) {
            return;
        }

        // Walks one level. The match is checked; on a direct click its expansion is toggled,
        // otherwise it is opened. Every other item is unchecked and collapsed. Nested calls pass
        // isClickSelected false, so a matching unit or room deeper in the tree is always opened
        // rather than toggled.
        for (CommunityRoom temp : communityRoomList) {
            if (temp.equals(communityRoom)) {
                temp.setChecked(true);
                if (temp.isChecked() && isClickSelected) {
                    temp.setExpand(!temp.isExpand());
                } else {
                    temp.setExpand(true);
                }
            } else {
                temp.setChecked(false);
                temp.setExpand(false);
            }

            //选中单元
            List<CommunityRoom> unitList = temp.getUnits();
            // Recursing into units and then rooms clears stale selections under non-matching items
            // too, and finds the target at whatever depth it sits.
            doSelectCommunityRoom(unitList, communityRoom, false, false, false);

            //选中房间
            List<CommunityRoom> roomList = temp.getRooms();
            doSelectCommunityRoom(roomList, communityRoom, false, false, false);
        }

        // Runs at every recursion level, not only once at the top.
        parentAdapter.notifyDataSetChanged();

        // Nested calls pass false for both flags, so only the top-level call can reach the room
        // scroll.
        if (isBuildingSelected) {
            return;
        }
        if (isRoomSelected) {
            // Here roomList is the field, the flat list shown by childAdapter, because the
            // loop-local roomList is out of scope.
            doSelectedRoom(roomList, communityRoom);
        }
    }

    /**
     * 选中楼栋
     *
     * @param building
     */
    private void doSelectedBuilding(CommunityRoom building) {
        // Rebuilds the flat room list from one building's units only; a null building, or one
        // without units or rooms, leaves the list empty.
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

    /**
     * 选中房间
     *
     * @param communityRoomList
     * @param room
     */
    private void doSelectedRoom(List<CommunityRoom> communityRoomList, CommunityRoom room) {
        // indexOf gives -1 when the room is not in the list, and that value reaches the view as
        // is.
        neighborhoodView.scrollToPosition(communityRoomList.indexOf(room));
    }

    @Override
    public void autoRefreshData() {
        // Only this path shows progress; downRefreshData fetches without it.
        neighborhoodView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        // Both outcomes end the refresh indicator, but only success touches the lists, so a
        // failure keeps the previous data on screen. A reload request restarts through
        // autoRefreshData and shows progress again.
        NetHelper.getInstance().getCommunityData(neighborhoodView.getBaseActivity(), community,
                null,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        neighborhoodView.refreshFinish();
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        neighborhoodView.refreshFinish();
                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        autoRefreshData();
                    }
                });
    }

    private void refreshData(JSONObject dataObj) {
        // A missing data object returns before any list is cleared, so the old content and the
        // empty-state display stay as they were.
        if (dataObj == null) {
            return;
        }

        buildingList.clear();
        // identifiedAreas is parsed as areas that each hold buildings; addData flattens them into
        // buildingList.
        addData(buildingList, JSON.parseArray(dataObj.optString("identifiedAreas"), CommunityRoom.class));

        roomList.clear();
        // Rooms from all buildings are gathered, not just the first building's.
        for (CommunityRoom building : buildingList) {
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

        // The first building becomes the default selection; with no buildings it stays null and
        // the selection pass has nothing to mark.
        CommunityRoom building = null;
        if (!BaseUtils.isEmptyList(buildingList)) {
            building = buildingList.get(0);
        }

        // isBuildingSelected true stops after marking, and isClickSelected false opens the first
        // building rather than toggling it.
        doSelectCommunityRoom(buildingList, building, true, false, false);

        refreshNullData();
    }

    private void addData(List<CommunityRoom> buildingList, List<CommunityRoom> dataList) {
        // Null or empty input leaves the list untouched; refreshData has already cleared it.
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
                // Each building name gets its area prefix, e.g. area "North" and building "3"
                // become "North-3"; an empty area name keeps the building name. The parsed objects
                // are renamed in place.
                String areaName = area.getName();
                String buildingName = building.getName();
                if (!BaseUtils.isEmptyString(areaName)) {
                    building.setName(areaName + "-" + buildingName);
                }

                // Area order is kept, and so is the building order within each area.
                buildingList.add(building);
            }
        }
    }

    @Override
    public void doSearch() {
        // Results change only on success. A failure does nothing at all, so the previous results
        // stay. A reload repeats the whole search and reads the input again.
        neighborhoodView.showProgress();

        NetHelper.getInstance().doUserSearch(neighborhoodView.getBaseActivity(), community,
                null,
                neighborhoodView.getInputContent(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        userSearchList.clear();

                        // A null or empty parse leaves the list empty, which refreshNullDataSearch
                        // then reports with the search tip.
                        List<User> userListTemp = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);
                        if (!BaseUtils.isEmptyList(userListTemp)) {
                            userSearchList.addAll(userListTemp);
                        }

                        userSearchAdapter.notifyDataSetChanged();

                        neighborhoodView.refreshSearchVisible(true);

                        refreshNullDataSearch();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doSearch();
                    }
                });
    }

    private void refreshNullData() {
        // The data counts as empty only when both lists are. Since roomList is built from
        // buildingList's units, after refreshData this follows buildingList alone.
        boolean isNullData = BaseUtils.isEmptyList(buildingList) && BaseUtils.isEmptyList(roomList);

        if (isNullData) {
            neighborhoodView.showError(resNullData, tipsNullData);
        } else {
            neighborhoodView.dismissError();
        }

        // The view gets the flag in either case, apart from the error panel toggle above.
        neighborhoodView.refreshNullData(isNullData);
    }

    private void refreshNullDataSearch() {
        // Unlike refreshNullData, this does not call the view's refreshNullData; it uses the same
        // error panel with a different tip text.
        if (BaseUtils.isEmptyList(userSearchList)) {
            neighborhoodView.showError(resNullData, tipsNullDataSearch);
        } else {
            neighborhoodView.dismissError();
        }
    }

}
