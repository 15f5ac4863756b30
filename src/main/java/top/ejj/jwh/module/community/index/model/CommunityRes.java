/*
 * Serializable data object for a community's introduction: name, description and a list of
 * carousel image addresses, with plain accessors.
 */
package top.ejj.jwh.module.community.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * 小区简介：名称、介绍和轮播图地址
 */
public class CommunityRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    /**
     * The setter keeps the caller's list itself, not a copy.
     */
    private List<String> avatar;//轮播图

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }
}
