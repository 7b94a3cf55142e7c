/*
 * Lists LanguageBean entries, showing each entry's en_nation when languageCode is "en" and its
 * nation otherwise. Callers set the list and the language code before the list draws rows. getView
 * recycles rows through a holder kept in the view tag.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.R;
import com.quanera.fye.network.bean.LanguageBean;

import java.util.List;

public class SoftLanguageAdapter extends BaseAdapter {

    Context context;
    List<LanguageBean> languages;
    /**
     * Must be set before the first getView, which calls equals on it. Only the exact value "en"
     * picks en_nation, so "EN" or "en-US" fall through to nation.
     */
    String languageCode;

    public SoftLanguageAdapter(Context context) {
        this.context = context;
    }

    public void setLanguages(List<LanguageBean> languages) {
        this.languages = languages;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return languages == null ? 0 : languages.size();
    }

    @Override
    public Object getItem(int i) {
        return languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_language2, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (languageCode.equals("en")) {
            holder.mNationTv.setText(languages.get(position).en_nation);
        } else {
            holder.mNationTv.setText(languages.get(position).nation);
        }
        return view;
    }

    /**
     * A new code affects only rows bound afterwards; rows already on screen keep their text until
     * the list binds them again.
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    static class ViewHolder {
        @BindView(R.id.m_nation_tv)
        TextView mNationTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
