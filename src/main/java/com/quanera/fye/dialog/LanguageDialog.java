/*
 * Bottom sheet for choosing the source (left) and target (right) language of a translation pair.
 * setChoice must run before the dialog is shown, because onCreate reads the pair from the
 * ChoiceLanInfo and the language list from LanguageManager by choiceIndex. The two tabs set
 * languageMode (1 for source, 2 for target), the swap button exchanges the sides, and picking a
 * row reports it through LanguageSelectListener. Closing without a pick still reports when a
 * change is pending. The changed flag is shared by the row handler, the swap button and onDismiss.
 */
package com.quanera.fye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanera.fye.R;
import com.quanera.fye.adapter.SoftLanguageAdapter;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.widget.GradientView;

import java.util.List;

/**
 * 选择源语言和目标语言的弹框
 */
public class LanguageDialog extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_left_language_tv)
    GradientView mLeftLanguageTv;
    @BindView(R.id.m_right_language_tv)
    GradientView mRightLanguageTv;
    @BindView(R.id.m_language_lv)
    ListView mLanguageLv;
    Context context;
    SoftLanguageAdapter adapter;
    LanguageSelectListener callback;
    String language;
    List<LanguageBean> languageList;
    /**
     * 1 means the left (source) side is being edited and 2 the right (target) side; updateColors
     * highlights the matching tab.
     */
    int languageMode;
    int choiceIndex;
    ChoiceLanInfo choiceInfo;
    String fromDisplayName;
    String toDisplayName;
    String fromNation;
    String fromEnNation;
    String fromTextCode;
    String toNation;
    String toEnNation;
    String toTextCode;
    int groupIndex;
    /**
     * This becomes true when the sides are swapped or when the picked language equals the other
     * side. It is passed to the callback and also decides whether onDismiss reports.
     */
    boolean changed=false;
    /**
     * This is set once a row is picked, and onDismiss passes it on.
     */
    boolean itemChosen=false;
    boolean suppressDismiss=false;

    public LanguageDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context=context;
    }



    /**
     * The active tab gets white text on #FF6464 and the other tab gets #333333 on #E3ECFF. Mode 1
     * highlights the left tab; any other value highlights the right.
     */
    private void updateColors(){
        if (languageMode == 1) {
            mLeftLanguageTv.setContentColor(Color.parseColor("#FFFFFF"));
            mLeftLanguageTv.setBgColor(Color.parseColor("#FF6464"));
            mRightLanguageTv.setContentColor(Color.parseColor("#333333"));
            mRightLanguageTv.setBgColor(Color.parseColor("#E3ECFF"));
        } else {
            mLeftLanguageTv.setContentColor(Color.parseColor("#333333"));
            mLeftLanguageTv.setBgColor(Color.parseColor("#E3ECFF"));
            mRightLanguageTv.setContentColor(Color.parseColor("#FFFFFF"));
            mRightLanguageTv.setBgColor(Color.parseColor("#FF6464"));
        }
    }

    /**
     * This only stores the values, which onCreate reads once. Calls made after the dialog was
     * first created do not update the views.
     */
    public void setChoice(int choiceIndex,int groupIndex, int languageMode, ChoiceLanInfo choice){
        this.choiceIndex=choiceIndex;
        this.groupIndex=groupIndex;
        this.languageMode=languageMode;
        this.choiceInfo=choice;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setOnDismissListener(this);
        // The saved UI language, defaulting to zh-CN, is applied before any strings are fetched,
        // so the title follows the app setting.
        language=(String)SPUtils.get("language", "zh-CN");
        Utils.setLanguage(context, language);
        mTitleTv.setText(context.getString(R.string.选择语言));
        // The list shown is the 'to' list of the entry at choiceIndex, in both modes.
        languageList = LanguageManager.getInstance().getLanguage(choiceIndex).data_list.to;
        fromNation = choiceInfo.fromLan.nation;
        toNation = choiceInfo.toLan.nation;
        fromEnNation = choiceInfo.fromLan.en_nation;
        toEnNation = choiceInfo.toLan.en_nation;
        fromTextCode=choiceInfo.fromLan.text_code;
        toTextCode=choiceInfo.toLan.text_code;
        // Only the exact code "en" shows English nation names; every other language shows the
        // nation field.
        if(language.equals("en")) {
            fromDisplayName = fromEnNation;
            toDisplayName = toEnNation;
        } else {
            fromDisplayName = fromNation;
            toDisplayName = toNation;
        }
        mLeftLanguageTv.setText(fromDisplayName);
        mRightLanguageTv.setText(toDisplayName);
        updateColors();
        adapter=new SoftLanguageAdapter(context);
        adapter.setLanguageCode(language);
        adapter.setLanguages(languageList);
        mLanguageLv.setAdapter(adapter);
        mLanguageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking, for one side, the language that is currently on the other side sets
                // changed. For example, in mode 1 with target code X, tapping a row whose code is
                // X sets changed to true. The flag is never cleared here, so an earlier swap also
                // leaves it true.
                if(languageMode==1 && languageList.get(position).text_code.equals(toTextCode)){
                    changed=true;
                } else if(languageMode==2 && languageList.get(position).text_code.equals(fromTextCode)){
                    changed=true;
                }
                itemChosen=true;
                // The picked bean is reported with itemChosen true. When changed is true, the
                // onDismiss triggered next calls the callback a second time with a null bean.
                callback.onLanguageSelected(groupIndex, languageMode, changed, true, languageList.get(position));
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // On close, only a pending change is reported, and with a null language; closing with no
        // change reports nothing.
        if(!suppressDismiss){
            if(changed){
                callback.onLanguageSelected(groupIndex, languageMode, changed, itemChosen, null);
            }
        }
    }

    @OnClick({R.id.m_left_language_tv, R.id.m_close_iv, R.id.m_right_language_tv, R.id.m_change_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_left_language_tv:
                // Switching tabs only changes which side the next pick applies to; the list stays
                // the same.
                if(languageMode==2){
                    languageMode=1;
                }
                updateColors();
                break;
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_right_language_tv:
                if(languageMode==1){
                    languageMode=2;
                }
                updateColors();
                break;
            case R.id.m_change_tv:
                // The display name, nation, English nation and text code are swapped together so
                // the four values stay paired for each side.
                String tmp1=fromDisplayName;
                fromDisplayName=toDisplayName;
                toDisplayName=tmp1;
                tmp1=fromNation;
                fromNation=toNation;
                toNation=tmp1;
                tmp1=fromEnNation;
                fromEnNation=toEnNation;
                toEnNation=tmp1;
                tmp1=fromTextCode;
                fromTextCode=toTextCode;
                toTextCode=tmp1;
                mLeftLanguageTv.setText(fromDisplayName);
                mRightLanguageTv.setText(toDisplayName);
                // This toggles the flag, so two swaps cancel out and a pair back in its starting
                // order reports no change on dismiss.
                if(!changed) {
                    changed=true;
                } else {
                    changed=false;
                }
                break;
        }
    }

    /**
     * The callback must be set before any pick or any close with a pending change, because it is
     * called without a null check.
     */
    public void setCallback(LanguageSelectListener callback) {
        this.callback = callback;
    }
}
