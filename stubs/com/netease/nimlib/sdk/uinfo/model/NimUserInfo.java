// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// a user's profile.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String name;
    private final String avatar;
    private final String extension;

    public NimUserInfo(String name, String avatar, String extension) {
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }
}
