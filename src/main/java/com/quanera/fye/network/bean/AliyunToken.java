/*
 * Holds strings plus an int ExpireTime; Appkey, Token and ExpireTime keep their capitalized names.
 */
package com.quanera.fye.network.bean;

public class AliyunToken {
    public String status;
    public String descinfo;
    public String Appkey;
    public String Token;
    public int ExpireTime;
}
