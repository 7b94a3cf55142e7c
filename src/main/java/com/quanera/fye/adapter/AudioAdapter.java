/*
 * Shows a list of tracks with two independent markers, the selected row and the playing row, each
 * kept as one position in this adapter. Row clicks and play-icon clicks update those positions,
 * tell the ToggleCallback, and redraw every row through notifyDataSetChanged. Replacing the list
 * clears both markers because old positions no longer point at the same tracks.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.callback.ToggleCallback;
import com.quanera.fye.network.bean.Mp3Info;
import com.quanera.fye.utils.LocalMusic;

import java.util.List;

/**
 * Local audio tracks: a tap on a row selects it (one at a time), the play icon asks the player to
 * play or pause that track.
 */
public class AudioAdapter extends BaseAdapter {
    Context context;
    List<Mp3Info> audios;
    ToggleCallback player;
    /**
     * -1 means no row; each marker is a single index, so at most one row holds it.
     */
    int selectedPosition = -1;
    int playingPosition = -1;

    public AudioAdapter(Context context) {
        this.context = context;
    }

    public void setAudios(List<Mp3Info> audios) {
        // setAudios does not redraw the list; callers call notifyDataSetChanged afterwards.
        this.audios = audios;
        selectedPosition = -1;
        playingPosition = -1;
    }

    public void setPlayer(ToggleCallback player) {
        this.player = player;
    }

    /** The selected row in the list shown now, -1 when none is selected. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return audios == null ? 0 : audios.size();
    }

    @Override
    public Object getItem(int position) {
        return audios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_audio, parent, false);
        }
        Mp3Info info = audios.get(position);
        TextView nameTv = view.findViewById(R.id.m_name_tv);
        TextView timeTv = view.findViewById(R.id.m_time_tv);
        ImageView playIv = view.findViewById(R.id.m_play_iv);
        ImageView selectIv = view.findViewById(R.id.m_select_iv);
        // The file name is shown when present, otherwise the track title.
        nameTv.setText(info.getFileName() == null ? info.getTitle() : info.getFileName());
        // The duration is narrowed to int for LocalMusic.formatTime.
        timeTv.setText(LocalMusic.formatTime((int) info.getDuration()));
        // Both icons are set on every bind because a recycled row keeps the previous row's images.
        playIv.setImageResource(position == playingPosition ? R.mipmap.icon_audio_pause : R.mipmap.icon_audio_play);
        selectIv.setImageResource(position == selectedPosition ? R.mipmap.icon_audio_selected : R.mipmap.icon_audio_unselected);
        // Selection is set even on the row already selected, and the callback then fires again.
        view.setOnClickListener(v -> {
            selectedPosition = position;
            if (player != null) {
                player.onSelect(position);
            }
            // notifyDataSetChanged rebinds all rows, so the previously selected row's icon is
            // cleared as well.
            notifyDataSetChanged();
        });
        playIv.setOnClickListener(v -> {
            // Tapping the playing row clears the marker, any other row becomes the playing one:
            // with row 2 playing, tapping row 2 sends its url with true and sets -1, while tapping
            // row 4 sends row 4's url with false and moves the marker to 4.
            boolean playing = position == playingPosition;
            playingPosition = playing ? -1 : position;
            if (player != null) {
                player.onToggle(info.getUrl(), playing);
            }
            notifyDataSetChanged();
        });
        return view;
    }
}
