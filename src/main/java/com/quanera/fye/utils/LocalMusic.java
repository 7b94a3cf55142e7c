/*
 * Lists the device's audio by querying the media store once and mapping each row to an Mp3Info:
 * title, file path, display name and duration in ms. Durations are formatted through ApiConfig. A
 * query that throws, for example when access is denied, yields whatever rows were read before the
 * failure, possibly none.
 */
package com.quanera.fye.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixleno.baseutils.util.ApiConfig;
import com.quanera.fye.network.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

/** The audio files on the device, from the media store. */
public class LocalMusic {

    public static List<Mp3Info> getMp3Infos(Context context) {
        List<Mp3Info> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};
        // The cursor can be null when the provider is not available; the loop guard then leaves
        // the list empty.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER)) {
            while (cursor != null && cursor.moveToNext()) {
                Mp3Info info = new Mp3Info();
                // Indexes 0 to 3 follow the order of the columns array, so the two must change
                // together.
                info.setTitle(cursor.getString(0));
                info.setUrl(cursor.getString(1));
                info.setFileName(cursor.getString(2));
                info.setDuration(cursor.getLong(3));
                list.add(info);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Milliseconds as ApiConfig.formatDuration gives them, for example 65000 as "01:05". */
    public static String formatTime(int time) {
        return ApiConfig.formatDuration(time);
    }
}
