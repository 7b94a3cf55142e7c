// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth), a vendor library no
// registry serves: the texts and colours of the sign-in page.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    String logBtnText = "一键登录";
    String navText = "";
    int navColor = 0xff026ed2;
    int navTextColor = 0xffffffff;
    int logBtnTextColor = 0xffffffff;
    int numberColor = 0xff000000;
    int numberSize = 28;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            config.logBtnTextColor = color;
            return this;
        }

        /** The page of this stand-in shows no logo, so the flag and the image path are not used. */
        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setNavColor(int color) {
            config.navColor = color;
            return this;
        }

        /**
         * Ignored in this stub, unlike the SDK, which colours the status bar of its sign-in page.
         */
        public Builder setStatusBarColor(int color) {
            return this;
        }

        public Builder setNavText(String text) {
            config.navText = text;
            return this;
        }

        public Builder setNavTextColor(int color) {
            config.navTextColor = color;
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        public Builder setNumberSize(int size) {
            config.numberSize = size;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
