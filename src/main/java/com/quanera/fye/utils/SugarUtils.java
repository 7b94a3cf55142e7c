/*
 * Thin static wrappers over TransDao for saved language pairs and conversation history, each call
 * going to TransDao.getInstance(). A conversation is a SpeakGroup keyed by groupId. Its lines are
 * SpeakInfo rows whose speakId holds that groupId, which is how findSpeakByGroupId and
 * removeGroupByGroupId find them.
 */
package com.quanera.fye.utils;

import com.quanera.fye.db.TransDao;
import com.quanera.fye.network.bean.LansGroup;
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.network.bean.SpeakInfo;

import java.util.List;

/** The history calls of the screens, kept in trans.db through TransDao. */
public class SugarUtils {

    public static void addLanGroup(LansGroup group) {
        TransDao.getInstance().insertLansGroup(group);
    }

    public static boolean isExistLan(String type, String from, String code) {
        // True when the DAO returns at least one row for this type, from and code.
        return !TransDao.getInstance().queryLansGroupsByKey(type, from, code).isEmpty();
    }

    public static List<LansGroup> findLanGroup() {
        return TransDao.getInstance().queryLansGroups();
    }

    public static void deleteLanById(int id) {
        TransDao.getInstance().deleteLansGroup(id);
    }

    /** Adds one line of a conversation to the group it belongs to. */
    public static void addSpeak(String groupId, SpeakInfo info) {
        // speakId is overwritten, so the line joins the given group whatever the caller had set.
        info.speakId = groupId;
        TransDao.getInstance().insertSpeakInfo(info);
    }

    public static void addSpeakGroup(String groupId, String type, String name) {
        SpeakGroup group = new SpeakGroup();
        group.groupId = groupId;
        group.type = type;
        group.name = name;
        // Stored in seconds since the epoch, not milliseconds.
        group.timeStamp = System.currentTimeMillis() / 1000;
        TransDao.getInstance().insertSpeakGroup(group);
    }

    public static List<SpeakGroup> findSpeakGroupByType(int type) {
        // The number is turned into its decimal text, for example 2 becomes "2", to match the
        // string type that addSpeakGroup stores.
        return TransDao.getInstance().querySpeakGroups("" + type);
    }

    public static List<SpeakInfo> findSpeakByGroupId(String groupId) {
        return TransDao.getInstance().querySpeakInfos(groupId);
    }

    /** Removes a conversation and its lines. */
    public static void removeGroupByGroupId(String groupId) {
        // Group and lines are removed by two separate DAO calls keyed by the same groupId.
        TransDao.getInstance().deleteSpeakGroup(groupId);
        TransDao.getInstance().deleteSpeakInfo(groupId);
    }
}
