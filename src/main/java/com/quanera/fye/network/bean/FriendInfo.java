/*
 * Holds four string fields and has no behavior.
 */
package com.quanera.fye.network.bean;

public class FriendInfo {

    public String userid;
    public String areaID;
    public String name;
    public String photo;
}
