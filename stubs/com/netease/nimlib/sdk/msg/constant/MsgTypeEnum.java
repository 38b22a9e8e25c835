// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// message types; custom messages carry an attachment read by the registered parser.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, video, tip, custom
}
