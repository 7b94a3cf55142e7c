/*
 * Holds only the two strings speak and translate.
 */
package com.quanera.fye.network.bean;

public class ChatInfo {
    public String speak;
    public String translate;
}
