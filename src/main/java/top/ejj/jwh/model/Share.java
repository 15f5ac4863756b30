/*
 * Serializable item of the share panel. icon and title are Android resource ids, as ShareAdapter
 * uses them, and platform is a name string.
 */
package top.ejj.jwh.model;

import java.io.Serializable;

/**
 * 分享面板中的一项：图标、标题（资源id）和分享平台名
 */
public class Share implements Serializable {
    private static final long serialVersionUID = 1L;

    private int icon;
    private int title;
    private String platform;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
