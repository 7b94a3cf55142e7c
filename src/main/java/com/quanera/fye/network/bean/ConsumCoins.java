/*
 * Holds strings plus coins as an int; no behavior.
 */
package com.quanera.fye.network.bean;

public class ConsumCoins {
    public String userid;
    public String status;
    public int coins;
    public String descinfo;
}
