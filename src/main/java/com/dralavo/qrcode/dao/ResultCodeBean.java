/*
 * Serializable holder for one saved scan. It travels between screens as the "resultCodeBean"
 * intent extra, and ResultCodeDao maps it column for column to the result_code table.
 */
package com.dralavo.qrcode.dao;

import java.io.Serializable;

/**
 * One saved result: scan time, text content and its type (名片, 网址 or 文本).
 */
public class ResultCodeBean implements Serializable {

    /**
     * Holds the SQLite row id, which is 0 until ResultCodeDao.insert sets it; update and delete
     * find their row by this value.
     */
    private long id;
    private String time;
    private String content;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
