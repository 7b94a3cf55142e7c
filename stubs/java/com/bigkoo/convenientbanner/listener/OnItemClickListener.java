// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no Maven registry here serves.
package com.bigkoo.convenientbanner.listener;

/**
 * Gets the data position of a tapped banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
