// Stand-in for RongCloud IMLib 2.x io.rong.message.MediaMessageContent (on-device, in-memory replacement of the cloud SDK).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A message with a file: where it lies on this device and, once uploaded, its remote address. */
public abstract class MediaMessageContent extends MessageContent {

    private Uri localPath;
    private Uri mediaUrl;
    private String name;

    public MediaMessageContent() {
    }

    public MediaMessageContent(byte[] data) {
        super(data);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
