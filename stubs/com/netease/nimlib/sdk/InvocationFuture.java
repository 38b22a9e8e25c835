// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves in a version with these calls:
// the pending result of a call, handed to the callback once it is set.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
