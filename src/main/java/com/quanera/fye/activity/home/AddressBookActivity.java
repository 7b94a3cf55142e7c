/*
 * Shows the device's contacts grouped under A to Z sections, with a letter side bar and a search
 * by name. Each onResume checks READ_CONTACTS: without it, the permission flow opens at most once
 * per activity instance. With it, and no contacts loaded yet, a message goes to the handler, which
 * runs initData. initData reads the raw contacts and their phone numbers, sorts them with
 * LanguageInfo.ComparatorPY and builds sectionList for the sticky list, while searchContacts
 * filters contactList into the search list. A tap in either list sends that contact's numbers to
 * callMobile, which opens PhoneCallActivity.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.LanguageAdapter;
import com.quanera.fye.adapter.LanguageAdapter2;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.ResultCallback;
import com.quanera.fye.dialog.ChooseMobileDialog;
import com.quanera.fye.manager.StickyLinearLayoutManager;
import com.quanera.fye.network.bean.LanguageInfo;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.widget.DLSideBar;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressBookActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_book_rv)
    RecyclerView mBookRv;
    @BindView(R.id.sidebar)
    DLSideBar mSideBar;
    @BindView(R.id.m_search_rv)
    RecyclerView mSearchRv;
    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;

    LanguageAdapter languageAdapter;
    LanguageAdapter2 contactAdapter;

    /**
     * Section order: a contact whose letter is not one of these strings stays in contactList and
     * in search results but appears in no section.
     */
    String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Holds one entry per letter that has at least one contact, and its index is the scroll
     * position the side bar uses.
     */
    List<LanguageInfo> sectionList = new ArrayList<>();
    /**
     * Holds every raw contact, sorted, and is the source for both sections and search; onResume
     * treats a non-empty list as already loaded.
     */
    List<LanguageInfo> contactList = new ArrayList<>();
    /**
     * Reused on each keystroke, so the search adapter holds this same list between searches.
     */
    List<LanguageInfo> searchResults = new ArrayList<>();

    ContentResolver contentResolver;

    /**
     * After the first trip to the permission screen, onResume returns without loading while the
     * permission is still missing.
     */
    int permissionRequestCount = 0;

    /**
     * Any message runs initData on the main thread, and the message code is not checked.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            initData();
            return false;
        }
    });

    @Override
    protected int setLayout() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.通讯录);

        // An empty query hides both the result list and the empty view, leaving the sectioned
        // list; any other text reruns the search on the whole string.
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    mEmptyLl.setVisibility(View.GONE);
                    mSearchRv.setVisibility(View.GONE);
                } else {
                    searchContacts(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        mSearchRv.setLayoutManager(manager1);
        contactAdapter = new LanguageAdapter2(this);
        contactAdapter.setType(1);
        // Both adapters report the tapped contact's numbers through onList, and the key argument
        // is ignored here.
        contactAdapter.setListener(new ResultCallback() {
            @Override
            public void onList(String key, List<String> list) {
                callMobile(list);
            }
        });
        mSearchRv.setAdapter(contactAdapter);

        StickyLinearLayoutManager manager = new StickyLinearLayoutManager(this);
        mBookRv.setLayoutManager(manager);

        languageAdapter = new LanguageAdapter(this);
        languageAdapter.setSelectedIndex(1);
        languageAdapter.setListener(new ResultCallback() {
            @Override
            public void onList(String key, List<String> list) {
                callMobile(list);
            }
        });
        mBookRv.setAdapter(languageAdapter);
        mSideBar.setOnTouchingLetterChangedListener(sideBarListener);
    }

    private void initData() {
        contentResolver = getContentResolver();

        // Raw contacts are queried, so a person stored under several accounts is read once per raw
        // contact.
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        // Cleared first so a reload does not duplicate entries.
        contactList.clear();

        //遍历所有联系人id
        while (cursor.moveToNext()) {
            int idColumnIndex = cursor.getColumnIndex(BaseColumns._ID);
            int nameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            int contactId = cursor.getInt(idColumnIndex);
            String name = cursor.getString(nameColumnIndex);

            // Empty names get a placeholder so the pinyin calls and substring(0, 1) below have a
            // first character.
            if (StringUtil.isEmpty(name)) {
                name = "未知";
            }

            LanguageInfo info = new LanguageInfo();
            info.mobiles = new ArrayList<>();
            try {
                info.contactName = name;
                // zh_pinyin is the whole name as toneless pinyin with no separator, and letter is
                // the uppercased initial of the first character only.
                info.zh_pinyin = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
                info.letter = PinyinHelper.getShortPinyin(name.substring(0, 1)).toUpperCase();
            } catch (PinyinException e) {
                e.printStackTrace();
            }
            // If conversion threw, the sort key falls back to the raw name and letter may stay
            // unset, which leaves that contact out of every section.
            if (info.zh_pinyin == null) info.zh_pinyin = name;

            // Each contact's data rows are queried separately by its id, so the load makes one
            // extra query per contact.
            Uri dataUri = Uri.parse("content://com.android.contacts/raw_contacts/" + contactId + "/data");

            Cursor dataCursor = contentResolver.query(dataUri, null, null, null, null);

            while (dataCursor.moveToNext()) {
                //获取号码
                int columnIndexNum = dataCursor.getColumnIndex("data1");
                int columnIndexType = dataCursor.getColumnIndex("mimetype");
                String number = dataCursor.getString(columnIndexNum);
                String type = dataCursor.getString(columnIndexType);
                // Only phone rows are kept, with data1 as the number; a contact with no phone is
                // still added, with an empty mobiles list.
                if ("vnd.android.cursor.item/phone_v2".equals(type)) {
                    info.mobiles.add(number);
                }
            }
            dataCursor.close();
            contactList.add(info);
        }
        cursor.close();

        // Sorting before grouping keeps each section's entries in pinyin order.
        Collections.sort(contactList, new LanguageInfo.ComparatorPY());

        sectionList.clear();
        // Each letter scans the whole contactList and empty sections are dropped. For example,
        // contacts only under A and C give sectionList [A, C], so C scrolls to position 1.
        for (int i = 0; i < letters.length; i++) {
            LanguageInfo info = new LanguageInfo();
            info.letter = letters[i];
            info.list = new ArrayList<>();
            for (int j = 0; j < contactList.size(); j++) {
                if (letters[i].equals(contactList.get(j).letter)) {
                    LanguageInfo temp = new LanguageInfo();
                    temp.contactName = contactList.get(j).contactName;
                    temp.letter = contactList.get(j).letter;
                    // The copy shares the same mobiles list object as the entry in contactList.
                    temp.mobiles = contactList.get(j).mobiles;
                    temp.zh_pinyin = contactList.get(j).zh_pinyin;
                    info.list.add(temp);
                }
            }
            if (info.list.size() > 0) {
                sectionList.add(info);
            }
        }

        languageAdapter.setInfos(sectionList);
        languageAdapter.notifyDataSetChanged();
    }

    private DLSideBar.OnLetterChangedListener sideBarListener = new DLSideBar.OnLetterChangedListener() {

        @Override
        public void onLetterChanged(String letter) {
            // The scroll target is the position of the letter's section in sectionList. A letter
            // with no section does not scroll.
            for (int i = 0; i < sectionList.size(); i++) {
                if (letter.equals(sectionList.get(i).letter)) {
                    int pos = i;
                    mBookRv.smoothScrollToPosition(pos);
                    break;
                }
            }
        }
    };

    /**
     * With no numbers it shows a toast, with several it opens a chooser dialog, and with exactly
     * one it calls directly. Spaces are stripped before the number goes out as the "mobile" extra,
     * so "1 23 45" becomes "12345".
     */
    private void callMobile(List<String> phoneNumbers) {
        if (phoneNumbers.size() == 0) {
            ToastUtil2.show(AddressBookActivity.this, "手机号获取失败！");
        } else if (phoneNumbers.size() > 1) {
            ChooseMobileDialog dialog = new ChooseMobileDialog(this);
            dialog.setPhoneNumbers(phoneNumbers);
            dialog.setListener(new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    Intent intent = new Intent();
                    intent.setClass(AddressBookActivity.this, PhoneCallActivity.class);
                    intent.putExtra("mobile", phoneNumbers.get(position).replaceAll(" ", ""));
                    intent.putExtra("noTranslation", false);
                    startActivity(intent);
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(AddressBookActivity.this, PhoneCallActivity.class);
            intent.putExtra("mobile", phoneNumbers.get(0).replaceAll(" ", ""));
            intent.putExtra("noTranslation", false);
            startActivity(intent);
        }
    }

    /**
     * The match is a case-sensitive substring test on the display name only, not on pinyin.
     * Results carry only the name and the shared mobiles list, with no letter.
     */
    private void searchContacts(String keyword) {
        searchResults.clear();
        for (LanguageInfo info : contactList) {
            if (info.contactName.contains(keyword)) {
                LanguageInfo temp = new LanguageInfo();
                temp.contactName = info.contactName;
                temp.mobiles = info.mobiles;
                searchResults.add(temp);
            }
        }
        // No matches shows the empty view in place of the result list.
        if (searchResults.size() == 0) {
            mEmptyLl.setVisibility(View.VISIBLE);
            mSearchRv.setVisibility(View.GONE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
            mSearchRv.setVisibility(View.VISIBLE);
            contactAdapter.setLanguages(searchResults);
            contactAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending load message so initData cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs on every resume, so returning from settings with the permission granted
        // loads the contacts.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.READ_CONTACTS)) {
            // Only send the user to the permission screen once
            if (permissionRequestCount > 0) {
                return;
            }
            permissionRequestCount++;
            ArrayList<String> alertMessageList = new ArrayList<>();
            alertMessageList.add(getString(R.string.通讯录提示));
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.READ_CONTACTS);
            Utils.goPermission(this, alertMessageList, permissionList);
            return;
        }

        // Skips reloading once contacts exist; on a device with no contacts, every resume loads
        // again.
        if (contactList.size() > 0) {
            return;
        }

        // The load is posted to the handler, not called directly, so it runs after onResume
        // returns, on the main thread's queue.
        handler.sendEmptyMessage(1000);
    }
}
