/*
 * Holds string fields and an int code, and nests further AreasInfo entries through the languages
 * list.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class AreasInfo {
    public String language;
    public String language_bd;
    public String locale;
    public String zh;
    public String tw;
    public String en;
    public int code;

    public List<AreasInfo> languages;
}
