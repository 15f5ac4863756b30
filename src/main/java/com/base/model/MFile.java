/*
 * Serializable record for an image or video that mixes server data with list display fields. The
 * server data covers ID, name, address, size, duration and cover. The display fields are a remark
 * label and a local resource ID for the add button. The local File is excluded from fastjson both
 * ways by @JSONField. It still takes part in Java serialization, because java.io.File is
 * Serializable and the field is not transient.
 */
package com.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;

/**
 * 文件(图片/视频)：服务端返回的文件信息及对应的本地文件
 */
public class MFile implements Serializable {

    /**
     * Fixed version ID, so instances passed between screens or stored stay readable while fields
     * are compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 文件ID
     */
    private String id;
    /**
     * 文件名
     */
    private String name;
    /**
     * 文件地址
     */
    private String url;
    /**
     * 是否视频
     */
    private boolean video;
    /**
     * 宽
     */
    private int width;
    /**
     * 高
     */
    private int height;
    /**
     * 视频时长(毫秒)
     */
    private long duration;
    /**
     * 格式化的视频时长
     */
    private String duration_formatted;
    /**
     * 视频封面地址
     */
    private String cover;
    /**
     * 视频封面(Base64)
     */
    private String coverBase64;
    /**
     * 备注(列表中的添加按钮文字)
     */
    private String remark;
    /**
     * 本地资源ID(列表中的添加按钮)
     */
    private int resId;
    /**
     * 本地文件
     */
    @JSONField(serialize = false, deserialize = false)
    private File file;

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

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Width and height are 0 until set; nothing here derives them from the file.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Holds milliseconds. duration_formatted is stored separately and not computed from this
     * value, so the two agree only if both are set.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDuration_formatted() {
        return duration_formatted;
    }

    public void setDuration_formatted(String duration_formatted) {
        this.duration_formatted = duration_formatted;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * coverBase64 is a second, independent cover field next to the cover address; neither is
     * filled from the other.
     */
    public String getCoverBase64() {
        return coverBase64;
    }

    public void setCoverBase64(String coverBase64) {
        this.coverBase64 = coverBase64;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 0 when no local resource has been set.
     */
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Null unless set in code: because deserialization is turned off for this field, JSON parsing
     * never fills it.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
