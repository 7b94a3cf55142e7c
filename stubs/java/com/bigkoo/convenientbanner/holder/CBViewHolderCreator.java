// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no Maven registry here serves.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the holder of a banner page from the view inflated from getLayoutId().
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
