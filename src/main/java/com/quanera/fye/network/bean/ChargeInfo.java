/*
 * Holds string fields and nests further entries through product; descInfo and descinfo are
 * separate fields that differ only in case.
 */
package com.quanera.fye.network.bean;

import java.util.List;

public class ChargeInfo {
    public String title;
    public String price;
    public String promotionPrice;
    public String quantity;
    public String productId;
    public String productType;
    public String status;
    public String descInfo;
    public String descinfo;
    public List<ChargeInfo> product;
}
