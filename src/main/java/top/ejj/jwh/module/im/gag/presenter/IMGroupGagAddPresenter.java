/*
 * Drives the screen for choosing group members to gag. getData loads the group's user groups and
 * gag-length options and hands labeled user lists to the request listener; doSearch does the same
 * for a search key. Selection events from the view arrive through the response listener, which
 * keeps the selected list and the submit label in step. Choosing a length in showTimeMenu stores
 * its position and submits the selected ids at once. setGroupId, setOnRequestListener and
 * initAdapter must run before data loads or selections arrive.
 */
package top.ejj.jwh.module.im.gag.presenter;

import com.alibaba.fastjson.JSONObject;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.gag.meta.GagTimeOption;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddConfig;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddGagData;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddGagUsers;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddRes;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddSearchData;
import top.ejj.jwh.module.im.gag.meta.IMGroupSearchRes;
import top.ejj.jwh.module.im.gag.view.base.IUserGagAddListView;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;
import top.ejj.jwh.module.user.list.model.UserLabel;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * @description ：IM群组 - 新增禁言
 */
public class IMGroupGagAddPresenter implements IUserGagAddListPresenter {

    IUserGagAddListView addListView;
    String groupId;
    private OnRequestListener onRequestListener;
    private OnResponseListener onResponseListener;
    /**
     * Created in initAdapter, not the constructor, so selection callbacks and refreshSubmit need
     * initAdapter to have run first.
     */
    private List<User> selectedList;
    /**
     * Gag-length options shown by the picker. They are rebuilt from each load's menu config, and
     * PickerHelper marks the chosen one.
     */
    private List<GagTimeOption> timeList;
    /**
     * Picker position of the chosen gag length, sent as-is with the submit request; it stays 0
     * until a choice is made.
     */
    private int index;

    public IMGroupGagAddPresenter(IUserGagAddListView listView) {
        this.addListView = listView;
        timeList = new ArrayList<>();
        // The view reports its events here. A refresh reloads from the server, a search runs a
        // keyed search, and a selection replaces the whole selected list instead of adding to it.
        onResponseListener = new OnResponseListener() {

            @Override
            public void onRefreshData() {
                super.onRefreshData();
                getData();
            }

            @Override
            public void onSearchData(String searchKey) {
                super.onSearchData(searchKey);

                doSearch(searchKey);
            }

            @Override
            public void onUserSelected(List<User> resultList) {
                super.onUserSelected(resultList);
                selectedList.clear();
                // A null or empty result leaves the selection empty, which disables submit.
                if(!BaseUtils.isEmptyList(resultList)){
                    selectedList.addAll(resultList);
                }

                refreshSubmit();
            }
        };
    }

    @Override
    public void initAdapter() {
        selectedList = new ArrayList<>();

        refreshSubmit();
    }

    @Override
    public void getData() {
        BaseActivity activity  = addListView.getBaseActivity();

        NetHelper.getInstance().getContactList(activity, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                IMGroupAddGagData result = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupAddGagData.class);
                // A missing body or a missing res both count as a load failure. The failure's
                // reload callback repeats getData, and an empty user list below is handled the
                // same way.
                if(result == null || result.getRes() == null){
                    onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });

                    return;
                }

                IMGroupAddRes res = result.getRes();
                if(BaseUtils.isEmptyList(res.getUsers())){
                    onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });

                    return;
                }

                // 禁言时长选项
                if(!BaseUtils.isEmptyList(res.getMenuConfig())){
                    // Only a non-empty menu replaces the options, so the previous list survives a
                    // response without one.
                    handleTimeList(res.getMenuConfig());
                }

                List<IMGroupAddGagUsers> tempUsers = res.getUsers();
                List<UserLabel> resultList = new ArrayList<>();

                // Each non-null group becomes one UserLabel with its title. A group with no users
                // still yields a label, just without a users list.
                for (IMGroupAddGagUsers tempUser : tempUsers) {
                    if(tempUser == null) continue;

                    UserLabel userLabel = new UserLabel();
                    userLabel.setTitle(tempUser.getTitle());

                    if(!BaseUtils.isEmptyList(tempUser.getUsers())){
                        List<User> users = new ArrayList<>();
                        for (IMUser addGagUser : tempUser.getUsers()) {
                            if(addGagUser == null) continue;

                            User user = new User();
                            user.setName(addGagUser.getName());
                            user.setAvatar(addGagUser.getAvatar());
                            user.setId(addGagUser.getId());
                            user.setChat(addGagUser.getChat());
                            // Any nonzero isGaged, e.g. 1, marks the user not optional; only 0
                            // leaves the flag false.
                            user.setNotOptional(addGagUser.getIsGaged() != 0);

                            users.add(user);
                        }

                        userLabel.setUsers(users);
                    }

                    resultList.add(userLabel);
                }
                onRequestListener.onGetDataSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * 禁言时长选项
     */
    private void handleTimeList(List<IMGroupAddConfig> menuConfigs) {
        // Clearing first keeps options from piling up across reloads.
        timeList.clear();
        for (IMGroupAddConfig config : menuConfigs) {
            if(config == null) continue;

            GagTimeOption option = new GagTimeOption();
            // The id is the config's numeric index as text, so index 2 gives id "2"; every option
            // starts unselected.
            option.setId(""+config.getIndex());
            option.setName(config.getTxt());
            option.setSelected(false);

            timeList.add(option);
        }
    }

    /**
     * 搜索
     */
    public void doSearch(final String searchKey) {
        final BaseActivity activity = addListView.getBaseActivity();

        // Progress is shown before the request; the results reach the view through
        // onSearchSuccess.
        addListView.showProgress();

        NetHelper.getInstance().searchGroupGagUser(activity, searchKey, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                IMGroupAddSearchData result = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupAddSearchData.class);
                // A missing body or res ends the search without notifying the request listener.
                if(result == null || result.getRes() == null) {
                    return;
                }

                IMGroupSearchRes res = result.getRes();
                List<UserLabel> resultList = new ArrayList<>();
                // All results go into one label without a title. No results gives an empty label
                // list, which is still passed to onSearchSuccess.
                if(!BaseUtils.isEmptyList(res.getUsers())){
                    List<IMUser> tempUsers = res.getUsers();
                    UserLabel userLabel = new UserLabel();
                    List<User> users = new ArrayList<>();
                    for (IMUser addGagUser : tempUsers) {
                        if(addGagUser == null) continue;

                        User user = new User();
                        user.setName(addGagUser.getName());
                        user.setAvatar(addGagUser.getAvatar());
                        user.setId(addGagUser.getId());
                        user.setChat(addGagUser.getChat());
                        user.setNotOptional(addGagUser.getIsGaged() != 0);

                        users.add(user);
                    }

                    userLabel.setUsers(users);
                    resultList.add(userLabel);
                }

                onRequestListener.onSearchSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reloading repeats the search with the same key.
                doSearch(searchKey);
            }
        });
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private void refreshSubmit() {
        BaseActivity activity = addListView.getBaseActivity();

        // Submit is enabled only when at least one user is selected. With 3 selected, the label is
        // complete_num filled with "3"; with none, it is the plain complete string.
        int size = BaseUtils.getListSize(selectedList);
        String text = "";
        if(size <= 0){
            text = activity.getString(R.string.complete);
        }else{
            text = activity.getString(R.string.complete_num, String.valueOf(size));
        }

        addListView.refreshSubmit(size > 0, text);
    }

    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public OnResponseListener getOnResponseListener() {
        return onResponseListener;
    }

    /**
     * 新增禁言用户
     */
    @Override
    public void doSubmit(){

        String userIds = "";
        for (User user : selectedList) {
        }
        /* 拼接id，以 , 分隔 */
        for (int x = 0; x < selectedList.size();x++) {
            User user = selectedList.get(x);
            if(user == null) continue;

            if(x == selectedList.size()-1){
                userIds += user.getId();
            }else{
                userIds += user.getId()+",";
            }
        }

        // Sends the group id, the joined ids and the stored picker position. On success, the view
        // is told to finish with an OK result.
        NetHelper.getInstance().doSubmitGagUsers(addListView.getBaseActivity(), groupId, userIds, index, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                addListView.setResultOK();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        },null);
    }

    /**
     * 禁言时长
     */
    @Override
    public void showTimeMenu(){
        BaseActivity activity  = addListView.getBaseActivity();

        String title = activity.getString(R.string.im_title_dialog_group_user_gag);
        String message = activity.getString(R.string.im_title_dialog_group_user_gag_error);

        // The picker lists timeList. Each pick marks that option, stores its position in index and
        // submits straight away, so choosing a length is what sends the gag request.
        PickerHelper.getInstance().showPickerOption(activity, title, message, timeList, new OnPickerActionListener(){
            @Override
            public void onPickerSelected(int currentIndex) {
                super.onPickerSelected(currentIndex);

                PickerHelper.getInstance().setSelected(timeList, currentIndex);
                index =  currentIndex;

                doSubmit();
            }
        });
    }
}
