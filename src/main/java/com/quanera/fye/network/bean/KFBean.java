/*
 * Public fields with no checks. The two-argument form leaves index and label null, and index is
 * boxed, so a missing index stays null and does not become 0.
 */
package com.quanera.fye.network.bean;

/** One item of the user data handed to customer service (key, value; index and label optional). */
public class KFBean {
    public String key;
    public String value;
    public Integer index;
    public String label;

    public KFBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KFBean(int index, String key, String label, String value) {
        this.index = index;
        this.key = key;
        this.label = label;
        this.value = value;
    }
}
