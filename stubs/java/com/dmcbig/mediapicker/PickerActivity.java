// Stand-in for the dmcBig MediaPicker library, which no registry here serves: lists the device's
// images (select_mode 100), images and videos (101) or videos (102) from MediaStore, newest first within each kind;
// tapping rows picks up to max_select_count of them, and "完成" returns them as "select_result".
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

public class PickerActivity extends Activity {
    private final ArrayList<Media> media = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra("select_mode", 101);
        final int max = getIntent().getIntExtra("max_select_count", 40);
        if (mode != 102) load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (mode != 100) load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        listView = new ListView(this);
        listView.setChoiceMode(max == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> names = new ArrayList<>();
        for (Media m : media) names.add(m.name);
        // The library shows a grid of thumbnails; this stub lists only the display names as
        // checkable text rows.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > max) listView.setItemChecked(position, false);
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        done.setOnClickListener(v -> {
            ArrayList<Media> picked = new ArrayList<>();
            for (int i = 0; i < media.size(); i++) {
                if (listView.isItemChecked(i)) picked.add(media.get(i));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
            finish();
        });
    }

    private void load(Uri uri, int type) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                media.add(new Media(c.getString(0), c.getString(1), type, c.getLong(2)));
            }
        } catch (SecurityException e) {
            // without the read permission the list stays empty
        }
    }
}
