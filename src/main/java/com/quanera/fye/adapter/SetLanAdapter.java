/*
 * Shows an array of language names as list rows, one text view per row. The array is supplied
 * through setLanguages before the list draws.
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

public class SetLanAdapter extends BaseAdapter {
    Context context;
    String[] languages;

    public SetLanAdapter(Context context) {
        this.context = context;
    }

    public void setLanguages(String[] languages) {
        this.languages = languages;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list asks for no rows until an array is set.
        return languages == null ? 0 : languages.length;
    }

    @Override
    public Object getItem(int i) {
        return languages[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and binds only when no row is offered for reuse; a recycled row gets its holder
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_set_lan, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text is set on every call, reused rows included, so a recycled row does not keep the
        // language it showed before.
        holder.mLanguageTv.setText(languages[position]);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.m_language_tv)
        TextView mLanguageTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
