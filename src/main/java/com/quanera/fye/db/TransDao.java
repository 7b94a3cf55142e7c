/*
 * Reads and writes the three translation tables named in TransSchema: translation-history rows
 * (LansGroup), conversation groups (SpeakGroup) and the utterances of a conversation (SpeakInfo).
 * Every method gets a handle from the shared TransDbHelper, runs one statement and closes the
 * handle before returning. Inserts copy bean fields into ContentValues keyed by column name.
 * Queries walk a Cursor and copy each row into a new bean, finding columns by name. Any exception
 * inside a call is caught and dropped, so writes report nothing and queries return the rows
 * collected before the failure, possibly an empty list.
 */
package com.quanera.fye.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanera.fye.db.schema.TransSchema;
import com.quanera.fye.network.bean.LansGroup;
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.network.bean.SpeakInfo;

import java.util.ArrayList;
import java.util.List;

public class TransDao {


    /**
     * Helper fetched once in the constructor; each method opens and closes its own database
     * through it.
     */
    TransDbHelper dbHelper;

    /**
     * Created lazily by getInstance; the public constructor can still make separate instances,
     * which all share the one TransDbHelper.
     */
    private static TransDao instance;

    public TransDao() {
        dbHelper = TransDbHelper.getInstance();
    }

    //实现TransDao的单例
    public static synchronized TransDao getInstance() {

        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new TransDao();
        }
        return instance;
    }

    //删除一条翻译历史
    public void deleteLansGroup(int ID) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // ID is an int, so it is written straight into the where clause: ID 7 gives "ID=7".
            // Because ID is the autoincrement primary key, this removes at most one row.
            db.delete(TransSchema.lansGroupTable, TransSchema.idColumn + "=" + ID, null);

        } catch (Exception e) {

        } finally {
            // The handle is closed after each call, so the next call reopens the database through
            // the helper.
            db.close();
        }
    }

    //插入一条翻译历史
    public void insertLansGroup(LansGroup group) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // ID is not put, so SQLite assigns the next autoincrement value.
            values.put(TransSchema.typeColumn, group.type);
            values.put(TransSchema.fromLansColumn, group.from);
            values.put(TransSchema.nationColumn, group.nation);
            values.put(TransSchema.codeColumn, group.code);
            values.put(TransSchema.textCode, group.text_code);
            values.put(TransSchema.enNationColumn, group.en_nation);

            // The row id returned by insert is discarded, so the bean's ID stays unset; its ID is
            // only seen by re-querying.
            db.insert(TransSchema.lansGroupTable, null, values);
        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    //删除一条会话聊天历史
    public void deleteSpeakInfo(String speakId) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // speakId is not unique in the schema, so this removes every utterance of the
            // conversation. The value is bound as a ? argument.
            db.delete(TransSchema.speakInfoTable, TransSchema.speakIdColumn + "=?", new String[]{speakId});

        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    //删除一个群聊天
    public void deleteSpeakGroup(String speakGroupId) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // Removes every SpeakGroup row that has this groupId, since groupId is not unique.
            db.delete(TransSchema.speakGroupTable, TransSchema.groupIdColumn + "=?", new String[]{speakGroupId});

        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    //插入一个群聊天
    public void insertSpeakGroup(SpeakGroup speakGroup) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TransSchema.groupIdColumn, speakGroup.groupId);
            // This value fills the LONG column that orders querySpeakGroups newest first.
            values.put(TransSchema.timeStampColumn, speakGroup.timeStamp);
            values.put(TransSchema.nameColumn, speakGroup.name);
            values.put(TransSchema.typeColumn, speakGroup.type);

            db.insert(TransSchema.speakGroupTable, null, values);

        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    //按类型查询群聊天,按时间倒序
    @SuppressLint("Range")
    public List<SpeakGroup> querySpeakGroups(String type) {
        SQLiteDatabase db = null;
        List<SpeakGroup> groups = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Only rows whose type equals the argument are returned, largest timeStamp first. For
            // example, timeStamps 100 and 300 come back as 300, then 100.
            String sql = "SELECT * FROM " + TransSchema.speakGroupTable + " where  " + TransSchema.typeColumn + " = ? " + " order by " +
                    TransSchema.timeStampColumn + " DESC";
            cursor = db.rawQuery(sql, new String[]{type});

            // A fresh cursor sits before the first row, so moveToNext both advances and tells when
            // the rows run out.
            while (cursor != null && cursor.moveToNext()) {
                SpeakGroup group = new SpeakGroup();
                group.ID = cursor.getInt(cursor.getColumnIndex(TransSchema.idColumn));
                group.groupId = cursor
                        .getString(cursor
                                .getColumnIndex(TransSchema.groupIdColumn));
                group.timeStamp = cursor.getLong(cursor
                        .getColumnIndex(TransSchema.timeStampColumn));
                group.name = cursor.getString(cursor
                        .getColumnIndex(TransSchema.nameColumn));
                group.type = cursor.getString(cursor
                        .getColumnIndex(TransSchema.typeColumn));

                groups.add(group);
            }
        } catch (Exception e) {
        }

        // Cleanup runs in its own try block, so an error while closing does not escape, and the
        // list is returned either way.
        try {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
        } catch (Exception e) {

        }
        return groups;
    }

    //查询全部翻译历史,按ID倒序
    @SuppressLint("Range")
    public List<LansGroup> queryLansGroups() {
        SQLiteDatabase db = null;
        List<LansGroup> groups = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            // AUTOINCREMENT IDs only grow and are never reused, so ID DESC lists the most recently
            // inserted history first.
            String sql = "SELECT * FROM " + TransSchema.lansGroupTable + " order by " +
                    TransSchema.idColumn + " DESC";
            cursor = db.rawQuery(sql, null);

            while (cursor != null && cursor.moveToNext()) {
                LansGroup group = new LansGroup();
                group.ID = cursor.getInt(cursor.getColumnIndex(TransSchema.idColumn));
                group.type = cursor
                        .getString(cursor
                                .getColumnIndex(TransSchema.typeColumn));
                group.from = cursor.getString(cursor
                        .getColumnIndex(TransSchema.fromLansColumn));
                group.nation = cursor.getString(cursor
                        .getColumnIndex(TransSchema.nationColumn));

                group.code = cursor.getString(cursor
                        .getColumnIndex(TransSchema.codeColumn));
                group.text_code = cursor.getString(cursor
                        .getColumnIndex(TransSchema.textCode));
                group.en_nation = cursor.getString(cursor
                        .getColumnIndex(TransSchema.enNationColumn));

                groups.add(group);
            }
        } catch (Exception e) {
        }

        try {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
        } catch (Exception e) {

        }
        return groups;
    }

    //插入一段会话聊天
    public void insertSpeakInfo(SpeakInfo speakInfo) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TransSchema.speakIdColumn, speakInfo.speakId);
            values.put(TransSchema.stateColumn, speakInfo.state);
            // asrIndex is stored in a TEXT column and read back as a String.
            values.put(TransSchema.asrIndexColumn, speakInfo.asrIndex);
            values.put(TransSchema.asrTextColumn, speakInfo.asrText);
            values.put(TransSchema.asrTrans, speakInfo.asrTrans);

            db.insert(TransSchema.speakInfoTable, null, values);
        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    //查询翻译历史
    @SuppressLint("Range")
    public List<LansGroup> queryLansGroupsByKey(String type, String from, String code) {
        SQLiteDatabase db = null;
        List<LansGroup> groups = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            // A row matches only when type, from_lans and code all equal the arguments. There is
            // no ORDER BY, so SQLite chooses the row order.
            String sql = "SELECT * FROM " + TransSchema.lansGroupTable + " where (" +
                    TransSchema.typeColumn + " = ? and " + TransSchema.fromLansColumn + " = ? and " +
                    TransSchema.codeColumn + " = ?)";
            cursor = db.rawQuery(sql, new String[]{type, from, code});

            while (cursor != null && cursor.moveToNext()) {
                LansGroup group = new LansGroup();
                group.ID = cursor.getInt(cursor.getColumnIndex(TransSchema.idColumn));
                group.type = cursor
                        .getString(cursor
                                .getColumnIndex(TransSchema.typeColumn));
                group.from = cursor.getString(cursor
                        .getColumnIndex(TransSchema.fromLansColumn));
                group.nation = cursor.getString(cursor
                        .getColumnIndex(TransSchema.nationColumn));

                group.code = cursor.getString(cursor
                        .getColumnIndex(TransSchema.codeColumn));
                group.text_code = cursor.getString(cursor
                        .getColumnIndex(TransSchema.textCode));
                group.en_nation = cursor.getString(cursor
                        .getColumnIndex(TransSchema.enNationColumn));

                groups.add(group);
            }
        } catch (Exception e) {
        }

        try {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
        } catch (Exception e) {

        }
        return groups;
    }

    //查询会话聊天
    @SuppressLint("Range")
    public List<SpeakInfo> querySpeakInfos(String speakId) {
        SQLiteDatabase db = null;
        List<SpeakInfo> infos = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            // There is no ORDER BY, so utterances come back in whatever order SQLite returns them.
            String sql = "SELECT * FROM " + TransSchema.speakInfoTable + " where " +
                    TransSchema.speakIdColumn + " = ? ";
            cursor = db.rawQuery(sql, new String[]{speakId});

            while (cursor != null && cursor.moveToNext()) {
                SpeakInfo info = new SpeakInfo();
                info.ID = cursor.getInt(cursor.getColumnIndex(TransSchema.idColumn));
                info.speakId = cursor
                        .getString(cursor
                                .getColumnIndex(TransSchema.speakIdColumn));
                info.state = cursor.getString(cursor
                        .getColumnIndex(TransSchema.stateColumn));
                info.asrIndex = cursor.getString(cursor
                        .getColumnIndex(TransSchema.asrIndexColumn));

                info.asrText = cursor.getString(cursor
                        .getColumnIndex(TransSchema.asrTextColumn));
                info.asrTrans = cursor.getString(cursor
                        .getColumnIndex(TransSchema.asrTrans));

                infos.add(info);
            }

        } catch (Exception e) {
        }

        try {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
        } catch (Exception e) {

        }
        return infos;
    }

}
