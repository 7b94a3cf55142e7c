/*
 * Serializable holder with two int ids, a from/to pair of LanguageBean, and a lans list nesting
 * further entries.
 */
package com.quanera.fye.network.bean;

import java.io.Serializable;
import java.util.List;

public class ChoiceLanInfo implements Serializable {

    public int id;
    public int typeId;
    public LanguageBean fromLan;
    public LanguageBean toLan;
    public List<ChoiceLanInfo> lans;

}
