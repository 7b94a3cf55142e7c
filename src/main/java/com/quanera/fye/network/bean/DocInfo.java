/*
 * Holds strings plus fileSize and txtSize as longs and id as an int; list nests further DocInfo
 * entries.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class DocInfo {
    public String filePath;
    public String fileName;
    public String name;
    public String url;
    public long fileSize;
    public long txtSize;
    public String taskId;
    public String format;
    public String state;
    public String time;

    public int id;

    public List<DocInfo> list;
}
