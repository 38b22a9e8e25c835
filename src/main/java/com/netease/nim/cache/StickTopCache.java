package com.netease.nim.cache;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Whether a conversation is pinned to the top of the list. The app offers no way to pin one, so
 * none is.
 */
public class StickTopCache {

    public static boolean isStickTop(RecentContact recent) {
        return false;
    }
}
