/*
 * Dialog that lists phone numbers in a ListView through PhoneAdapter and lets the user mark one
 * and confirm. Confirming passes the selected row position to ItemClickListener. setPhoneNumbers
 * must be called before the dialog is first created, because onCreate hands the list to the
 * adapter only once. setListener must be called before confirm is tapped. The selection is a
 * position index kept both in this dialog and in the adapter's highlight.
 */
package com.quanera.fye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.adapter.PhoneAdapter;
import com.quanera.fye.utils.Utils;

import java.util.List;

/**
 * 选择手机号的弹框
 */

public class ChooseMobileDialog extends Dialog {
    @BindView(R.id.m_phone_lv)
    ListView mPhoneLv;
    @BindView(R.id.m_cancle_tv)
    TextView mCanclev;
    @BindView(R.id.m_sure_tv)
    TextView mSureTv;
    Context context;
    List<String> phoneNumbers;
    ItemClickListener listener;
    PhoneAdapter adapter;
    /**
     * This is an int field that starts at 0, so confirming without tapping a row reports position
     * 0.
     */
    int selectedIndex;

    public ChooseMobileDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_mobile);
        ButterKnife.bind(this);
        // The dialog is 60dp narrower than the screen, and its height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new PhoneAdapter(context);
        // The adapter receives this list reference here only; replacing the list with
        // setPhoneNumbers after creation does not reach the adapter.
        adapter.setPhones(phoneNumbers);
        mPhoneLv.setAdapter(adapter);
    }


    @OnClick({R.id.m_cancle_tv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_tv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                // listener is called without a null check, so setListener must have run before
                // confirm is tapped.
                listener.onItemsClick(selectedIndex);
                dismiss();
                break;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Tapping the row that is already selected does nothing. Otherwise the index is stored and the
     * adapter is redrawn so the highlight moves. For example, with 0 selected, tapping row 2 sets
     * selectedIndex to 2 and refreshes the list.
     */
    @OnItemClick(R.id.m_phone_lv)
    public void OnItemClick(int position) {
        if (selectedIndex != position) {
            selectedIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }
}
