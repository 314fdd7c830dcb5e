/*
 * Serializable holder for the latest app version: description, download path, version code and
 * length, all as strings. Accessor names differ from the fields: getCurrVersion/setCurrVersion use
 * vesionCode, and getUrl/setUrl use path.
 */
package com.beltevan.homehelper.pojo;

import java.io.Serializable;

/**
 * @description：获取最新的版本
 */
public class AppVersion implements Serializable {
    private String description;
    private String path;
    private String vesionCode;
    private String len;

    public String getCurrVersion() {
        return vesionCode;
    }

    public void setCurrVersion(String currVersion) {
        this.vesionCode = currVersion;
    }

    public String getUrl() {
        return path;
    }

    public void setUrl(String url) {
        this.path = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }
}
