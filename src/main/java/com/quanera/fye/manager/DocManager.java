/*
 * Persists documents in Hawk under "docs" inside one DocInfo container whose list field holds the
 * entries. Each change reads the whole container, edits its list and writes it back. removeDoc
 * also posts an RxBus "refresh" event carrying PlayRequest("updata_doc") so listeners can reload.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.network.bean.DocInfo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class DocManager {
    private static Context context;
    private static DocManager instance;//定义私有单例
    public static String docsKey = "docs";

    public DocManager() {
        context = BaseApplication.getInstance();
    }

    public static DocManager getInstance() {
        if (instance == null) {
            synchronized (DocManager.class) {
                if (instance == null) {
                    instance = new DocManager();
                }
            }
        }
        return instance;
    }

    /**
     * 未初始化时初始化 Hawk
     */
    public static void initHawk() {
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }


    }

    /**
     * 添加文档
     */
    public void addDoc(DocInfo docInfo) {
        DocManager.initHawk();
        // The default container has no list yet, so one is created before the first insert.
        DocInfo docInfoSave = Hawk.get(docsKey, new DocInfo());
        if (docInfoSave.list == null) {
            docInfoSave.list = new ArrayList<>();
        }
        // Inserting at index 0 keeps the newest first, and nothing checks for an existing entry
        // with the same id.
        docInfoSave.list.add(0, docInfo);
        Hawk.put(docsKey, docInfoSave);

    }

    /**
     * 删除
     */
    public void removeDoc(DocInfo docInfo) {
        DocManager.initHawk();
        DocInfo docInfoSave = Hawk.get(docsKey, new DocInfo());
        if (docInfoSave.list != null) {
            for (int i = 0; i < docInfoSave.list.size(); i++) {
                // Only the first entry with a matching id is removed.
                if (docInfoSave.list.get(i).id == docInfo.id) {
                    docInfoSave.list.remove(i);
                    break;
                }
            }
            // The container is written back and the event posted even when no id matched.
            Hawk.put(docsKey, docInfoSave);
            RxBus.get()
                    .post("refresh", new PlayRequest("updata_doc"));
        }

    }

    public List<DocInfo> getDocs() {
        DocManager.initHawk();
        DocInfo docInfo = Hawk.get(docsKey, new DocInfo());
        if (docInfo.list == null) {
            // A new empty list is returned without being stored when nothing has been saved.
            return new ArrayList<>();
        }
        return docInfo.list;
    }

    /**
     * 清除缓存数据
     */
    public void clearDocs() {
        DocManager.initHawk();
        if (Hawk.contains(docsKey)) {
            Hawk.delete(docsKey);
        }
    }

    /**
     * 更新文档
     */
    public void updateDoc(DocInfo docInfo, int pos) {
        DocManager.initHawk();
        DocInfo docInfoSave = Hawk.get(docsKey, new DocInfo());
        if (docInfoSave.list != null) {
            // pos must be a valid index of the saved list, or set throws; nothing is written when
            // no list has been saved.
            docInfoSave.list.set(pos, docInfo);
            Hawk.put(docsKey, docInfoSave);

        }


    }
}
