/*
 * Serializable holder of six string fields, including price.
 */
package com.quanera.fye.network.bean;

import java.io.Serializable;

public class ExpensesInfo implements Serializable {
    public String id;
    public String valid;
    public String name;
    public String en_name;
    public String price;
    public String unit;
}
