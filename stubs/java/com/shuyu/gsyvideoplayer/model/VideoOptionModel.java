package com.shuyu.gsyvideoplayer.model;

/**
 * Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) VideoOptionModel: one decoder option (category,
 * name, value) handed to GSYVideoManager.
 */
public class VideoOptionModel {

    private final int category;
    private final String name;
    private final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + ":" + name + "=" + value;
    }
}
