/*
 * Holds string fields and nests another InviteData through data.
 */
package com.quanera.fye.network.bean;

public class InviteData {
    public String cmd;

    public String inviter;
    public String call_type;
    public String room_id;
    public String businessID;

    public InviteData data;
}
