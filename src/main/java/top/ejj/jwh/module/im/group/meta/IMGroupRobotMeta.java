/*
 * A plain holder for the group robot's name and avatar, its display texts, its welcome settings
 * and three link fields. Every value is a String except groupHost. Nothing here checks, parses or
 * fills in defaults.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

/**
 * The group assistant robot (data.res of /committee/im/robot/info). groupHost 1 means the viewer
 * owns the group and may see the welcome settings.
 */
public class IMGroupRobotMeta implements Serializable {

    String username;
    String avatar;
    String title;
    String body;
    /**
     * An int flag, not a boolean. Compare it with 1; any other value, including the 0 default when
     * unset, does not grant the welcome settings.
     */
    int groupHost;
    String h1;
    String answer;
    String welcomestring;
    /**
     * A single String, not a list; any split into entries is left to whoever reads it.
     */
    String welcomemenu;
    /**
     * url1 to url3 are separate fields rather than a list, so each one is read and null-checked on
     * its own.
     */
    String url1;
    String url2;
    String url3;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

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

    public int getGroupHost() {
        return groupHost;
    }

    public void setGroupHost(int groupHost) {
        this.groupHost = groupHost;
    }

    public String getH1() {
        return h1;
    }

    public void setH1(String h1) {
        this.h1 = h1;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getWelcomestring() {
        return welcomestring;
    }

    public void setWelcomestring(String welcomestring) {
        this.welcomestring = welcomestring;
    }

    public String getWelcomemenu() {
        return welcomemenu;
    }

    public void setWelcomemenu(String welcomemenu) {
        this.welcomemenu = welcomemenu;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }
}
