/*
 * Holds three strings; fileSize is text, not a number.
 */
package com.quanera.fye.network.bean;

public class FileInfos {
    public String url;
    public String fileName;
    public String fileSize;
}
