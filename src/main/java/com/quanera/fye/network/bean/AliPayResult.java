/*
 * Holds seven public String fields and has no behavior; unset fields stay null.
 */
package com.quanera.fye.network.bean;

public class AliPayResult {
    public String descinfo;
    public String notifyurl;
    public String partnerid;
    public String privatekey;
    public String selleraccount;
    public String status;
    public String tradeno;
}
