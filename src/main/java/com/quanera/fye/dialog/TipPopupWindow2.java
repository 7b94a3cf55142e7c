/*
 * Shows a small popup with two tappable rows and reports which row was tapped to one listener, as
 * index 0 or 1. The constructor inflates the layout, routes both rows' clicks to this window's own
 * onClick and sizes the popup to its content. setListener must be called before a row is tapped,
 * because onClick calls the listener directly.
 */
package com.quanera.fye.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;

public class TipPopupWindow2 extends PopupWindow implements View.OnClickListener {
    Context context;
    LinearLayout addLayout;
    LinearLayout scanLayout;
    ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public TipPopupWindow2(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_tip, null);
        addLayout = view.findViewById(R.id.m_add_ll);
        scanLayout = view.findViewById(R.id.m_scan_ll);
        addLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events such as Back while it is showing.
        setFocusable(true);
        // The background is set from a colour resource; PopupWindow handles outside touches only
        // when it has a background.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.transparent)));
    }
    @Override
    public void onClick(View v) {

        // Row ids map to indexes: the add row gives 0 and the scan row gives 1. Other ids are
        // ignored.
        switch (v.getId()){
            case R.id.m_add_ll:
               listener.onItemsClick(0);

                break;
            case R.id.m_scan_ll:
                listener.onItemsClick(1);

                break;
        }

    }
}
