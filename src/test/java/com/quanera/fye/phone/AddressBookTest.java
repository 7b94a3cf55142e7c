/*
 * Checks the contact picker and the phone-translation web page for a signed-in user. A Contacts
 * provider registered under com.android.contacts answers the two kinds of query the screen makes:
 * the contact list and one contact's data rows. The test searches, picks one of a contact's
 * numbers in ChooseMobileDialog and opens PhoneCallActivity with it. It then calls the page's JS
 * bridge to see what the app sends back.
 */
package com.quanera.fye.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.AddressBookActivity;
import com.quanera.fye.activity.home.PhoneCallActivity;
import com.quanera.fye.coins.CoinsTestBase;
import com.quanera.fye.dialog.ChooseMobileDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.List;

/** Contacts, a number chosen, then the H5 phone-translation page with its JS bridge. */
public class AddressBookTest extends CoinsTestBase {

    /** The device's contacts: one person with two phone numbers and an e-mail, one with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            // One path segment means the contact list. Otherwise, path segment 1 is the id of the
            // contact whose data rows are wanted.
            if (path.size() == 1) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name"});
                c.addRow(new Object[]{1, "张伟"});
                c.addRow(new Object[]{2, "Anna"});
                // a character the pinyin library has no reading for
                c.addRow(new Object[]{3, "兛"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"data1", "mimetype"});
            // Contact 1 gets two phones with an e-mail between them, and any other id gets one
            // phone.
            if ("1".equals(path.get(1))) {
                c.addRow(new Object[]{"+1 202 555 0100", "vnd.android.cursor.item/phone_v2"});
                c.addRow(new Object[]{"zw@example.com", "vnd.android.cursor.item/email_v2"});
                c.addRow(new Object[]{"+81 3 1234 5678", "vnd.android.cursor.item/phone_v2"});
            } else {
                c.addRow(new Object[]{"+44 20 7946 0000", "vnd.android.cursor.item/phone_v2"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactNumberOpensThePhoneTranslationPage() throws Exception {
        login("13900000051", "12");
        // Registered, with the permission granted as well, before the activity starts, so its
        // first query reaches this provider.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBookActivity a = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        // Lets the contacts load before searching.
        idle();
        type(a, R.id.m_search_et, "张");
        RecyclerView results = a.findViewById(R.id.m_search_rv);
        results.measure(0, 0);
        // Measured and laid out by hand, because without a layout the RecyclerView has no view
        // holder for position 0.
        results.layout(0, 0, 1000, 1000);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_country_tv).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseMobileDialog);
        ListView numbers = dialog.findViewById(R.id.m_phone_lv);
        // Only the two phone rows are listed; the e-mail row is left out.
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.m_sure_tv).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), started.getComponent().getClassName());
        // Item 1 is the second phone, "+81 3 1234 5678", which arrives with its spaces removed as
        // "+81312345678".
        assertEquals("+81312345678", started.getStringExtra("mobile"));

        PhoneCallActivity page = Robolectric.buildActivity(PhoneCallActivity.class, started).setup().get();
        settle();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The page itself is loaded over https.
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://"));
        // the page asks for the user's parameters through the bridge
        Object bridge = shadow.getJavascriptInterface("trans_obj");
        Method getUserInfos = bridge.getClass().getMethod("getUserInfos");
        // Invoked by reflection, as the page's script would call it through trans_obj.
        getUserInfos.invoke(bridge);
        idle();
        String js = shadow.getLastLoadedUrl();
        // The answer is loaded as a javascript: URL calling sendUserInfo with a JSON object,
        // '200001' and 12.0; login above was given "12".
        assertTrue(js, js.startsWith("javascript:sendUserInfo('{") && js.endsWith("}','200001',12.0)"));
    }
}
