// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no public Maven registry serves.
package com.umeng.socialize.bean;

/** The platforms the app signs in with and shares to. */
public enum SHARE_MEDIA {
    /**
     * Only WEIXIN exists here, unlike Umeng's many platforms.
     */
    WEIXIN("wx");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    /** The platform's short name; the sign-in screens tell WeChat by its "wx". */
    public String getName() {
        return name;
    }
}
