/*
 * Bottom-anchored dialog offering four payment options and a cancel control. ButterKnife binds the
 * option rows and routes every click to onViewClicked. That method reports an option as an index
 * from 1 to 4 to the ItemClickListener and then dismisses; cancel only dismisses.
 */
package com.quanera.fye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;

public class PayDialog extends Dialog {

    @BindView(R.id.m_wx_ll)
    LinearLayout mWechatLl;
    @BindView(R.id.m_alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R.id.m_google_ll)
    LinearLayout mGoogleLl;
    @BindView(R.id.m_paypal_ll)
    LinearLayout mPaypalLl;
    Context context;
    int selectedIndex;
    ItemClickListener itemsClickListener;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Must be set before a payment row is clicked, because onViewClicked calls it without a null
     * check.
     */
    public void setItemsClickListener(ItemClickListener itemsClickListener) {
        this.itemsClickListener = itemsClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Binding runs after setContentView so the ids can be found under the decor view.
        ButterKnife.bind(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height from the content,
        // anchored to the bottom edge.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.m_wx_ll, R.id.m_alipay_ll, R.id.m_google_ll, R.id.m_paypal_ll, R.id.m_cancle_tv})
    public void onViewClicked(View view) {
        // Example: tapping the row with id m_alipay_ll calls onItemsClick(2) and then closes the
        // dialog.
        switch (view.getId()) {
            case R.id.m_wx_ll:
                itemsClickListener.onItemsClick(1);
                this.dismiss();
                break;
            case R.id.m_alipay_ll:
                itemsClickListener.onItemsClick(2);
                this.dismiss();
                break;
            case R.id.m_google_ll:
                itemsClickListener.onItemsClick(3);
                this.dismiss();
                break;
            case R.id.m_paypal_ll:
                itemsClickListener.onItemsClick(4);
                this.dismiss();
                break;
            case R.id.m_cancle_tv:
                this.dismiss();
                break;
        }
    }
}
