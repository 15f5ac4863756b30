package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for Xiaomi push's (com.xiaomi.mipush.sdk) MiPushMessage: a pushed message and its content.
 */
public class MiPushMessage implements Serializable {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
