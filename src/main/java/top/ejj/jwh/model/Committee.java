/*
 * Serializable record of a committee: id, name, intro page url and number of identified residents.
 * equals and hashCode depend on id alone, so two instances with the same id are equal in sets and
 * lists even if their other fields differ.
 */
package top.ejj.jwh.model;

import java.io.Serializable;

/**
 * 居委会：名称、介绍页地址和已认证的居民人数
 */
public class Committee implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String url;//居委会介绍页
    private int identifiedUsers;//已认证居民数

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIdentifiedUsers() {
        return identifiedUsers;
    }

    public void setIdentifiedUsers(int identifiedUsers) {
        this.identifiedUsers = identifiedUsers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Committee committee = (Committee) o;
        // Two null ids also count as equal.
        return id != null ? id.equals(committee.id) : committee.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        return id != null ? id.hashCode() : 0;
    }
}
