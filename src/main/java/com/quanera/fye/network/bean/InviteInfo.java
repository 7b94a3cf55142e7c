/*
 * Holds strings, with data as a plain String, and names invitees in a list of strings.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class InviteInfo {

    public String inviteID;
    public String groupID;
    public String inviter;
    public String data;
    public String actionType;
    public String businessID;
    public List<String> inviteeList;
}
