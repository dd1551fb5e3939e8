// Stand-in for an outside library that is not served, written for this project.
// Only built by the app; nothing reads it.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class ThemeConfig {

    private ThemeConfig() {
    }

    public static class Builder {

        public Builder setEditPhotoBgTexture(Drawable texture) {
            return this;
        }

        public Builder setPreviewBg(Drawable bg) {
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            return this;
        }

        public Builder setCropControlColor(int color) {
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setIconFolderArrow(int icon) {
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
