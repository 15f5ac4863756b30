/*
 * Builds the header block of a group-info screen from one inflated layout and wires its taps: a
 * photo-picker menu for the background, another for the avatar, a member-list link and one tile
 * per shown member. The host activity feeds it through setters. setGroupId must come before any
 * tap or update call that reads groupId and isManager. setGroupInfo turns on the two picker menus
 * and the member-count tap, which ignore taps while the info is null. The two update methods
 * report a change to the server and, on success, show a toast and display the local image.
 */
package top.ejj.jwh.module.im.conversation.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.activity.IMGroupInfoActivity;
import top.ejj.jwh.module.im.conversation.view.activity.IMGroupInviteUserActivity;
import top.ejj.jwh.module.im.conversation.view.activity.IMGroupMemberListActivity;
import top.ejj.jwh.module.im.model.IMGroupInfoMeta;
import top.ejj.jwh.module.im.model.IMGroupUser;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupInfoHeaderView {

    ImageView imGroupImgBg;
    ImageView imGroupAvatar, imGroupAvatarShadow;

    TextView imGroupName, tvChangeBg, imGroupMemberCount, imGroupId;
    RelativeLayout imGroupAvatarRoot;
    LinearLayout imGroupMemberRootView;

    List<IMGroupUser> list, subList;
    List<User> userList;

    BaseActivity activity;
    View rootView;
    String groupId;
    /**
     * Green marks the host's name and the invite tile label; grey marks every other member's name.
     */
    int greenColor = Color.parseColor("#FF04AA04");
    int greyColor = Color.parseColor("#66000000");
    IMGroupInfoMeta groupInfoMeta;

    /**
     * The layout is inflated without a parent, so the caller must add getRootView() to its own
     * hierarchy. initView must run before setView because the listeners attach to the views it
     * looks up.
     */
    public IMGroupInfoHeaderView(BaseActivity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.im_group_info_header_view, null);
        subList = new ArrayList<>();
        userList = new ArrayList<>();
        initView();
        setView();
    }

    private void initView() {
        imGroupImgBg = (ImageView) rootView.findViewById(R.id.img_bg_header_view);
        imGroupAvatar = (ImageView) rootView.findViewById(R.id.im_group_avatar);
        imGroupAvatarShadow = (ImageView) rootView.findViewById(R.id.im_group_avatar_shadow);
        imGroupAvatarRoot = (RelativeLayout) rootView.findViewById(R.id.im_group_avatar_root);
        imGroupName = (TextView) rootView.findViewById(R.id.im_group_name);
        tvChangeBg = (TextView) rootView.findViewById(R.id.im_group_change_bg_img_text);
        imGroupMemberRootView = (LinearLayout) rootView.findViewById(R.id.im_group_root_member);
        imGroupMemberCount = (TextView) rootView.findViewById(R.id.im_group_member_count);
        imGroupId = (TextView) rootView.findViewById(R.id.im_group_info_text);
    }

    public View getRootView() {
        return rootView;
    }

    private void setView() {
        tvChangeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setGroupInfo stores a non-null meta, this tap does nothing.
                if (null != groupInfoMeta) {
                    String[] actionArr = {activity.getString(R.string.im_create_group_image_album)};
                    View layout_root_action = MenuActionHelper.getInstance().getPopView(activity,
                            actionArr, new OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder) {
                                    // Position 0 is the only entry, the album action. The activity
                                    // must be an IMGroupInfoActivity or the cast throws
                                    // ClassCastException. The image tag is set before the picker
                                    // opens so the activity knows the chosen photo is for the
                                    // background.
                                    if (holder.getAdapterPosition() == 0) {
                                        PopWindowHelper.getInstance().dismiss(activity);
                                        ((IMGroupInfoActivity) activity).setImgTagToBg();
                                        activity.doSelectPhotoSingle(true, 2, 1);
                                    }
                                }
                            });
                    PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                    // The menu is anchored to the bottom of the activity's root view.
                    PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
                }
            }
        });
        imGroupAvatarRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != groupInfoMeta) {

                    String[] actionArr = {activity.getString(R.string.im_create_group_image_album)};
                    View layout_root_action = MenuActionHelper.getInstance().getPopView(activity,
                            actionArr, new OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder) {
                                    // Same flow as the background menu, but the tag marks the pick
                                    // as the group avatar.
                                    if (holder.getAdapterPosition() == 0) {
                                        ((IMGroupInfoActivity) activity).setImgTagToAvatar();
                                        PopWindowHelper.getInstance().dismiss(activity);
                                        activity.doSelectPhotoSingle(true, 1, 1);
                                    }
                                }
                            });
                    PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                    PopWindowHelper.getInstance()
                            .show(activity, activity.getRootView(), Gravity.BOTTOM);
                }
            }
        });

        imGroupMemberCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != groupInfoMeta) {
                    // Hands over the full member list, not just the four shown tiles, with the id
                    // and manager flag from setGroupId.
                    IMGroupMemberListActivity.startActivity(activity, list, groupId, isManager, 7);
                }
            }
        });
    }

    /**
     * Hides the avatar badge and the change-background text and disables avatar taps, so both
     * picker menus become unreachable.
     */
    public void setViewInvisible() {
        imGroupAvatarShadow.setVisibility(View.INVISIBLE);
        imGroupAvatarRoot.setEnabled(false);
        tvChangeBg.setVisibility(View.INVISIBLE);
    }

    /**
     * Written only by setGroupId and false until then.
     */
    boolean isManager;

    /**
     * Rebuilds the member row on every call. A null list throws a NullPointerException.
     */
    public void setImGroupMember(List<IMGroupUser> list, boolean showAddBtn, String groupId) {
        this.list = list;
        userList.clear();
        subList.clear();
        // Every member, not just the shown ones, is copied into a User for the invite screen.
        for (IMGroupUser user : list) {
            User user1 = new User();
            user1.setAvatar(user.getAvatar());
            user1.setId(user.getUser_id());
            user1.setName(user.getUsername());
            userList.add(user1);
        }

        // Keeps indices 0 to 3 only. For a 10-member list, subList holds 4 entries.
        for (int i = 0; i < list.size(); i++) {
            if (i > 3) {
                break;
            }
            subList.add(list.get(i));
        }
        int listSize;
        // The invite tile is one extra slot after the members. With 4 members, listSize is 5 and
        // index 4 is the invite tile.
        if (showAddBtn) {
            listSize = subList.size() + 1;

        } else {
            listSize = subList.size();
        }
        // Clearing first makes a repeated call replace the tiles instead of appending to them.
        imGroupMemberRootView.removeAllViews();
        for (int i = 0; i < listSize; i++) {
            final int x = i;
            View itemView = View.inflate(rootView.getContext(), R.layout.im_item_group_member_view,
                    null);
            TextView tvName = (TextView) itemView.findViewById(R.id.name);
            ImageView imgAvatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            ImageView imgAvatarShadow = (ImageView) itemView.findViewById(R.id.img_avatar_shadow);

            if (i == listSize - 1 && showAddBtn) {
                // The root view was inflated with the BaseActivity passed to the constructor, so
                // its context can be cast back to it.
                ImageLoader.with((BaseActivity) rootView.getContext()).load(R.mipmap.icon_add)
                        .isRound(true).into(imgAvatar);
                tvName.setText("邀请");
                imgAvatarShadow.setVisibility(View.INVISIBLE);
                tvName.setTextColor(greenColor);
            } else {

                IMGroupUser groupUser = subList.get(i);
                ImageLoader.with((BaseActivity) rootView.getContext())
                        .load(BaseUtils.getPhotoZoomUrl(groupUser.getAvatar())).isRound(true)
                        .placeholder(R.drawable.shape_im_avatar_bg)
                        .error(R.drawable.shape_im_avatar_bg).into(imgAvatar);

                // A host flag of 1 shows the avatar badge and a green name.
                if (groupUser.getIsHost() == 1) {
                    imgAvatarShadow.setVisibility(View.VISIBLE);
                    tvName.setTextColor(greenColor);
                } else {
                    imgAvatarShadow.setVisibility(View.INVISIBLE);
                    tvName.setTextColor(greyColor);
                }
                // Names longer than 3 characters show their first 2 plus an ellipsis. A
                // 5-character name becomes 2 characters plus "...". A 3-character name is shown
                // whole.
                if (groupUser.getUsername().length() > 3) {
                    String name = groupUser.getUsername().substring(0, 2);
                    tvName.setText(name + "...");
                } else {
                    tvName.setText(groupUser.getUsername());
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the invite tile has an index equal to subList.size(). When showAddBtn
                    // is false no tile reaches that index, so this branch never runs.
                    if (x == subList.size()) {
                        //邀请
                        IMGroupInviteUserActivity.startActivity(activity, userList, 0, groupId);

                    } else {
                        // The tapped member is converted to a User for the activity's profile
                        // screen.
                        User user = new User();
                        IMGroupUser groupUser = subList.get(x);
                        user.setAvatar(groupUser.getAvatar());
                        user.setId(groupUser.getUser_id());
                        user.setName(groupUser.getUsername());
                        activity.doUserInfo(user);

                    }
                }
            });
            imGroupMemberRootView.addView(itemView);
        }
    }

    public void setMemberCount(int count) {
        // A count of 12 becomes "12名成员".
        imGroupMemberCount.setText(count + "名成员");
    }

    public void setGroupName(String name) {
        imGroupName.setText(name);
    }

    public void setGroupHeaderImage(String photoId) {
        // The URL comes from getPhotoZoomUrlRatio with arguments 2 and 1 for this photo id.
        ImageLoader.with(activity)
                .load(BaseUtils.getPhotoZoomUrlRatio(2, 1, photoId))
                .into(imGroupImgBg);
    }

    public void setGroupAvatarImage(String photoId) {
        ImageLoader.with(activity)
                .load(BaseUtils.getPhotoZoomUrl(photoId))
                .isRound(true)
                .placeholder(R.drawable.shape_im_avatar_bg)
                .error(R.drawable.shape_im_avatar_bg)
                .into(imGroupAvatar);
    }

    public void setGroupIdAndType(String groupId, String firstType, String nextType) {
        // For that one literal type, only the first type is shown. Otherwise both are joined by a
        // middle dot: id "123" with types "A" and "B" gives "123 (A·B)". A null firstType takes
        // the second branch and prints "null".
        if (null != firstType && firstType.equals("居委会")) {
            imGroupId.setText(groupId + " (" + firstType + ")");
        } else {
            imGroupId.setText(groupId + " (" + firstType + "·" + nextType + ")");
        }
    }

    /**
     * Needed before the member-list tap, the invite tile and both update calls, since all of them
     * read these fields.
     */
    public void setGroupId(String groupId, boolean isManager) {
        this.groupId = groupId;
        this.isManager = isManager;

    }

    /**
     * Sends the uploaded file's id to the server. On success, the local file is loaded straight
     * into the background, so no download is needed. On failure nothing happens and the old image
     * stays. A null mfile throws.
     */
    public void updateIMGroupHeaderImg(final MFile mfile) {
        NetHelper.getInstance()
                .updateIMGroupHeaderImg(activity, groupId, mfile.getId(), new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ToastHelper.getInstance()
                                .showShort(activity.getString(R.string.im_group_header_img_update_success));
                        ImageLoader.with(activity).load(mfile.getFile()).into(imGroupImgBg);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    /**
     * Same pattern for the avatar: photoId goes to the server and file1 is shown round on success.
     */
    public void updateIMGroupAvatar(String photoId, final File file1) {
        NetHelper.getInstance()
                .updateIMGroupAvatar(activity, groupId, photoId, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ToastHelper.getInstance()
                                .showShort(activity.getString(R.string.tips_update_avatar_success));
                        ImageLoader.with(activity).load(file1).isRound(true).into(imGroupAvatar);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);

    }

    /**
     * Drops the first entry when there are at least two. With 5 members it returns entries 1 to 4
     * as a view backed by list. With 0 or 1 it returns list itself. Calling this before
     * setImGroupMember throws, because list is still null.
     */
    public List<IMGroupUser> getGroupUserList() {
        if (list.size() > 1) {
            return list.subList(1, list.size());
        } else {
            return list;
        }
    }

    /**
     * A non-null value enables both picker menus and the member-count tap.
     */
    public void setGroupInfo(IMGroupInfoMeta groupInfoMeta) {
        this.groupInfoMeta = groupInfoMeta;
    }
}
