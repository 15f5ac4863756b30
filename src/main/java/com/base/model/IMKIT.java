/*
 * Serializable holder for an instant-messaging account: the IM user ID and its connection token,
 * with plain getters and setters.
 */
package com.base.model;

import java.io.Serializable;

/**
 * 即时通讯(融云)账号信息
 */
public class IMKIT implements Serializable {

    /**
     * Fixed version ID, so serialized copies stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IM用户ID
     */
    private String id;
    /**
     * IM连接token
     */
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
