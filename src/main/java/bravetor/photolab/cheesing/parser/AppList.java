/*
 * Holds three strings for one entry of the app list: AppName, AppUrl and AppImage. Each is read
 * and set through its own accessor pair, with no checks.
 */
package bravetor.photolab.cheesing.parser;

public class AppList {

    private String AppName;
    private String AppUrl;
    private String AppImage;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        AppUrl = appUrl;
    }

    public String getAppImage() {
        return AppImage;
    }

    public void setAppImage(String appImage) {
        AppImage = appImage;
    }
}
