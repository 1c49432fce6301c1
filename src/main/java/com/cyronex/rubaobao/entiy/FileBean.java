package com.cyronex.rubaobao.entiy;

/**
 * Client-side bean: one local file path, written to JSON with fastjson under "fileList" and read
 * back by NetWorks.addAuthKeyToMapForPostAll.
 */
public class FileBean {

    private String fileUrl;

    public FileBean() {

    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
