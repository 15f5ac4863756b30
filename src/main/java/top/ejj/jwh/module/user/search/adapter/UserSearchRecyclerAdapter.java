/*
 * Reuses the invite search adapter unchanged, so search results bind and look exactly like invite
 * results. Only the constructor is passed through.
 */
package top.ejj.jwh.module.user.search.adapter;

import android.content.Context;

import com.base.model.User;

import java.util.List;

import top.ejj.jwh.module.user.invite.adapter.UserInviteChildRecyclerAdapter;

/**
 * 用户搜索结果：头像、名字、楼栋和勾选框，与邀请时的居民搜索结果一样。点击由调用方通过RecyclerViewHelper设置。
 */
public class UserSearchRecyclerAdapter extends UserInviteChildRecyclerAdapter {

    public UserSearchRecyclerAdapter(Context context, List<User> data) {
        super(context, data);
    }
}
