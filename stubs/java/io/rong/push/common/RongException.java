// Stand-in for RongCloud push io.rong.push.common.RongException (on-device replacement of the cloud SDK).
package io.rong.push.common;

public class RongException extends Exception {
    public RongException(String message) {
        super(message);
    }
}
