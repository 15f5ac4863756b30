// Stand-in for RongCloud IMKit 2.x io.rong.imkit.InputBar (on-device replacement of the cloud SDK).
package io.rong.imkit;

public class InputBar {

    /** Order of the input bar: SWITCH = voice/text switch, CONTAINER = text input, EXTENSION = "+" button. */
    public enum Style {
        STYLE_SWITCH_CONTAINER_EXTENSION, STYLE_SWITCH_CONTAINER, STYLE_CONTAINER_EXTENSION,
        STYLE_EXTENSION_CONTAINER, STYLE_CONTAINER
    }
}
