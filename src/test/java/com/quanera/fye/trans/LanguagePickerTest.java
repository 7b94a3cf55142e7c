/*
 * Checks the full-screen language picker and the language dialog. The picker is opened through
 * Utils.chooseLanguage, its rows are clicked after a forced layout, and the pick comes back as the
 * result code and extras on the picker activity. A second visit must offer that pick again from
 * the recent list. The dialog tests record every callback as (changed, chosen, bean) and check
 * what one pick and one swap report.
 */
package com.quanera.fye.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.LanguageAcitivity;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.dialog.LanguageDialog;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The language screen (search, pick, recent history) and the language dialog. */
public class LanguagePickerTest extends TransTestBase {

    private static View firstRow(RecyclerView list) {
        // A RecyclerView creates its child rows only during layout, so without this measure and
        // layout pass getChildAt(0) would have no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.m_country_tv);
    }

    @Test
    public void searchedLanguageIsReturnedAndRemembered() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Data data = LanguageManager.getInstance().getLanguage(CoinConfig.itemNineCount);
        ChoiceLanInfo pair = new ChoiceLanInfo();
        pair.fromLan = data.fromLan;
        pair.toLan = data.toLan;
        // Starts the picker from a bare activity; the 2 passed here comes back in the result's
        // "from" extra.
        Utils.chooseLanguage(caller, 5, 2, pair);
        LanguageAcitivity picker = Robolectric.buildActivity(LanguageAcitivity.class, started(caller, LanguageAcitivity.class)).setup().get();
        // No recent list is shown before anything has been picked in this test.
        assertEquals(View.GONE, picker.findViewById(R.id.m_history_rv).getVisibility());
        // Typing one character shows the search list; its first row is the Japanese entry checked
        // below.
        type(picker, R.id.m_search_et, "日");
        RecyclerView results = picker.findViewById(R.id.m_search_rv);
        assertEquals(View.VISIBLE, results.getVisibility());
        firstRow(results).performClick();
        assertEquals(1000, shadowOf(picker).getResultCode());
        assertEquals("日语", shadowOf(picker).getResultIntent().getStringExtra("choice"));
        assertEquals("jp", shadowOf(picker).getResultIntent().getStringExtra("language_bd"));
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("from", 0));

        // Opens the picker again from the same caller: the pick just made is now the first row of
        // the recent list.
        Utils.chooseLanguage(caller, 5, 2, pair);
        LanguageAcitivity again = Robolectric.buildActivity(LanguageAcitivity.class, started(caller, LanguageAcitivity.class)).setup().get();
        RecyclerView history = again.findViewById(R.id.m_history_rv);
        assertEquals(View.VISIBLE, history.getVisibility());
        firstRow(history).performClick();
        assertEquals("日语", shadowOf(again).getResultIntent().getStringExtra("choice"));
    }

    @Test
    public void dialogReportsAPickAndASwapOnDismiss() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Data data = LanguageManager.getInstance().getLanguage(CoinConfig.itemThreeCount);
        ChoiceLanInfo pair = new ChoiceLanInfo();
        pair.fromLan = data.fromLan;
        pair.toLan = data.toLan;
        List<Object[]> calls = new ArrayList<>();
        LanguageDialog dialog = new LanguageDialog(screen);
        // Both dialogs use the same pair; the lambda records only changed, chosen and bean.
        dialog.setChoice(CoinConfig.itemThreeCount, 1, 2, pair);
        dialog.setCallback((group, mode, changed, chosen, bean) -> calls.add(new Object[]{changed, chosen, bean}));
        dialog.show();
        idle();
        ListView list = dialog.findViewById(R.id.m_language_lv);
        // Clicks row 2 directly on the ListView, which reaches the dialog's item listener without
        // a real row view.
        list.performItemClick(null, 2, 2);
        idle();
        assertEquals(1, calls.size());
        assertEquals("日语", ((LanguageBean) calls.get(0)[2]).nation);
        assertTrue((Boolean) calls.get(0)[1]);

        LanguageDialog swap = new LanguageDialog(screen);
        swap.setChoice(CoinConfig.itemThreeCount, 1, 2, pair);
        swap.setCallback((group, mode, changed, chosen, bean) -> calls.add(new Object[]{changed, chosen, bean}));
        swap.show();
        idle();
        // The test expects exactly one more callback after the swap and the dismiss, with changed
        // set and no language bean.
        swap.findViewById(R.id.m_change_tv).performClick();
        swap.dismiss();
        idle();
        assertEquals(2, calls.size());
        assertTrue((Boolean) calls.get(1)[0]);
        assertNull(calls.get(1)[2]);
    }
}
