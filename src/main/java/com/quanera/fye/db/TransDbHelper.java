/*
 * Owns the SQLite file for translation history and conversations, and creates all three tables the
 * first time that file is opened. One instance is shared through getInstance, built from the
 * application context and the voice data directory at schema version 1.
 */
package com.quanera.fye.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.utils.CommonConfig;

public class TransDbHelper extends SQLiteOpenHelper {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static TransDbHelper instance;


    public TransDbHelper() {
        // The file name is appended with no separator, so getVoiceDataDir() must end with one.
        // For example, "/a/voice/" gives "/a/voice/trans.db".
        super(BaseApplication.getInstance(), CommonConfig.getVoiceDataDir() + "trans.db", null, 1);
    }

    public static synchronized TransDbHelper getInstance() {

        if (instance == null) {
            instance = new TransDbHelper();
        }
        return instance;
    }

    /**
     * With version 1 passed to the constructor, this is not called. A higher version would reach
     * this body, which leaves the tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is created separately with IF NOT EXISTS, so the order of the three calls
        // does not matter.
        this.createLansGroupTable(db);
        this.createSpeakGroupTable(db);
        this.createSpeakInfoTable(db);
    }

    private void createLansGroupTable(SQLiteDatabase database) {
        // These literal table and column names must equal the TransSchema constants, because
        // TransDao reads columns by those names.
        final String sql = "CREATE TABLE IF NOT EXISTS " + "LansGroup" + " (" + "ID INTEGER PRIMARY KEY AUTOINCREMENT," + "type" + " TEXT,"
                + "from_lans" + " TEXT," + "nation" + " TEXT," + "code" + " TEXT," + "text_code" + " TEXT," + "en_nation" + " TEXT" + ")";
        database.execSQL(sql);
    }

    private void createSpeakInfoTable(SQLiteDatabase database) {
        final String sql = "CREATE TABLE IF NOT EXISTS " + "SpeakInfo" + " (" + "ID INTEGER PRIMARY KEY AUTOINCREMENT," + "speakId" + " TEXT,"
                + "state" + " TEXT," + "asrIndex" + " TEXT," + "asrText" + " TEXT," + "asrTrans" + " TEXT" + ")";
        database.execSQL(sql);
    }

    private void createSpeakGroupTable(SQLiteDatabase database) {
        // Under SQLite's type-affinity rules the declared type LONG has NUMERIC affinity, so long
        // timestamps are stored as integers and sort numerically.
        final String sql = "CREATE TABLE IF NOT EXISTS " + "SpeakGroup" + " (" + "ID INTEGER PRIMARY KEY AUTOINCREMENT," + "groupId" + " TEXT,"
                + "timeStamp" + " LONG," + "name" + " TEXT," + "type" + " TEXT" + ")";
        database.execSQL(sql);
    }
}
