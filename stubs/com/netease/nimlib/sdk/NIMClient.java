// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// the entry point. Every service is the one in-process IM, InProcessIm.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /** Stored credentials log the account in straight away, as a returning user. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            InProcessIm.get().restore(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(InProcessIm.get());
    }
}
