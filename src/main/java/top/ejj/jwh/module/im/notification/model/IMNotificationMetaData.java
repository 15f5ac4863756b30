/*
 * A Serializable holder for one notice's title, body and creation time, kept both as text and as a
 * number.
 */
package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

/**
 * The latest notice of a kind (lastOne of /committee/notice); created_at_unixtime orders it in
 * the conversation list.
 */
public class IMNotificationMetaData implements Serializable {

    String title;
    String body;
    String created_at;
    /**
     * Defaults to 0 when not set, so a notice without it sorts as the oldest.
     */
    long created_at_unixtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public long getCreated_at_unixtime() {
        return created_at_unixtime;
    }

    public void setCreated_at_unixtime(long created_at_unixtime) {
        this.created_at_unixtime = created_at_unixtime;
    }
}
