/*
 * Reports a chosen position; CallManager uses it for dialog button choices.
 */
package com.quanera.fye.callback;

public interface ItemClickListener {
    void onItemsClick(int position);
}
