package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push's (com.tencent.android.tpush) XGPushClickedResult: the notification the user
 * clicked to open an activity, with its custom content.
 */
public class XGPushClickedResult {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
