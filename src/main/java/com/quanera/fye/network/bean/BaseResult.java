/*
 * Holds only the two strings status and descinfo, with no behavior.
 */
package com.quanera.fye.network.bean;

public class BaseResult {
    public String status;
    public String descinfo;
}
