/*
 * Popup that shows the R.layout.dialog_arcoss_tip content, sized to wrap that content. It closes
 * when its cancel control is tapped, and the window itself acts as the click listener for that
 * control.
 */
package com.quanera.fye.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;

public class TipPopupWindow extends PopupWindow implements View.OnClickListener {
    Context context;
    View cancelView;
    ItemClickListener itemsClickListener;

    public TipPopupWindow(Context context){
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_arcoss_tip, null);
        cancelView = view.findViewById(R.id.m_cancle_tv);
        cancelView.setOnClickListener(this);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus and receives key events such as back while
        // shown.
        this.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent_50));
        // The background is set to null, so no drawable is painted behind the content.
        this.setBackgroundDrawable(null);
    }

    public void setItemsClickListener(ItemClickListener itemsClickListener) {
        this.itemsClickListener = itemsClickListener;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel control is registered with this listener, so only its id is expected
        // here.
        if(view.getId() == R.id.m_cancle_tv){
           this.dismiss();
        }
    }
}
