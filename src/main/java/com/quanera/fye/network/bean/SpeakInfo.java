/*
 * Holds an int ID and strings; the four asr and state fields start as empty strings rather than
 * null.
 */
package com.quanera.fye.network.bean;

public class SpeakInfo {
    public int ID;
    public String speakId;
    public String state = "";
    public String asrIndex = "";
    public String asrText = "";
    public String asrTrans = "";
}
