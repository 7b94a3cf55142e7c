/*
 * Holds only strings at the scalar level and nests itself through input, output, data and result,
 * as well as through the trans_result and files lists, so one instance can form a tree.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class TranslateInfo {
    public String id;
    public String from;
    public String to;
    public String src;
    public String dst;
    public String error_msg;
    public String error_code;

    public List<TranslateInfo> trans_result;

    public TranslateInfo input;
    public TranslateInfo output;
    public TranslateInfo data;
    public TranslateInfo result;

    public String sumSrc;
    public String sumDst;

    public String url;
    public String filename;
    public String status;
    public String size;

    public List<TranslateInfo> files;
    public String pasteImg;

    public String format;
}
