package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's (cn.sharesdk) Platform: a share target (WeChat, Moments, QQ), known by its name.
 * The services themselves can't be reached here; see OnekeyShare.
 */
public class Platform {

    /** The action number reported for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
