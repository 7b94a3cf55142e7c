/*
 * Renders one of several pick lists in a RecyclerView and reports a tapped row through
 * ResultCallback. The type field selects both the data list and the fields used: contacts, dialing
 * prefixes, groups, or languages for any other value. Displayed names follow the "language"
 * setting read from SPUtils: exactly "en" shows English names, and anything else, including the
 * default "zh-CN", shows Chinese ones. The caller sets the type, the matching list and the
 * listener before rows are bound, because onBindViewHolder and getItemCount read all three.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanera.fye.callback.ResultCallback;
import com.quanera.fye.R;
import com.quanera.fye.network.bean.LanguageInfo;
import com.quanera.fye.network.bean.LansGroup;
import com.quanera.fye.utils.SPUtils;

import java.util.List;

public class LanguageAdapter2 extends RecyclerView.Adapter<LanguageAdapter2.LanguageViewHolder> {

    /**
     * Read only when type is 3; every other type reads languages instead.
     */
    List<LansGroup> groups;
    List<LanguageInfo> languages;
    Context context;
    int type;// 1 contacts, 2 dialing prefixes, 3 groups, any other value languages
    /**
     * Called from every row's click handler without a check, so it must be set before any row is
     * tapped.
     */
    ResultCallback listener;

    public LanguageAdapter2(Context context) {
        this.context = context;
    }

    public void setGroups(List<LansGroup> groups) {
        this.groups = groups;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, final int position) {
        if (type == 1) {
            holder.countryTv.setText(languages.get(position).contactName);
            holder.countryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Contact rows report the contact name together with its mobiles through
                    // onList rather than onDetails.
                    listener.onList(languages.get(position).contactName, languages.get(position).mobiles);
                }
            });
        } else if (type == 2) {
            // The prefix mode is the only one that shows the code column, filled with the dialing
            // prefix.
            holder.codeTv.setVisibility(View.VISIBLE);
            holder.codeTv.setText(languages.get(position).prefix);
            // The comparison is exact, so a stored value such as "en-US" still falls through to
            // the Chinese name.
            if (SPUtils.get("language", "zh-CN").equals("en"))
                holder.countryTv.setText(languages.get(position).en);
            else
                holder.countryTv.setText(languages.get(position).zh);
            holder.countryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the Chinese name, the English name and the prefix; the fourth
                    // argument is always an empty string in this mode.
                    listener.onDetails(languages.get(position).zh, languages.get(position).en, languages.get(position).prefix, "");
                }
            });
        } else if (type == 3) {
            if (SPUtils.get("language", "zh-CN").equals("en"))
                holder.countryTv.setText(groups.get(position).en_nation);
            else
                holder.countryTv.setText(groups.get(position).nation);
            holder.countryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Group rows use the same four-argument slot order as the other modes: Chinese
                    // name, English name, code, then text_code.
                    listener.onDetails(groups.get(position).nation, groups.get(position).en_nation, groups.get(position).code, groups.get(position).text_code);
                }
            });
        } else {
            if (SPUtils.get("language", "zh-CN").equals("en"))
                holder.countryTv.setText(languages.get(position).en);
            else
                holder.countryTv.setText(languages.get(position).zh);
            holder.countryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Language rows pass language and language_bd as the third and fourth
                    // arguments.
                    listener.onDetails(languages.get(position).zh, languages.get(position).en, languages.get(position).language, languages.get(position).language_bd);
                }
            });
        }

    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // The count follows the same list that binding reads: with type 3 and groups unset, the
        // count is 0 even if languages holds five entries.
        if (type == 3)
            return groups == null ? 0 : groups.size();
        return languages == null ? 0 : languages.size();
    }

    public void setLanguages(List<LanguageInfo> languages) {
        this.languages = languages;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_language, parent, false);
        LanguageViewHolder holder = new LanguageViewHolder(view);
        return holder;
    }

    /**
     * Holds both text views for a row; codeTv is written only in the prefix mode.
     */
    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView countryTv;
        TextView codeTv;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            countryTv = itemView.findViewById(R.id.m_country_tv);
            codeTv = itemView.findViewById(R.id.m_code_tv);
        }
    }

}
