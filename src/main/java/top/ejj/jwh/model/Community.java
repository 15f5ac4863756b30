/*
 * Serializable record of a community. share and sms hold JSON text kept as plain strings, and
 * selected marks the chosen community. equals and hashCode use id alone, so a list lookup finds a
 * community even when its selected flag or texts differ.
 */
package top.ejj.jwh.model;

import java.io.Serializable;

/**
 * 小区。share是分享到微信/QQ的JSON文本（title、text、photo、url），sms是短信邀请的JSON文本
 */
public class Community implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean selected;//当前选中的小区
    private String share;
    private String sms;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    /**
     * Two communities are the same when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Community community = (Community) o;
        // Two null ids also match; the other fields, selected included, are ignored.
        return id != null ? id.equals(community.id) : community.id == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id gives 0.
        return id != null ? id.hashCode() : 0;
    }
}
