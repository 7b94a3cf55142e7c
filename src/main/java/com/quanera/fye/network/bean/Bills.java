/*
 * Holds eight string fields; isExpanded is the only field with an initializer and starts as false.
 */
package com.quanera.fye.network.bean;

public class Bills {
    public String time;
    public String type;
    public String name;
    public String userid;
    public String fee;
    public String tradeno;
    public String lvl;
    public String description;

    public boolean isExpanded = false;
}
