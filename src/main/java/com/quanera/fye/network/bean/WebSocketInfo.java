/*
 * Holds only string fields and nests another WebSocketInfo through body, so messages can carry an
 * inner payload of the same shape.
 */
package com.quanera.fye.network.bean;

public class WebSocketInfo {
    public String action;
    public String msgType;
    public String msg;
    public String state;
    public WebSocketInfo body;
    public String endTime;
    public String asrIndex;
    public String asrText;
    public String asrTrans;

    public String object;
    public String transLan;
    public String textArea;
    public String fromLan;
    public String toLan;

    public String status;
}
