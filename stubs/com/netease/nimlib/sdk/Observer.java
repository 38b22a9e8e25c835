// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// an observer of one kind of event.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
