/*
 * Shows selectable titles in a RecyclerView. The entry at selectedPosition is drawn with a themed
 * background and white text, and the others with the title color and no background. A tap passes
 * its position to the listener. The adapter never changes selectedPosition itself, so the caller
 * must update that public field and refresh the list to move the highlight.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;

import java.util.List;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {

    Context context;
    /**
     * Defaults to 0, so the first title is highlighted until the caller changes it.
     */
    public int selectedPosition;
    List<String> titles;
    ItemClickListener itemClickListener;

    public StyleAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        if (selectedPosition == position) {
            holder.mLanguageTv.setBackgroundResource(R.drawable.rect_theme_15);
            holder.mLanguageTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.mLanguageTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            // Resource 0 removes the background; this is needed because a recycled holder may
            // still carry the highlight from another position.
            holder.mLanguageTv.setBackgroundResource(0);
        }
        holder.mLanguageTv.setText(titles.get(position));
        // The listener is replaced on each bind so that it captures this bind's position.
        holder.mLanguageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemsClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the layout's own params
        // without adding the view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_style, viewGroup, false);
        return new StyleHolder(view);
    }

    class StyleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.m_language_tv)
        TextView mLanguageTv;

        public StyleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
