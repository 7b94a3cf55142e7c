/*
 * Holds a status code and description text. isSuccess treats status 0 as success.
 */
package com.quanera.fye.api.client;

import java.io.Serializable;

/**
 * 网络请求返回的结果
 */

public class Result implements Serializable {
    private String descinfo;//描述
    private int status;

    public void setDescInfo(String descInfo) {
        this.descinfo = descInfo;
    }

    public String getDescInfo() {
        return descinfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // status defaults to 0, so a Result whose status was never set counts as a success.
        return status == 0;
    }

    @Override
    public String toString() {
        return "Result{" +
                "status=" + status +
                ", descinfo='" + descinfo + '\'' +
                '}';
    }
}
