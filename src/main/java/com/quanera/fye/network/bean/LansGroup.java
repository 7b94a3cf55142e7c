/*
 * Holds an int ID and six string fields.
 */
package com.quanera.fye.network.bean;

public class LansGroup {
    public int ID;
    public String nation;
    public String en_nation;
    public String code;
    public String text_code;
    public String type;
    public String from;
}
