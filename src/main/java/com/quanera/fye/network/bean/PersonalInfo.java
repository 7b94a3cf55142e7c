/*
 * Holds eight string fields, including collectNum and timestamp as text.
 */
package com.quanera.fye.network.bean;

public class PersonalInfo {
    public String content;
    public String time;
    public String scene;
    public String objective;
    public String key;
    public String look;
    public String collectNum;
    public String timestamp;
}
