// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// the options given at init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public boolean disableAwake;
    public boolean improveSDKProcessPriority;
}
