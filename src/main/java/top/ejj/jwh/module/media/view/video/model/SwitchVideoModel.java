/*
 * Pairs a display name with a video URL for one playable source. It is Serializable, so lists of
 * it can be stored in a Bundle or an Intent.
 */
package top.ejj.jwh.module.media.view.video.model;

import java.io.Serializable;

/**
 * 可切换的视频源：名称（如“标准”）与地址
 */
public class SwitchVideoModel implements Serializable {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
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

    @Override
    public String toString() {
        // Returns only the name, so a widget that renders items through toString shows the label
        // and not the URL.
        return name;
    }
}
