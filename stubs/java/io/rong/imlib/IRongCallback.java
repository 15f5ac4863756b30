// Stand-in for RongCloud IMLib 2.x io.rong.imlib.IRongCallback (on-device, in-memory replacement of the cloud SDK).
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;
import io.rong.message.MediaMessageContent;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is stored in its conversation. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallbackWithUploader {
        /** The message is stored; the caller uploads the file and reports through uploader. */
        void onAttached(Message message, MediaMessageUploader uploader);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }

    /** Handed to ISendMediaMessageCallbackWithUploader.onAttached; finishes the send. */
    class MediaMessageUploader {
        private final Message message;
        private final ISendMediaMessageCallbackWithUploader callback;
        private boolean done;

        MediaMessageUploader(Message message, ISendMediaMessageCallbackWithUploader callback) {
            this.message = message;
            this.callback = callback;
        }

        public void update(int progress) {
            if (!done && callback != null) {
                callback.onProgress(message, progress);
            }
        }

        /**
         * Here success only sets the media URL and marks the message SENT in the local store. In
         * RongCloud's SDK, success goes on to send the message, with that URL, to its server.
         */
        public void success(Uri uri) {
            if (done) {
                return;
            }
            done = true;
            if (message.getContent() instanceof MediaMessageContent) {
                ((MediaMessageContent) message.getContent()).setMediaUrl(uri);
            }
            RongIMClient.getInstance().finishSend(message, Message.SentStatus.SENT);
            if (callback != null) {
                callback.onSuccess(message);
            }
        }

        public void error() {
            if (done) {
                return;
            }
            done = true;
            RongIMClient.getInstance().finishSend(message, Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.RC_MSG_SEND_FAIL);
            }
        }

        public void cancel() {
            if (done) {
                return;
            }
            done = true;
            RongIMClient.getInstance().finishSend(message, Message.SentStatus.CANCELED);
            if (callback != null) {
                callback.onCanceled(message);
            }
        }
    }
}
