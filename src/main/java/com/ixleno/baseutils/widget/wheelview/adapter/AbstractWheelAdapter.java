/*
 * Turns an item index into a row view for WheelView: it inflates a row only when no convert view
 * is given, fills its TextView with the subclass's text and a size chosen by index, and records
 * every distinct row it has returned. Indexes outside 0 to getItemsCount() - 1 give null, which
 * WheelView replaces with an empty placeholder.
 */
package com.ixleno.baseutils.widget.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of a WheelView made from a layout with a TextView: the current item's text at maxsize sp,
 * the others at minsize sp. Subclasses give the count and each row's text.
 */
public abstract class AbstractWheelAdapter {

    protected final Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    /**
     * Fixed at construction, so the row drawn at maxsize is always the item with this index,
     * whatever the wheel's current item becomes later.
     */
    private final int currentItem;
    private final int maxsize;
    private final int minsize;
    /**
     * Grows with every distinct view returned and is not cleared in this class; the contains check
     * keeps a reused convert view from being listed twice.
     */
    private final ArrayList<View> itemViews = new ArrayList<>();

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** The row views made so far. */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Inflated against the parent for matching layout params but not attached, since
            // WheelView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // A text id of 0 means the whole row layout is the TextView; otherwise an id missing from
        // the row leaves textView null and the row is returned without text.
        TextView textView = itemTextResourceId == 0 ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            textView.setText(getItemText(index));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? maxsize : minsize);
        }
        if (!itemViews.contains(convertView)) {
            itemViews.add(convertView);
        }
        return convertView;
    }
}
