/*
 * Shows a full-screen, focusable popup with a wheel of languages from LanguageManager, enlarging
 * the text of the centered item and shrinking the rest. The constructor reads the saved "language"
 * code (default "zh-CN"), applies it with Utils.setLanguage, builds the adapter and starts the
 * wheel at index 3. Each wheel change records the centered item's name and index. When scrolling
 * stops, the optional LanguageSelectListener gets the LanguageBean under the wheel. The confirm
 * image only dismisses the popup.
 */
package com.quanera.fye.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanera.fye.R;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.widget.wheelview.OnWheelScrollListener;
import com.ixleno.baseutils.widget.wheelview.WheelChangedListener;
import com.ixleno.baseutils.widget.wheelview.WheelView;
import com.ixleno.baseutils.widget.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialog2 extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private WheelView languageWheel;//语言
    private ImageView sureButton;

    /**
     * Sizes passed to the adapter and used by updateTextSizes for the centered item versus the
     * rest.
     */
    private int selectedTextSize=18;
    private int normalTextSize=13;


    List<LanguageBean> languages;

    /**
     * Saved language code; "en" makes the wheel show en_nation names, and anything else shows
     * nation.
     */
    String languageCode;


    LanguageAdapter2 languageAdapter;
    String selectedName;
    /**
     * Text and index of the latest centered item, set on each wheel change.
     */
    int selectedIndex;
    LanguageSelectListener itemSelectListener;
    public LanguageDialog2(Context context){
        super(context);
        mContext=context;
        View inflate = View.inflate(context, R.layout.dialog_choice_lans, null);
        sureButton = (ImageView) inflate.findViewById(R.id.m_sure_iv);
        languageWheel = (WheelView) inflate.findViewById(R.id.lans_wv);

        setContentView(inflate);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setBackgroundDrawable(null);
        sureButton.setOnClickListener(this);

        languageCode=(String) SPUtils.get("language","zh-CN");
        Utils.setLanguage(mContext,languageCode);
        // The list is the data_list.to entries of the language data fetched with
        // CoinConfig.itemSixCount.
        languages = LanguageManager.getInstance().getLanguage(CoinConfig.itemSixCount).data_list.to;
        languageWheel.setShadowColors(
                ContextCompat.getColor(mContext, R.color.transparent)
                , ContextCompat.getColor(mContext, R.color.transparent),
                ContextCompat.getColor(mContext, R.color.transparent));

        languageAdapter=new LanguageAdapter2(mContext, languages, 0,selectedTextSize,normalTextSize);
        languageWheel.setVisibleItems(5);
        languageWheel.setViewAdapter(languageAdapter);
        // Starts centered on index 3 with animation, whatever the saved language is.
        languageWheel.setCurrentItem(3, true);
        languageWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the centered item's text from the adapter and resizes every item view to
                // match it.
                String currentText = (String) languageAdapter.getItemText(wheel.getCurrentItem());
                selectedName =currentText;
                updateTextSizes(currentText,languageAdapter);
                selectedIndex=wheel.getCurrentItem();
            }
        });
        languageWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) languageAdapter.getItemText(wheel.getCurrentItem());

                updateTextSizes(currentText,languageAdapter);

                // The listener is optional and gets only the LanguageBean at the final position;
                // the other arguments are always 0, 0, false, false.
                if (null != itemSelectListener)
                    itemSelectListener.onLanguageSelected(0,0,false,false, languages.get(wheel.getCurrentItem()));
            }
        });

    }

    public void setOnLanguageChangeListener(LanguageSelectListener listener){
        this.itemSelectListener=listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_sure_iv:
                dismiss();
                break;
        }
    }


    /**
     * Matches by displayed text, so every item view with the same text gets the selected size.
     * Each item view must be a TextView for the cast to work.
     */
    public void updateTextSizes(String text, LanguageAdapter2 adapter){
        ArrayList<View> arrayList=adapter.getItemViews();
        int size=arrayList.size();
        for (int i = 0; i <size ; i++) {

            TextView textview = (TextView) arrayList.get(i);
            String textviewText = textview.getText().toString();
            if (text.equals(textviewText)){
               textview.setTextSize(selectedTextSize);
            }else {
                textview.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * Wheel adapter over the language list that uses the item_birth_year layout and puts the text
     * in its tempValue view.
     */
    private class LanguageAdapter2 extends AbstractWheelAdapter {
        List<LanguageBean> languageList;
        protected LanguageAdapter2(Context context, List<LanguageBean> languageList, int current, int selectedTextSize, int normalTextSize) {
            super(context, R.layout.item_birth_year, 0, current, selectedTextSize, normalTextSize);
            this.languageList = languageList;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return languageList.size();
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            return super.getItemView(index, convertView, parent);
        }
        @Override
        protected CharSequence getItemText(int index) {
            // An empty list gives an empty string; otherwise the English or native name is chosen
            // by languageCode.
            if (languageList.size()>0){
                if (languageCode.equals("en")){
                    return "" + languageList.get(index).en_nation;
                }else {
                    return languageList.get(index).nation+"";
                }
            }
            return "";
        }
    }

}
