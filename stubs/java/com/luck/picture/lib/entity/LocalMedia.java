// Stand-in for PictureSelector (com.luck.picture.lib, support-library 2.x line): the served versions are AndroidX.
// No gallery of its own: it asks the system for content (ACTION_GET_CONTENT) and reads the files handed back.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One chosen file: its path and, when it was cropped or compressed, the path of that copy.
 */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;
    private long duration;
    private int pictureType;
    private String mimeType;
    private int width;
    private int height;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int pictureType, String mimeType, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public long getDuration() {
        return duration;
    }

    public int getPictureType() {
        return pictureType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
