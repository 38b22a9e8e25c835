/*
 * An immutable pair of an error code and its message, both set at construction and read back
 * through getters.
 */
package com.dravano.platform.entity;

public class ErrorItem {
    private final int errorCode;
    private final String errorMessage;

    public ErrorItem(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
