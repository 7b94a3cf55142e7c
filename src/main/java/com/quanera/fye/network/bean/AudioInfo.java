/*
 * Holds mostly string fields, with duration as a long and id as an int; list nests further
 * AudioInfo entries.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class AudioInfo {

    public String time;
    public String filePath;
    public String state;
    public String fileSize;
    public long duration;
    public String fileName;
    public String originalTxt;
    public String transTxt;
    public int id;

    public List<AudioInfo> list;
}
