/*
 * Describes the latest release: the version code to compare, the APK address and the
 * android_explain text.
 */
package com.pelvalio.mall.entity;

public class VersionEntity {

    /** The latest version code; compared with the installed versionCode. */
    private int version_android;
    /** Where the APK is downloaded from. */
    private String android_url;
    private String android_explain;

    public int getVersion_android() {
        return version_android;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public String getAndroid_explain() {
        return android_explain;
    }
}
