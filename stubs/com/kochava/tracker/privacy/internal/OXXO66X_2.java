// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal enum
// under the name the code calls it by, the user's answer to the consent request. OXXO66X is its
// stored key; OXXO66X(key) reads a key back, NOT_ANSWERED for one it does not know.
package com.kochava.tracker.privacy.internal;

public enum OXXO66X_2 {
    NOT_ANSWERED("not_answered"),
    GRANTED("granted"),
    DECLINED("declined");

    public final String OXXO66X;

    OXXO66X_2(String key) {
        OXXO66X = key;
    }

    public static OXXO66X_2 OXXO66X(String key) {
        for (OXXO66X_2 state : values()) {
            if (state.OXXO66X.equals(key)) {
                return state;
            }
        }
        return NOT_ANSWERED;
    }
}
