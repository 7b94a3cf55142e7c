/*
 * Follows one clipboard copy from the About screen through the personal-information list, its
 * detail page and the history log. The copied text carries System.nanoTime, so the history search
 * can only match this copy. Each screen is built from the intent that the previous one started.
 */
package com.quanera.fye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.mine.AboutActivity;
import com.quanera.fye.activity.personal.HistoryActivity;
import com.quanera.fye.activity.personal.Personal2Activity;
import com.quanera.fye.activity.personal.PersonalActivity;
import com.quanera.fye.manager.ClipboardHelper;
import com.quanera.fye.network.bean.PersonalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The personal-information list down to the clipboard log. */
public class MinePersonalTest extends MineTestBase {

    @Test
    public void clipboardReadsAreCountedAndListed() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String copied = "copied " + System.nanoTime();
        ClipboardHelper.getInstance(about).copyText(about, copied);
        // copyText shows a tip, which is confirmed here before going on.
        confirmTip();

        click(about, R.id.m_personal_ll);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ListView use = personal.findViewById(R.id.m_use_lv);
        // Row 1 of the use list opens the detail page with type 2.
        use.performItemClick(use, 1, 1);
        Intent detail = shadowOf(personal).getNextStartedActivity();
        assertEquals(2, detail.getIntExtra("type", -1));

        Personal2Activity p2 = Robolectric.buildActivity(Personal2Activity.class, detail).setup().get();
        ListView rows = p2.findViewById(R.id.m_personal_lv);
        ListAdapter adapter = rows.getAdapter();
        adapter.getView(0, null, rows).findViewById(R.id.m_info_ll).performClick();
        // The row is built anew from the adapter after the click on its info area, so its count
        // text reflects what that click changed.
        View row = adapter.getView(0, null, rows);
        String count = ((TextView) row.findViewById(R.id.m_collect_num_tv)).getText().toString();
        // The count must hold a positive whole number, with other text allowed around it. "3次"
        // passes, while "0" or "03" fail.
        assertTrue(count, count.matches("\\D*[1-9]\\d*\\D*"));
        row.findViewById(R.id.m_look_tv).performClick();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(p2).getNextStartedActivity()).setup().get();
        ListAdapter records = ((ListView) history.findViewById(R.id.m_history_lv)).getAdapter();
        boolean found = false;
        // Scans every history record for the exact copied text; any single match is enough.
        for (int i = 0; i < records.getCount(); i++) {
            found |= copied.equals(((PersonalInfo) records.getItem(i)).content);
        }
        assertTrue(found);
    }
}
