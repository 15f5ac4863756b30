/*
 * Builds and drives the header of a group-info screen: background image, avatar, name and tag,
 * type label, member count, a row of up to five member avatars with an optional invite item, and a
 * QR-code button. The host feeds state in through setGroupInfo, setGroupId and setImGroupMember,
 * and the click handlers read that state later. Each of the four header handlers does nothing
 * until setGroupInfo has supplied metadata. New background or avatar images come through a bottom
 * popup menu and the host's photo picker. The update methods then send the file id to the server
 * and show the image only on success.
 */
package top.ejj.jwh.module.im.group.view;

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
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.view.activity.GroupMemberListActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupAssistantInfoActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupInfoActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupInviteUserActivity;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.qrcode.view.IMGroupQRCodeActivity;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupInfoHeaderView {
    ImageView imGroupImgBg;
    ImageView imGroupAvatar;
    ImageView imGroupAvatarShadow;
    RelativeLayout imGroupAvatarRoot;
    TextView imGroupName;
    TextView imGroupTag;
    TextView tvChangeBg;
    LinearLayout imGroupMemberRootView;
    TextView imGroupMemberCount;
    TextView imGroupId;
    ImageView imGroupQR;

    BaseActivity activity;
    View rootView;

    /**
     * Green marks hosts and the invite label, and grey marks ordinary members.
     */
    int greenColor = Color.parseColor("#FF04AA04");
    int greyColor = Color.parseColor("#66000000");

    /**
     * list is the caller's member list, subList holds at most its first five entries, and userList
     * copies all of list as User objects for the invite screen.
     */
    List<IMUser> list;
    List<IMUser> subList;
    List<User> userList;

    /**
     * Both are set by setGroupId and read by the click handlers and upload calls.
     */
    boolean isManager;
    String groupId;

    IMGroupInfoMeta groupInfoMeta;

    /**
     * Inflates the layout with no parent, so the caller must add getRootView to its screen.
     * Listeners are attached here, before any group data exists, so they check groupInfoMeta when
     * clicked.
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
        imGroupTag = (TextView) rootView.findViewById(R.id.im_group_tag);
        tvChangeBg = (TextView) rootView.findViewById(R.id.im_group_change_bg_img_text);
        imGroupMemberRootView = (LinearLayout) rootView.findViewById(R.id.im_group_root_member);
        imGroupMemberCount = (TextView) rootView.findViewById(R.id.im_group_member_count);
        imGroupId = (TextView) rootView.findViewById(R.id.im_group_info_text);
        imGroupQR = (ImageView) rootView.findViewById(R.id.ico_group_qr);
    }

    public View getRootView() {
        return rootView;
    }

    private void setView() {

        // Shows a one-item menu. Choosing it opens the single-photo picker with the same 0x02,
        // 0x01 pair that setGroupHeaderImage passes to getPhotoZoomUrlRatio. Unlike the avatar
        // handler, this one makes no isManager check.
        tvChangeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    String[] actionArr = new String[1];
                    actionArr[0] = activity.getString(R.string.im_create_group_image_album);
                    View layout_root_action = MenuActionHelper.getInstance().getPopView(activity,
                            actionArr, new OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder) {
                                    if (holder.getAdapterPosition() == 0) {
                                        PopWindowHelper.getInstance().dismiss(activity);
                                        ((IMGroupInfoActivity)activity).setImgTagToBg();
                                        activity.doSelectPhotoSingle(true, 0x02, 0x01);
                                    }
                                }
                            });
                    PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                    PopWindowHelper.getInstance().show(activity, activity.getRootView(),
                            Gravity.BOTTOM);
                }
            }
        });

        // Managers get the change-avatar menu, which opens the picker with 0x01, 0x01. Other users
        // open the current group image through MediaUtils.
        imGroupAvatarRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    if (isManager) {
                        String[] actionArr = new String[1];
                        actionArr[0] = activity.getString(R.string.im_create_group_image_album);
                        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity,
                                actionArr, new OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(RecyclerView.ViewHolder holder) {
                                        int position = holder.getAdapterPosition();
                                        if (position == 0) {
                                            ((IMGroupInfoActivity)activity).setImgTagToAvatar();
                                            PopWindowHelper.getInstance().dismiss(activity);
                                            activity.doSelectPhotoSingle(true, 0x01, 0x01);
                                        }
                                    }
                                });
                        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
                        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
                    } else {
                        MediaUtils.doFileClick(activity, groupInfoMeta.getImage());
                    }
                }
            }
        });

        imGroupMemberCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full member list with an empty starting list, the manager flag,
                // whether the group is a family group, and a request code so the host gets the
                // result.
                if (groupInfoMeta != null)
                    GroupMemberListActivity.startActivity(activity, new ArrayList(),
                            groupId, isManager, (groupInfoMeta.getIsFamilyGroup() == 1), IMCodeUtil.REQUEST_CODE_GROUP_MEMBER_LIST);
            }
        });

        imGroupQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null)
                    IMGroupQRCodeActivity.startActivity(activity, groupInfoMeta.getGroupId());
            }
        });
    }

    /**
     * INVISIBLE keeps both views' space in the layout, and their listeners stay attached.
     */
    public void setViewInvisible() {
        imGroupAvatarShadow.setVisibility(View.INVISIBLE);
        tvChangeBg.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes a null community id on, and the invite click tests that id before opening the invite
     * screen.
     */
    public void setImGroupMember(List<IMUser> list, boolean isNeedItemAdd) {
        setImGroupMember(list, isNeedItemAdd, null);
    }

    /**
     * Rebuilds the row from scratch on each call. Both lists are cleared and the old views
     * removed, then one item is inflated per shown member, plus the invite item when wanted.
     */
    public void setImGroupMember(List<IMUser> list, boolean isNeedItemAdd, final String communityId) {
        this.list = list;
        userList.clear();
        subList.clear();
        for (IMUser user : list) {
            User user1 = new User();
            user1.setAvatar(user.getAvatar());
            user1.setId(user.getUser_id());
            user1.setName(user.getUsername());
            userList.add(user1);
        }
        // only the first five members are shown in the header
        for (int i = 0; i < list.size(); i++) {
            if (i <= 4) {
                subList.add(list.get(i));
            }
        }
        // Super groups never get the invite item, whatever the caller passes. This reads
        // groupInfoMeta, so setGroupInfo must run first for the rule to apply.
        if (groupInfoMeta != null && groupInfoMeta.getIsSuperGroup() == 1) {
            isNeedItemAdd = false;
        }
        // Example: seven members with the invite item give subList 5 and size 6, with index 5 as
        // the invite. Two members without it give size 2.
        int size = isNeedItemAdd ? subList.size() + 1 : subList.size();
        imGroupMemberRootView.removeAllViews();
        for (int i = 0; i < size; i++) {
            // The click handler needs a final copy of the loop index.
            final int x = i;
            View view = View.inflate(rootView.getContext(), R.layout.im_item_group_member_view, null);

            TextView imMemberName = (TextView) view.findViewById(R.id.name);
            ImageView imMemberAvatar = (ImageView) view.findViewById(R.id.img_avatar);
            ImageView imMemberAvatarShadow = (ImageView) view.findViewById(R.id.img_avatar_shadow);
            // The last slot is the invite item only when one was requested; otherwise every slot
            // is a member.
            if (i == size - 1 && isNeedItemAdd) {
                ImageLoader.with((BaseActivity)rootView.getContext()).load(R.mipmap.icon_add).isRound(true).into(imMemberAvatar);
                imMemberName.setText(rootView.getContext().getString(R.string.invite));
                imMemberAvatarShadow.setVisibility(View.INVISIBLE);
                imMemberName.setTextColor(greenColor);
            } else {
                IMUser user = subList.get(i);
                ImageLoader.loadAvatar((BaseActivity) rootView.getContext(), user.getAvatar(), imMemberAvatar);

                // Hosts get a visible avatar shadow and a green name.
                if (user.getIsHost() == 1) {
                    imMemberAvatarShadow.setVisibility(View.VISIBLE);
                    imMemberName.setTextColor(greenColor);
                } else {
                    imMemberAvatarShadow.setVisibility(View.INVISIBLE);
                    imMemberName.setTextColor(greyColor);
                }

                // Names over three characters are cut to their first two plus an ellipsis, so
                // "Alice" shows as "Al...", while "Bob" shows in full.
                if (user.getUsername().length() > 3) {
                    String name = user.getUsername().substring(0, 2);
                    imMemberName.setText(name + "...");
                } else {
                    imMemberName.setText(user.getUsername());
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the item after the last member is the invite button
                    if (x == subList.size()) {
                        // The invite screen needs a non-empty community id. It gets every member
                        // as a User, groupInfoMeta's getUserLeftSize value (0 without metadata),
                        // and groupId.
                        if (!BaseUtils.isEmptyString(communityId)) {
                            Community community = new Community();
                            community.setId(communityId);
                            IMGroupInviteUserActivity.startActivity(activity, userList, (groupInfoMeta != null ? groupInfoMeta.getUserLeftSize() : 0), groupId);
                        }
                    } else {
                        IMUser user = subList.get(x);
                        // Robot members open the group assistant screen. Any other member opens a
                        // profile built from a fresh User copy.
                        if (user.getIsRobot() == IMUser.TAG_USER_IS_ROBOT) {
                            IMGroupAssistantInfoActivity.startActivity(activity, groupId);
                        } else {
                            User user1 = new User();
                            user1.setAvatar(user.getAvatar());
                            user1.setId(user.getUser_id());
                            user1.setName(user.getUsername());
                            activity.doUserInfo(user1);
                        }
                    }
                }
            });
            imGroupMemberRootView.addView(view);
        }
    }

    /**
     * The count is written with a fixed suffix string, so 12 shows as "12" followed by that
     * suffix.
     */
    public void setMemberCount(int count) {
        imGroupMemberCount.setText(count + "名成员");
    }

    /**
     * The tag is only ever made visible here, and only if setGroupInfo already marked the group as
     * a super group.
     */
    public void setGroupName(String name) {
        imGroupName.setText(name);
        if (groupInfoMeta != null && groupInfoMeta.getIsSuperGroup() == 1) {
            imGroupTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads a URL adjusted by getPhotoZoomUrlRatio, using the same 0x02, 0x01 pair as the
     * background picker.
     */
    public void setGroupHeaderImage(String url) {
        ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrlRatio(0x02, 0x01, url)).into(imGroupImgBg);
    }

    public void setGroupAvatarImage(String url) {
        ImageLoader.loadAvatar(activity, url, imGroupAvatar);
    }

    /**
     * There are three cases. A parent type equal to the first literal shows the group id with that
     * parent in brackets. A type name equal to the second literal clears the text. Anything else
     * shows parent and type joined by a middle dot.
     */
    public void setGroupIdAndType(String groupId, String parentTypeName, String typeName) {
        if (parentTypeName != null && parentTypeName.equals("居委会"))
            imGroupId.setText(groupId + " (" + parentTypeName + ")");
        else if (typeName.equals("其他"))
            imGroupId.setText("");
        else
            imGroupId.setText(parentTypeName + "·" + typeName);
    }

    /**
     * setGroupInfo must have run first, since groupInfoMeta is read here. Family groups hide the
     * QR button.
     */
    public void setGroupId(String groupId, boolean isManager) {
        this.groupId = groupId;
        this.isManager = isManager;
        if (groupInfoMeta.getIsFamilyGroup() == 1)
            imGroupQR.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the uploaded file's id as the new header image for groupId. On success it shows a
     * toast and loads the local file; on failure the old image stays and no message appears.
     */
    public void updateIMGroupHeaderImg(final MFile mfile) {
        NetHelper.getInstance().updateIMGroupHeaderImg(activity, groupId, mfile.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.im_group_header_img_update_success));
                ImageLoader.with(activity).load(mfile.getFile()).into(imGroupImgBg);
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, null);
    }

    /**
     * Same flow for the avatar, which is drawn round on success.
     */
    public void updateIMGroupAvatar(String fileId, final File file) {
        NetHelper.getInstance().updateIMGroupAvatar(activity, groupId, fileId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.tips_update_avatar_success));
                ImageLoader.with(activity).load(file).isRound(true).into(imGroupAvatar);
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, null);
    }

    /**
     * Drops the first entry when there are two or more, so four members give the last three. With
     * one or none, the whole list is returned. The result is a view backed by the list from
     * setImGroupMember, which must have been called first.
     */
    public List<IMUser> getGroupUserList() {
        if (list.size() > 1)
            return list.subList(1, list.size());
        return list;
    }

    /**
     * Only stores the metadata and redraws nothing. Call it before setGroupId, setGroupName and
     * setImGroupMember, which read it.
     */
    public void setGroupInfo(IMGroupInfoMeta groupInfoMeta) {
        this.groupInfoMeta = groupInfoMeta;
    }
}
