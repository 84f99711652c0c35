/*
 * Row of the file cache table: a url, the local path kept for it, an md5 and a time, each column
 * named by TableColumn; only the path can be read back.
 */
package com.rennevan.sdk.inner.bean;

import com.rennevan.sdk.inner.annotation.TableColumn;

/**
 * 文件缓存记录 (table "file")
 */
public class CacheFile {
    @TableColumn(name = "url")
    private String url;
    @TableColumn(name = "path")
    private String path;
    @TableColumn(name = "md5")
    private String md5;
    @TableColumn(name = "time")
    private String time;

    public CacheFile() {
    }

    public CacheFile(String url, String path, String md5, String time) {
        this.url = url;
        this.path = path;
        this.md5 = md5;
        this.time = time;
    }

    public String getPath() {
        return path;
    }
}
