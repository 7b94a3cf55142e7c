/*
 * Holds the two strings roomId and type.
 */
package com.quanera.fye.network.bean;

public class RoomInfo {
    public String roomId;
    public String type;
}
