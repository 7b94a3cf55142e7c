/*
 * Resolves a file or content Uri to a readable file path in three steps. A file Uri gives its path
 * directly. A content row with a readable _data path gives that path. Otherwise the content is
 * copied into the tmp folder under the document's display name. Returns null for a null Uri or
 * when the copy fails.
 */
package com.quanera.fye.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A file path for a picked document: its own path where it has one, else a copy in the tmp folder. */
public class UriToPathUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = "document";
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex("_data");
                // Many providers have no _data column or give paths the app cannot read, which is
                // why canRead is checked.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    // getName keeps only the last path segment, so "a/b.pdf" becomes "b.pdf" and
                    // the copy stays inside the tmp folder. An empty name, "." or ".." keeps the
                    // name "document".
                    String shown = new File(cursor.getString(display)).getName();
                    if (!shown.isEmpty() && !shown.equals(".") && !shown.equals("..")) {
                        name = shown;
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A later document with the same name overwrites this copy, because FileOutputStream
        // truncates.
        File copy = new File(CommonConfig.getTmpPath(), name);
        copy.getParentFile().mkdirs();
        // openInputStream throws FileNotFoundException, an IOException, when the content cannot be
        // opened; it is caught below.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            FileUtil.copy(in, out);
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
