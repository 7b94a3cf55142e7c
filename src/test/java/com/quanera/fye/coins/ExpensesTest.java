/*
 * Exercises the billing screens. It checks the list of billing standards loaded into an emptied
 * manager, the rows' price text, and the values the screen caches in shared preferences. It also
 * checks the per-country call rate found by picking a country and querying a number. The country
 * picker's result is fed back through the activity shadow instead of running the picker screen.
 */
package com.quanera.fye.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.CountryActivity;
import com.quanera.fye.activity.mine.ExpensesActivity;
import com.quanera.fye.activity.mine.PhoneExpensesActivity;
import com.quanera.fye.manager.ExpensesManager;
import com.quanera.fye.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Billing standards, call-rate lookup. */
public class ExpensesTest extends CoinsTestBase {

    @Test
    public void billingStandardsAreListedAndCached() {
        // Starts from an empty list, so the nine rows seen below come from this screen's own load.
        ExpensesManager.getInstance().setExpenses(new ArrayList<>());
        ExpensesActivity a = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        ListView list = a.findViewById(R.id.m_expenses_lv);
        waitFor(() -> list.getAdapter().getCount() == 9);
        // each row shows its own price and unit, also on a row reused from another item
        String[] prices = {"2 金币/千字符", "2 金币/千字符", "5 金币/分钟", "3.5 金币/分钟", "1 金币/次"};
        View row = null;
        // Passing the previous row back as the recycled view checks that binding overwrites both
        // price and unit. Only the first five of the nine rows are checked.
        for (int i = 0; i < prices.length; i++) {
            row = list.getAdapter().getView(i, row, list);
            assertEquals(prices[i], ((TextView) row.findViewById(R.id.m_price_tv)).getText().toString());
        }
        assertEquals("同声传译", ((TextView) list.getAdapter().getView(2, row, list).findViewById(R.id.m_type_tv)).getText().toString());
        // The cached price under coins_8 and a non-zero cache time show that the load was saved.
        assertEquals("5", SPUtils.get("coins_8", ""));
        assertTrue((long) SPUtils.get("expenses_time", 0L) > 0);

        click(a, R.id.m_phone_tv);
        assertEquals(PhoneExpensesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callRateOfTheChosenCountry() {
        PhoneExpensesActivity a = Robolectric.buildActivity(PhoneExpensesActivity.class).setup().get();
        click(a, R.id.m_search_tv);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), picker.getComponent().getClassName());
        // The extras mimic what the country picker returns: the Chinese name, the English name and
        // the dialling code. The screen then shows the Chinese name.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("zh", "美国").putExtra("en", "United States").putExtra("code", "+1"));
        assertEquals("美国", ((TextView) a.findViewById(R.id.m_search_tv)).getText().toString());

        type(a, R.id.m_phone_et, "2025550100");
        click(a, R.id.m_query_tv);
        TextView price = a.findViewById(R.id.m_price_tv);
        waitFor(() -> price.getVisibility() == View.VISIBLE);
        assertEquals("2 金币/分钟", price.getText().toString());
    }
}
