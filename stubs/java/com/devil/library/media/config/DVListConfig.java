// Stand-in for the devil media selector's com.devil.library.media.config.DVListConfig (not served
// by Maven here). Only the setting that changes what is picked is kept (single or multiple
// choice; the only media type is PHOTO); the rest style a picker screen the stand-in lacks.
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVMediaType;

public class DVListConfig {

    /** The most files one pick returns: 1 for a single choice, else every file of the folder. */
    public final int maxNum;

    DVListConfig(Builder builder) {
        maxNum = builder.multiSelect ? Integer.MAX_VALUE : 1;
    }

    public static class Builder {
        private boolean multiSelect = true;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder mediaType(DVMediaType mediaType) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder checkIconResource(int resId) {
            return this;
        }

        public Builder unCheckIconResource(int resId) {
            return this;
        }

        public Builder listSpanCount(int count) {
            return this;
        }

        public Builder statusBarLightMode(boolean lightMode) {
            return this;
        }

        public Builder backResourceId(int resId) {
            return this;
        }

        public Builder rightTitleVisibility(int visibility) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder sureBtnText(String text) {
            return this;
        }

        public Builder sureBtnTextColor(int color) {
            return this;
        }

        public Builder sureBtnBgResource(int resId) {
            return this;
        }

        public Builder hasPreview(boolean hasPreview) {
            return this;
        }

        public Builder quickLoadVideoThumb(boolean quick) {
            return this;
        }

        /** The stand-in returns the picked file itself, uncropped. */
        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public DVListConfig build() {
            return new DVListConfig(this);
        }
    }
}
