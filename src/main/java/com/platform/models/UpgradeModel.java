package com.platform.models;

/**
 * The server's upgrade answer for an app: the action to take (3 forces an upgrade) and the
 * version it names.
 */
public class UpgradeModel {
    private int action;
    private int versionCode;
    private String versionName;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
