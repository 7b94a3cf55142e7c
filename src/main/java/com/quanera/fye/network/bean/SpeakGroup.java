/*
 * Holds an int ID, a long timeStamp and three strings.
 */
package com.quanera.fye.network.bean;

public class SpeakGroup {
    public int ID;
    public String groupId;
    public String type;
    public String name;
    public long timeStamp;
}
