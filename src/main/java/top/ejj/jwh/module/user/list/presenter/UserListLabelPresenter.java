/*
 * Shows users grouped under labels, with an index of one-character labels, a separate search
 * result list, and optional single or multiple selection. Callers send requests through the
 * OnResponseListener given to setOnResponseListener, and pass results back through the listener
 * from getOnRequestListener; its onGetDataSuccess and onSearchSuccess flatten labels into lists
 * and reapply the shared selection. initAdapter must run before any data, mode or header call,
 * because it creates the lists and adapters those calls use. A selection made in either list is
 * mirrored in both, and the whole selected list is then reported to the response listener.
 */
package top.ejj.jwh.module.user.list.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.list.adapter.UserLabelRecyclerAdapter;
import top.ejj.jwh.module.user.list.adapter.UserListRecyclerAdapter;
import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;
import top.ejj.jwh.module.user.list.interfaces.OnUserListActionListener;
import top.ejj.jwh.module.user.list.model.UserLabel;
import top.ejj.jwh.module.user.list.view.IUserListLabelView;

public class UserListLabelPresenter implements IUserListLabelPresenter {

    private IUserListLabelView mView;
    private int mEmptyIconResId;
    private String mTipsEmpty;
    private String mTipsSearchEmpty;
    private OnRequestListener mOnRequestListener;
    private OnResponseListener mOnResponseListener;


    /**
     * Wraps mUserAdapter so header views can be added; its header count shifts positions when
     * scrolling to a label.
     */
    private LRecyclerViewAdapter mRvAdapter;

    private UserListRecyclerAdapter mUserAdapter;
    private List<User> mUserList;

    private UserListRecyclerAdapter mUserSearchAdapter;
    private List<User> mUserSearchList;

    private UserLabelRecyclerAdapter mLabelAdapter;
    private List<UserLabel> mLabelList;
    /**
     * Selected users kept across refreshes; refreshUserState matches them against newly loaded
     * users with contains, so it depends on User.equals.
     */
    private List<User> mSelectedList;

    private boolean isSelected = false;
    private boolean isShowSelectedState = false;

    /**
     * A value of 1 switches to single selection; zero or below means no cap; above one caps
     * multiple selection.
     */
    private int limitCount = 0;
    private String limitTips;


    public UserListLabelPresenter(final IUserListLabelView mView) {
        this.mView = mView;
        BaseActivity mActivity = mView.getBaseActivity();
        mEmptyIconResId = R.mipmap.icon_null_data;
        mTipsEmpty = mActivity.getString(R.string.null_data_content);
        mTipsSearchEmpty = mActivity.getString(R.string.tips_null_data_search);

        mOnRequestListener = new OnRequestListener() {

            @Override
            public void loadFailure(NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
                super.loadFailure(responseInfo, callBack);
                mView.loadFailure(null, responseInfo, callBack);
            }

            @Override
            public void onGetDataSuccess(List<UserLabel> userLabelList) {
                super.onGetDataSuccess(userLabelList);
                // The lists are cleared in place because the adapters hold these same list
                // objects; assigning new lists would leave the adapters showing old data.
                mUserList.clear();
                mLabelList.clear();
                refreshData(userLabelList, mUserList, mLabelList);
                refreshUserState(mUserList);

                // Label markers are shown in rows only when at least one one-character label was
                // indexed.
                mUserAdapter.setShowLabel(!BaseUtils.isEmptyList(mLabelList));
                mUserAdapter.notifyDataSetChanged();
                mLabelAdapter.notifyDataSetChanged();
                refreshNullData();
                refreshCancelState();
                mView.loadSuccess();
            }


            @Override
            public void onSearchSuccess(List<UserLabel> userLabelList) {
                super.onSearchSuccess(userLabelList);
                mUserSearchList.clear();
                // Null skips building a label index, so search results get no jump targets.
                refreshData(userLabelList, mUserSearchList, null);
                refreshUserState(mUserSearchList);
                mUserSearchAdapter.notifyDataSetChanged();
                mView.refreshSearchVisible(true);
                refreshNullDataSearch();
            }
        };
    }


    /**
     * Appends, for each label, a header pseudo-user (when the title is non-empty) followed by the
     * label's users. Only one-character titles enter listLabel, each recording where its header
     * lands. Example: "A" with u1, u2 and "B" with u3 give [A, u1, u2, B, u3], with A indexed 0
     * and B indexed 3.
     */
    private void refreshData(List<UserLabel> userLabelList, List<User> listUser, List<UserLabel> listLabel) {
        if (BaseUtils.isEmptyList(userLabelList)) {
            return;
        }

        for (UserLabel labelItem : userLabelList) {
            if (listLabel != null) {
                String title = labelItem.getTitle();
                if (!BaseUtils.isEmptyString(title) && title.length() == 1) {
                    // The size is read before the header is appended, so the index is the header's
                    // own position.
                    labelItem.setIndex(BaseUtils.getListSize(listUser));
                    listLabel.add(labelItem);
                }
            }

            User user = getUserFromLabel(labelItem);
            if (user != null) {
                listUser.add(user);
            }

            List<User> userList = labelItem.getUsers();
            if (!BaseUtils.isEmptyList(userList)) {
                listUser.addAll(userList);
            }
        }
    }


    /**
     * Builds a pseudo-user flagged as a label whose name is the title; a null label or empty title
     * yields null, and no header row is inserted.
     */
    private User getUserFromLabel(UserLabel userLabel) {
        if (userLabel == null) {
            return null;
        }

        String title = userLabel.getTitle();
        if (BaseUtils.isEmptyString(title)) {
            return null;
        }

        User user = new User();
        user.setLabel(true);
        user.setName(title);
        return user;
    }


    /**
     * Besides toggling the error view, also tells the view whether the main list is empty, which
     * the search variant does not do.
     */
    private void refreshNullData() {
        boolean isEmpty = BaseUtils.isEmptyList(mUserList);
        if (isEmpty) {
            mView.showError(mEmptyIconResId, mTipsEmpty);
        } else {
            mView.dismissError();
        }
        mView.refreshNullData(isEmpty);
    }


    private void refreshNullDataSearch() {
        if (BaseUtils.isEmptyList(mUserSearchList)) {
            mView.showError(mEmptyIconResId, mTipsSearchEmpty);
        } else {
            mView.dismissError();
        }
    }


    @Override
    public OnRequestListener getOnRequestListener() {
        return mOnRequestListener;
    }


    @Override
    public void setOnResponseListener(OnResponseListener listener) {
        this.mOnResponseListener = listener;
    }


    @Override
    public TextWatcher getInputTextWatcher() {
        // A new watcher is built on each call; all of them act on this presenter's shared state.
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            // Runs on every edit, so the cancel control always tracks the current input.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input hides the search results and restores the main list's empty
                // state; the cancel control follows the input either way.
                if (s.length() <= 0) {
                    mView.refreshSearchVisible(false);
                    refreshNullData();
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        };
    }


    /**
     * The cancel control is visible and enabled only while the input is non-empty.
     */
    private void refreshCancelState() {
        boolean isEmptyInput = BaseUtils.isEmptyString(mView.getInputContent());
        mView.refreshCancelVisible(!isEmptyInput);
        mView.refreshCancelEnable(!isEmptyInput);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void initAdapter() {
        BaseActivity mActivity = mView.getBaseActivity();

        // One listener serves both user adapters, so a tap in either list goes through
        // refreshDataSelected.
        OnUserListActionListener mOnUserListActionListener = new OnUserListActionListener() {
            @Override
            public void onUserSelected(User user) {
                super.onUserSelected(user);
                refreshDataSelected(user);
            }
        };

        mSelectedList = new ArrayList<>();

        mUserList = new ArrayList<>();
        mUserAdapter = new UserListRecyclerAdapter(mActivity, mUserList);
        mUserAdapter.setSelected(isSelected);
        mUserAdapter.setShowSelectedState(isShowSelectedState);
        mUserAdapter.setOnUserListActionListener(mOnUserListActionListener);
        mRvAdapter = new LRecyclerViewAdapter(mUserAdapter);
        mUserAdapter.setRvAdapter(mRvAdapter);

        mLabelList = new ArrayList<>();
        mLabelAdapter = new UserLabelRecyclerAdapter(mActivity, mLabelList);
        RecyclerViewHelper.getInstance().setItemClickListener(mLabelAdapter, new OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                UserLabel userLabel = mLabelAdapter.getItem(viewHolder.getAdapterPosition());
                // Label indexes count only rows of mUserList, so the wrapper's header views are
                // added, plus one more position; e.g. index 3 with one header scrolls to 5.
                mView.scrollToPosition(userLabel.getIndex() + mRvAdapter.getHeaderViewsCount() + 1);
            }
        });

        mUserSearchList = new ArrayList<>();
        mUserSearchAdapter = new UserListRecyclerAdapter(mActivity, mUserSearchList);
        mUserSearchAdapter.setSelected(isSelected);
        mUserSearchAdapter.setShowSelectedState(isShowSelectedState);
        mUserSearchAdapter.setOnUserListActionListener(mOnUserListActionListener);
        mView.setAdapter(mRvAdapter, mLabelAdapter, mUserSearchAdapter);
        refreshCancelState();
    }


    @Override
    public void autoRefreshData() {
        mView.showProgress();
        downRefreshData();
    }


    @Override
    public void downRefreshData() {
        if (mOnResponseListener != null) {
            mOnResponseListener.onRefreshData();
        }
    }


    @Override
    public void doSearch() {
        // With no response listener set, nothing happens, and the keyword is not stored either.
        if (mOnResponseListener != null) {
            String keyword = mView.getInputContent();
            // The keyword is stored on the search adapter before the request goes out.
            mUserSearchAdapter.setKeyword(keyword);
            mOnResponseListener.onSearchData(keyword);
        }
    }


    @Override
    public void doCancel() {
        // If the watcher from getInputTextWatcher is attached to this input, clearing it hides
        // search results and disables cancel through onTextChanged.
        mView.getInputView().setText(null);
    }


    @Override
    public void addHeaderView(View headerView) {
        mRvAdapter.addHeaderView(headerView);
    }


    @Override
    public void setMode(boolean select) {
        // The flag is kept and both adapters are updated at once so main and search lists stay in
        // the same mode.
        isSelected = select;
        mUserAdapter.setSelected(isSelected);
        mUserSearchAdapter.setSelected(isSelected);
    }


    @Override
    public void setShowSelectedState(boolean show) {
        isShowSelectedState = show;
        mUserAdapter.setShowSelectedState(isShowSelectedState);
        mUserSearchAdapter.setShowSelectedState(isShowSelectedState);
    }


    @Override
    public void setLimitCount(int count) {
        this.limitCount = count;
    }


    @Override
    public void setLimitTips(String tips) {
        this.limitTips = tips;
    }


    /**
     * Users marked not optional are ignored. With a limit of 1, tapping the already selected user
     * does nothing; otherwise that user becomes the only selected one in both lists. In other
     * modes the tap toggles the user, and a selection that exceeds the cap is toggled back with no
     * row refresh.
     */
    private void refreshDataSelected(User user) {
        if (user.isNotOptional()) {
            return;
        }

        if (limitCount == 1) {
            if (user.isSelected()) {
                return;
            }

            List<Integer> userIndexList = refreshSelectedSingle(mUserList, user);
            List<Integer> userSearchIndexList = refreshSelectedSingle(mUserSearchList, user);
            mSelectedList.clear();
            mSelectedList.add(user);
            notifyDataSetChanged(mUserAdapter, userIndexList);
            notifyDataSetChanged(mUserSearchAdapter, userSearchIndexList);

        } else {
            List<Integer> userIndexList = refreshSelectedMultiple(mUserList, user);
            List<Integer> userSearchIndexList = refreshSelectedMultiple(mUserSearchList, user);

            // Read after the toggle above, so true means this tap selected the user when it is
            // among the toggled items.
            if (user.isSelected()) {
                mSelectedList.add(user);
                if (!checkNumLimit()) {
                    // Toggling a second time restores the flags in both lists, undoing the
                    // over-limit selection.
                    refreshSelectedMultiple(mUserList, user);
                    refreshSelectedMultiple(mUserSearchList, user);
                    mSelectedList.remove(user);
                } else {
                    notifyDataSetChanged(mUserAdapter, userIndexList);
                    notifyDataSetChanged(mUserSearchAdapter, userSearchIndexList);
                }
            } else {
                mSelectedList.remove(user);
                notifyDataSetChanged(mUserAdapter, userIndexList);
                notifyDataSetChanged(mUserSearchAdapter, userSearchIndexList);
            }
        }

        // Reached on every path past the early returns, including after an over-limit undo.
        mOnResponseListener.onUserSelected(mSelectedList);
    }


    /**
     * Refreshes only the rows whose state changed rather than the whole list.
     */
    private void notifyDataSetChanged(BaseRecyclerAdapter adapter, List<Integer> indexList) {
        for (int index : indexList) {
            adapter.notifyItemChanged(index);
        }
    }


    /**
     * Selects each item equal to user and clears every other selected item, returning only indexes
     * whose flag actually changed. Example: [a selected, b, c] with c tapped returns [0, 2].
     */
    private List<Integer> refreshSelectedSingle(List<User> userList, User user) {
        List<Integer> indexList = new ArrayList<>();
        User userItem;
        for (int i = 0; i < BaseUtils.getListSize(userList); i++) {
            userItem = userList.get(i);
            if (userItem.equals(user)) {
                if (!userItem.isSelected()) {
                    userItem.setSelected(true);
                    indexList.add(i);
                }
            } else {
                if (userItem.isSelected()) {
                    userItem.setSelected(false);
                    indexList.add(i);
                }
            }
        }
        return indexList;
    }


    /**
     * Toggles each item equal to user and returns their indexes; calling again with the same user
     * restores the previous flags.
     */
    private List<Integer> refreshSelectedMultiple(List<User> userList, User user) {
        List<Integer> indexList = new ArrayList<>();
        User userItem;
        for (int i = 0; i < BaseUtils.getListSize(userList); i++) {
            userItem = userList.get(i);
            if (userItem.equals(user)) {
                userItem.setSelected(!userItem.isSelected());
                indexList.add(i);
            }
        }
        return indexList;
    }


    /**
     * Called after the new user is added, so a size above the limit means it was exceeded.
     * Example: limit 3, a fourth selection makes size 4, shows a toast and returns false. Without
     * custom tips a default text formatted with the limit is shown.
     */
    private boolean checkNumLimit() {
        if (limitCount <= 0) {
            return true;
        }

        if (mSelectedList.size() > limitCount) {
            if (!BaseUtils.isEmptyString(limitTips)) {
                ToastHelper.getInstance().showShort(limitTips);
            } else {
                ToastHelper.getInstance().showShort(mView.getBaseActivity().getString(R.string.tips_user_invite_limit_num_checked, String.valueOf(limitCount)));
            }
            return false;
        }

        return true;
    }


    /**
     * With nothing selected, the flags parsed from the data stay untouched; otherwise each user's
     * flag is set by membership in mSelectedList.
     */
    private void refreshUserState(List<User> userList) {
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }

        if (!BaseUtils.isEmptyList(mSelectedList)) {
            for (User user : userList) {
                user.setSelected(mSelectedList.contains(user));
            }
        }
    }
}
