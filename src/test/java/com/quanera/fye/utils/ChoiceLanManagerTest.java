/*
 * Uses ChoiceLanManager directly: after clear it holds one pair per type id, addLan adds an entry,
 * updateLan replaces the entry with the same id, and lookups go by type id.
 */
package com.quanera.fye.utils;

import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.LanguageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each translation feature keeps its own language pair. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceLanManagerTest {

    @Test
    public void pairsAreKeptPerFeature() {
        ChoiceLanManager manager = ChoiceLanManager.getInstance();
        manager.clear();
        // Clearing first matters because the manager is a shared instance whose contents could
        // outlast another test.
        assertNull(manager.findLanByTypeId(9));

        manager.addLan(pair(0, 9, "zh", "en"));
        manager.addLan(pair(1, 6, "zh", "ja"));
        assertEquals("en", manager.findLanByTypeId(9).toLan.code);
        assertEquals("ja", manager.findLanByTypeId(6).toLan.code);

        // a swap on the text screen replaces its own entry (its id is its place in the list)
        manager.updateLan(pair(0, 9, "en", "zh"));
        assertEquals("en", manager.findLanByTypeId(9).fromLan.code);
        assertEquals("zh", manager.findLanByTypeId(6).fromLan.code);
        // The update changed one entry in place, so the count is still two.
        assertEquals(2, manager.getLans().size());

        manager.clear();
        assertTrue(manager.getLans().isEmpty());
    }

    /**
     * Builds a pair whose languages carry only a code; id and typeId are set separately so the
     * update can match on id.
     */
    private static ChoiceLanInfo pair(int id, int typeId, String from, String to) {
        ChoiceLanInfo info = new ChoiceLanInfo();
        info.id = id;
        info.typeId = typeId;
        info.fromLan = language(from);
        info.toLan = language(to);
        return info;
    }

    private static LanguageBean language(String code) {
        LanguageBean bean = new LanguageBean();
        bean.code = code;
        return bean;
    }
}
