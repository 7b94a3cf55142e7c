/*
 * Keeps a single AudioInfo record in Hawk under audioKey, whose list field holds the saved audio
 * entries with the newest first. Every method calls initStorage before touching Hawk, reads the
 * whole record, changes it, and writes it back. initStorage depends on the static context that
 * only the constructor sets, so getInstance must run before any storage call.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.network.bean.AudioInfo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AudioManager {
    private static AudioManager instance;
    private static Context context;
    public static String audioKey = "audio";

    public AudioManager() {
        context = BaseApplication.getInstance();
    }

    public static AudioManager getInstance() {
        if (null == instance) {
            synchronized (AudioManager.class) {
                if (null == instance) {
                    instance = new AudioManager();
                }
            }
        }
        return instance;
    }

    public static void initStorage() {
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }
    }

    public void addAudio(AudioInfo audioInfo) {
        initStorage();
        AudioInfo info = Hawk.get(audioKey, new AudioInfo());
        if (info.list == null) {
            info.list = new ArrayList<>();
        }
        // Inserting at index 0 keeps the newest entry first, so getAudioList returns entries in
        // reverse order of addition.
        info.list.add(0, audioInfo);
        Hawk.put(audioKey, info);
    }

    public void updateAudio(AudioInfo audioInfo) {
        initStorage();
        AudioInfo info = Hawk.get(audioKey, new AudioInfo());
        List<AudioInfo> list = info.list;
        if (list != null) {
            // The incoming id is used as a list position, so it must be between 0 and size-1 or
            // set throws. When nothing has been stored yet, list is null and the update is
            // dropped.
            list.set(audioInfo.id, audioInfo);
            Hawk.put(audioKey, info);
        }
    }

    public List<AudioInfo> getAudioList() {
        initStorage();
        AudioInfo info = Hawk.get(audioKey, new AudioInfo());
        // Returns a fresh empty list rather than null when nothing is stored. Changes made to the
        // returned list are saved only through addAudio or updateAudio.
        if (info.list == null) {
            return new ArrayList<>();
        }
        return info.list;
    }

    public void clearAudio(){
        initStorage();
        if (Hawk.contains(audioKey)){
            Hawk.delete(audioKey);
        }
    }
}
