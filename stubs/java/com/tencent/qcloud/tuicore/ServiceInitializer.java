// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): the TUIKit modules are not served as libraries.
// Written from the calls of the app and of its com/tencent pages.
package com.tencent.qcloud.tuicore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A module's start-up hook: declared as a provider in the manifest, so it runs init when the app
 * process starts.
 */
public class ServiceInitializer extends ContentProvider {
    public void init(Context context) {
    }

    /** The application context of the running process. */
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onCreate() {
        init(getContext().getApplicationContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
