/*
 * Exercises TransDao under Robolectric: two language picks are inserted, read back with the newest
 * first, looked up by type, from and code, and one is deleted by its ID. Before each test the
 * static singletons of TransDao and TransDbHelper are cleared by reflection, so the DAO is built
 * anew for that test.
 */
package com.quanera.fye.utils;

import com.quanera.fye.db.TransDao;
import com.quanera.fye.db.TransDbHelper;
import com.quanera.fye.network.bean.LansGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The language picks kept in trans.db. */
@RunWith(RobolectricTestRunner.class)
public class TransDaoTest {

    /**
     * Rebuilt in setUp for every test and never shared between tests.
     */
    private TransDao dao;

    @Before
    public void setUp() throws Exception {
        // the database singletons outlive a test; each test gets the files of its own app
        for (Class<?> c : new Class<?>[]{TransDao.class, TransDbHelper.class}) {
            // Relies on both classes keeping their singleton in a static field named exactly
            // "instance"; if it is renamed, getDeclaredField throws NoSuchFieldException and every
            // test fails in setUp.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // A null target is allowed here because the field is static.
            f.set(null, null);
        }
        dao = TransDao.getInstance();
    }

    /** Language picks come back newest first, are found by type/side/code only, and can be deleted. */
    @Test
    public void languageHistoryRoundTrip() {
        // Both rows have type "1" but differ in from ("1" and "2") and in code, so the key lookups
        // below can tell them apart.
        dao.insertLansGroup(lans("1", "1", "en", "英语"));
        dao.insertLansGroup(lans("1", "2", "ja", "日语"));

        List<LansGroup> all = dao.queryLansGroups();
        assertEquals(2, all.size());
        // "ja" was inserted second, so finding it at index 0 shows the newest-first order.
        assertEquals("ja", all.get(0).code);
        assertEquals("日语", all.get(0).nation);
        // lans builds text_code as code + "_text", so "ja" must come back as "ja_text".
        assertEquals("ja_text", all.get(0).text_code);
        assertEquals(1, dao.queryLansGroupsByKey("1", "1", "en").size());
        // This key has the same type and code as the en row, but from "2": since the lookup
        // matches all three fields, it finds nothing.
        assertTrue(dao.queryLansGroupsByKey("1", "2", "en").isEmpty());

        // The ID comes from the queried row; lans never sets one.
        dao.deleteLansGroup(all.get(0).ID);
        List<LansGroup> left = dao.queryLansGroups();
        assertEquals(1, left.size());
        // Only the older "en" row remains after the delete.
        assertEquals("en", left.get(0).code);
    }

    /**
     * Builds a pick whose en_nation repeats the code and whose text_code is code + "_text", so the
     * assertions can predict both.
     */
    private static LansGroup lans(String type, String from, String code, String nation) {
        LansGroup group = new LansGroup();
        group.type = type;
        group.from = from;
        group.code = code;
        group.nation = nation;
        group.en_nation = code;
        group.text_code = code + "_text";
        return group;
    }
}
