// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no Maven registry here serves.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Holds the view of one banner page and shows one data item in it.
 */
public abstract class Holder<T> {
    protected final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
