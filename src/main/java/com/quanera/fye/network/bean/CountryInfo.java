/*
 * Holds five string fields and has no behavior.
 */
package com.quanera.fye.network.bean;

public class CountryInfo {
    public String en_nation;
    public String en_letter;
    public String cn_nation;
    public String cn_letter;
    public String prefix;
}
