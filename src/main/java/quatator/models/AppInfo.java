/*
 * Immutable row data for one installed app: label, package name, version text and icon. It is
 * built once and read by the app list's adapter and filter.
 */
package quatator.models;

import android.graphics.drawable.Drawable;

public class AppInfo {

    /**
     * All four fields are final and are assigned only in the constructor, so a shared instance
     * never changes.
     */
    private final String appName;
    private final String packageName;
    private final String version;
    private final Drawable icon;

    public AppInfo(String appName, String packageName, String version, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.version = version;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public Drawable getIcon() {
        return icon;
    }
}
