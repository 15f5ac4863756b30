/*
 * Serializable value holding a group title, its users and an int index, with plain getters and
 * setters and no checks.
 */
package top.ejj.jwh.module.user.list.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * 一组用户及其标题（如首字母、最近聊天）。index是标题行在展开后的用户列表中的位置，只在客户端使用
 */
public class UserLabel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<User> users;
    /**
     * Stays 0 until set, and nothing here keeps it in step with users.
     */
    private int index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
