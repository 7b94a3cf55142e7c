/*
 * Persists a list of ChoiceLanInfo entries through Hawk, all held in the lans list of one wrapper
 * ChoiceLanInfo stored under KEY. Each public method first calls ensureInit, then reads the
 * wrapper with an empty default and works on its list. The add and update methods then write the
 * whole wrapper back.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.quanera.fye.BaseApplication;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLanManager {

    public static String KEY = "choice_lan";
    private static ChoiceLanManager instance;
    /**
     * Set by each constructor call and read by ensureInit, which only instance methods call, so
     * Hawk is built only after an instance exists.
     */
    private static Context appContext;


    public ChoiceLanManager() {
        appContext = BaseApplication.getInstance();
    }

    public static ChoiceLanManager getInstance() {
        if (instance == null) {
            synchronized (ChoiceLanManager.class) {
                if (instance == null) {
                    instance = new ChoiceLanManager();
                }
            }
        }
        return instance;
    }

    private static void ensureInit() {
        if (!Hawk.isBuilt()) {
            Hawk.init(appContext).build();
        }
    }

    public void addLan(ChoiceLanInfo lanInfo) {
        ensureInit();
        // The list is read, appended to and written back, so the entry is saved only because the
        // modified wrapper is put again; duplicates are kept.
        ChoiceLanInfo choiceLanInfo = Hawk.get(KEY, new ChoiceLanInfo());
        if (choiceLanInfo.lans == null) {
            choiceLanInfo.lans = new ArrayList<>();
        }
        choiceLanInfo.lans.add(lanInfo);
        Hawk.put(KEY, choiceLanInfo);
    }

    public List<ChoiceLanInfo> getLans() {
        ensureInit();
        ChoiceLanInfo choiceLanInfo = Hawk.get(KEY, new ChoiceLanInfo());
        if (choiceLanInfo.lans == null) {
            return new ArrayList<ChoiceLanInfo>();
        }
        return choiceLanInfo.lans;
    }

    public ChoiceLanInfo findLanByTypeId(int typeId) {
        ensureInit();
        ChoiceLanInfo choiceLanInfo = Hawk.get(KEY, new ChoiceLanInfo());
        if (choiceLanInfo.lans == null) {
            choiceLanInfo.lans = new ArrayList<>();
        }
        // Linear scan that returns the first entry whose typeId matches, or null when none does or
        // nothing is stored yet.
        for (ChoiceLanInfo lanInfo : choiceLanInfo.lans) {
            if (lanInfo.typeId == typeId) {
                return lanInfo;
            }
        }
        return null;
    }

    public void clear() {
        ensureInit();
        if (Hawk.contains(KEY)) {
            Hawk.delete(KEY);
        }
    }

    public void updateLan(ChoiceLanInfo lanInfo) {
        ensureInit();
        ChoiceLanInfo choiceLanInfo = Hawk.get(KEY, new ChoiceLanInfo());
        if (choiceLanInfo.lans == null) {
            choiceLanInfo.lans = new ArrayList<>();
            choiceLanInfo.lans.add(lanInfo);
        } else {
            // id is used as a list index, so it must lie between 0 and size-1 or List.set throws
            // IndexOutOfBoundsException.
            choiceLanInfo.lans.set(lanInfo.id, lanInfo);
        }
        Hawk.put(KEY, choiceLanInfo);
    }


}
