package com.dravano.platform.entity;

/**
 * One uploaded file as the server returns it.
 */
public class FileBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
