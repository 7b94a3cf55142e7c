/*
 * Drives PhoneCall2Activity through its call button's checks and through a full keypad dial to a
 * chosen country. Each test gets a fresh backend with every line free. openDialer() builds the
 * dialer with the noTranslation extra, and call() types a number, presses call and returns the
 * latest toast. Logins and takeLine() calls in between change what the next dialer sees: no user,
 * no coins, no free line. The second test also walks the country picker and checks the minutes tip
 * and the number the SIP stack is finally asked to ring.
 */
package com.quanera.fye.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.CallPhoneActivity;
import com.quanera.fye.activity.home.CountryActivity;
import com.quanera.fye.activity.home.PhoneCall2Activity;
import com.quanera.fye.activity.mine.LoginActivity;
import com.quanera.fye.call.CallManager;
import com.quanera.fye.coins.CoinsTestBase;
import com.quanera.fye.manager.CountryManager;
import com.quanera.fye.manager.DataRepository;
import com.quanera.fye.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dialer and the checks its call button makes. */
public class DialerTest extends CoinsTestBase {

    /** Each test starts with all phone lines free. */
    @Before
    public void freshBackend() throws Exception {
        // Restarting the backend before each test frees the lines the previous test took, which
        // callButtonChecks depends on.
        startBackend();
    }

    private static PhoneCall2Activity openDialer() {
        PhoneCall2Activity a = Robolectric.buildActivity(PhoneCall2Activity.class,
                new Intent().putExtra("noTranslation", true)).setup().get();
        // settle() runs out the work the dialer starts on opening, such as taking a line, before
        // the test types anything.
        settle();
        return a;
    }

    private static String call(PhoneCall2Activity a, String number) {
        type(a, R.id.m_phone_et, number);
        click(a, R.id.m_call_tv);
        settle();
        // The latest toast is returned even when the click showed none, so a caller can see an
        // older toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void callButtonChecks() {
        // With no user logged in, the call button opens the login screen instead of dialling.
        UserManager.getInstance().clearUserInfo();
        PhoneCall2Activity a = openDialer();
        call(a, "2025550100");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The second login argument is the coin balance, as the "10 coins" note below shows, so
        // this user has none.
        login("13900000031", "0");
        PhoneCall2Activity b = openDialer();
        // A Chinese mobile number is refused before the balance is looked at. Any other number
        // then fails on the zero balance.
        assertEquals("不支持拨打中国手机号", call(b, "13800138000"));
        assertEquals("通话余额不足", call(b, "2025550100"));

        // the other two lines are taken as well, so the next dialer gets none
        CallManager.getInstance().takeLine();
        CallManager.getInstance().takeLine();
        settle();
        // No line is free for this dialer, so opening it already shows the occupied toast, and its
        // call button then reports busy.
        PhoneCall2Activity c = openDialer();
        assertEquals("线路被占用", ShadowToast.getTextOfLatestToast());
        assertEquals("线路繁忙", call(c, "2025550100"));
    }

    /** The country comes from the backend's list (as HomeActivity loads it); the call dials its prefix. */
    @Test
    public void keypadCountryAndMinutesDialTheChosenCountry() throws Exception {
        login("13900000032", "10");
        // Loads the country list as HomeActivity would, and waits until CountryManager has a
        // current country before the dialer opens.
        DataRepository.getInstance().loadNationData();
        waitFor(() -> CountryManager.getInstance().getCountry() != null);
        PhoneCall2Activity a = openDialer();
        click(a, R.id.m_area_ll);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), picker.getComponent().getClassName());
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, picker).setup().get();
        type(country, R.id.m_search_et, "日本");
        RecyclerView found = country.findViewById(R.id.m_search_rv);
        // Measuring and laying out the list makes the RecyclerView create its row views; without
        // this getChildAt(0) would be null.
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        found.getChildAt(0).findViewById(R.id.m_country_tv).performClick();
        // Hands the picker's result code and intent back to the dialer, as the system does when a
        // started-for-result screen finishes.
        shadowOf(a).receiveResult(picker, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+81", ((TextView) a.findViewById(R.id.m_area_code_tv)).getText().toString());

        GridView keypad = a.findViewById(R.id.m_phone_gv);
        for (char d : "0312345678".toCharArray()) {
            // Digits '1' to '9' sit at positions 0 to 8 and '0' at position 10. For example, '3'
            // becomes '3' - '1' = 2, and '0' becomes 10.
            int position = d == '0' ? 10 : d - '1';
            keypad.performItemClick(keypad.getChildAt(position), position, position);
        }
        click(a, R.id.m_call_tv);
        settle();
        // 10 coins at 3 coins a minute to Japan
        assertEquals("剩余通话时间：3分钟", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The call screen only starts once the minutes tip is confirmed.
        confirmTip();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(CallPhoneActivity.class.getName(), call.getComponent().getClassName());
        Robolectric.buildActivity(CallPhoneActivity.class, call).setup();
        idle();
        // The remote is the prefix "+81" without its plus, followed by every keyed digit including
        // the leading zero: "81" + "0312345678".
        assertEquals("810312345678", CallPhoneTest.sip().getRemote());
    }
}
