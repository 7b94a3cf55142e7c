/*
 * Shows a country picker: initData turns the country list from CountryManager into entries grouped
 * under the letters A to Z, and initView wires those groups to a sticky list and to a letter
 * sidebar that scrolls it. Typing in the search box runs filterCountries, a substring match over
 * the raw country data that fills a second list. The stored "language" setting picks both the
 * grouping letter and the name field searched, English for "en" and Chinese otherwise. Tapping a
 * country in either list calls finishWithResult, which returns its Chinese name, English name and
 * prefix under result code 2000.
 */
package com.quanera.fye.activity.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.LanguageAdapter;
import com.quanera.fye.adapter.LanguageAdapter2;
import com.quanera.fye.callback.ResultCallback;
import com.quanera.fye.callback.ResultCallbacksKt;
import com.quanera.fye.manager.CountryManager;
import com.quanera.fye.manager.StickyLinearLayoutManager;
import com.quanera.fye.network.bean.AreasInfo;
import com.quanera.fye.network.bean.CountryInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageInfo;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.widget.DLSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    View mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_language_rv)
    RecyclerView mLanguageRv;
    @BindView(R.id.sidebar)
    DLSideBar mSideBar;
    @BindView(R.id.m_search_rv)
    RecyclerView mSearchRv;
    @BindView(R.id.m_search_et)
    EditText mSearchEt;
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_history_rv)
    RecyclerView mHistoryRv;

    LanguageAdapter2 searchAdapter;
    LanguageAdapter languageAdapter;

    /**
     * Fixed bucket order for grouping; a country whose letter is not one of these 26 strings
     * appears in no group.
     */
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * One header entry per non-empty letter, each holding its countries in list; rebuilt by
     * initData and shared with languageAdapter and the sidebar lookup.
     */
    List<LanguageInfo> languageGroups = new ArrayList<>();
    /**
     * Reused for every search: cleared at the start of filterCountries and handed to searchAdapter
     * as the same list instance.
     */
    List<LanguageInfo> searchResults = new ArrayList<>();

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.选择国家));
        mTipTv.setVisibility(View.GONE);
        mHistoryRv.setVisibility(View.GONE);
        // Runs before the adapters are built so languageGroups is already filled when setInfos
        // receives it, and nationData is set before any text change can reach filterCountries.
        initData();

        mSearchEt.setHint(getString(R.string.搜索));
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides both the empty notice and the results, leaving the
                // grouped list visible; any non-empty text runs a fresh search on every change.
                if (TextUtils.isEmpty(s)) {
                    mEmptyLl.setVisibility(View.GONE);
                    mSearchRv.setVisibility(View.GONE);
                } else {
                    filterCountries(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSearchRv.setLayoutManager(layoutManager);
        searchAdapter = new LanguageAdapter2(this);
        searchAdapter.setType(2);
        searchAdapter.setListener(new ResultCallback() {
            @Override
            public void onDetails(String key1, String key2, String key3, String key4) {
                // key1 to key3 become the Chinese name, English name and code extras; key4 is not
                // used.
                finishWithResult(key1, key2, key3);
            }

            @Override
            public void onList(String key1, List infos) {
                ResultCallbacksKt.sendList(this, key1, infos);
            }

            @Override
            public void onPair(String key1, String key2) {
                ResultCallbacksKt.sendPair(this, key1, key2);
            }
        });
        mSearchRv.setAdapter(searchAdapter);

        StickyLinearLayoutManager layoutManager2 = new StickyLinearLayoutManager(this);
        mLanguageRv.setLayoutManager(layoutManager2);
        languageAdapter = new LanguageAdapter(this);
        languageAdapter.setInfos(languageGroups);
        languageAdapter.setSelectedIndex(2);
        languageAdapter.setListener(new ResultCallback() {
            @Override
            public void onDetails(String key1, String key2, String key3, String key4) {
                // Same hand-off as the search list, so a pick from either list ends the screen the
                // same way.
                finishWithResult(key1, key2, key3);
            }

            @Override
            public void onList(String key1, List infos) {
                ResultCallbacksKt.sendList(this, key1, infos);
            }

            @Override
            public void onPair(String key1, String key2) {
                ResultCallbacksKt.sendPair(this, key1, key2);
            }
        });
        mLanguageRv.setAdapter(languageAdapter);
        mSideBar.setOnTouchingLetterChangedListener(sideBarListener);
    }

    /**
     * Matching is a case-sensitive substring test: with language "en" it checks en_nation,
     * otherwise cn_nation, so typing "an" under "en" matches "Japan" but not "Andorra". Results
     * carry only names and prefix, with no letter or pinyin. An empty result shows mEmptyLl and
     * hides the list; otherwise the adapter gets the refilled searchResults and redraws.
     */
    private void filterCountries(String keyword) {
        searchResults.clear();

        // Read on each call, so a changed language setting takes effect on the next keystroke.
        String lang = (String) SPUtils.get("language", "zh-CN");

        for (CountryInfo country : nationData.nations) {
            if (lang.equals("en")) {
                if (country.en_nation.contains(keyword)) {
                    LanguageInfo searchResult = new LanguageInfo();
                    searchResult.zh = country.cn_nation;
                    searchResult.en = country.en_nation;
                    searchResult.prefix = country.prefix;
                    searchResults.add(searchResult);
                }
            } else {
                if (country.cn_nation.contains(keyword)) {
                    LanguageInfo searchResult = new LanguageInfo();
                    searchResult.zh = country.cn_nation;
                    searchResult.en = country.en_nation;
                    searchResult.prefix = country.prefix;
                    searchResults.add(searchResult);
                }
            }
        }

        if (searchResults.size() == 0) {
            mEmptyLl.setVisibility(View.VISIBLE);
            mSearchRv.setVisibility(View.GONE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
            mSearchRv.setVisibility(View.VISIBLE);
            searchAdapter.setLanguages(searchResults);
            searchAdapter.notifyDataSetChanged();
        }
    }

    // Scrolls the list to the position of the touched letter.
    private DLSideBar.OnLetterChangedListener sideBarListener = new DLSideBar.OnLetterChangedListener() {
        @Override
        public void onLetterChanged(String s) {
            // Linear search for the first group with the touched letter; letters with no countries
            // have no group, so touching them scrolls nowhere.
            for (int i = 0; i < languageGroups.size(); i++) {
                if (s.equals(languageGroups.get(i).letter)) {
                    mLanguageRv.smoothScrollToPosition(i);
                    return;
                }
            }
        }
    };
    AreasInfo areasInfo;
    Data nationData;

    /**
     * Builds one entry per country with its names, prefix, toneless pinyin of the Chinese name and
     * the grouping letter for the current language, sorts them with ComparatorPY, then copies each
     * into its letter's group. With n countries the grouping pass makes 26 × n comparisons and
     * keeps the sorted order inside each group.
     */
    private void initData() {
        nationData = CountryManager.getInstance().getCountry();

        List<LanguageInfo> languages = new ArrayList<LanguageInfo>();
        for (CountryInfo nation : nationData.nations) {
            try {
                LanguageInfo language = new LanguageInfo();
                language.zh = nation.cn_nation;
                language.en = nation.en_nation;
                // A PinyinException is thrown before languages.add, so that country is dropped
                // from the grouped list while still searchable through nationData.
                language.zh_pinyin = PinyinHelper.convertToPinyinString(language.zh, "", PinyinFormat.WITHOUT_TONE);
                String lang = (String) SPUtils.get("language", "zh-CN");
                if (lang.equals("en")) {
                    language.letter = nation.en_letter;
                } else {
                    language.letter = nation.cn_letter;
                }
                language.prefix = nation.prefix;
                languages.add(language);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(languages, new LanguageInfo.ComparatorPY());
        languageGroups.clear();
        // Group the countries under their initial letter, skipping empty letters.
        for (int i = 0; i < letters.length; i++) {
            LanguageInfo language = new LanguageInfo();
            language.letter = letters[i];
            language.list = new ArrayList<>();
            for (int j = 0; j < languages.size(); j++) {
                if (letters[i].equals(languages.get(j).letter)) {
                    LanguageInfo item = new LanguageInfo();
                    item.zh = languages.get(j).zh;
                    item.en = languages.get(j).en;
                    item.zh_pinyin = languages.get(j).zh_pinyin;
                    item.letter = languages.get(j).letter;
                    item.prefix = languages.get(j).prefix;
                    language.list.add(item);
                }
            }
            // Letters with no matching country get no header, which keeps sidebar lookups and list
            // positions limited to letters that exist.
            if (language.list.size() > 0) {
                languageGroups.add(language);
            }
        }
    }

    /**
     * Writes the extras into the launching intent and returns it with result code 2000; the caller
     * reads "zh", "en" and "code".
     */
    private void finishWithResult(String zh, String en, String code) {
        Intent intent = getIntent();
        intent.putExtra("zh", zh);
        intent.putExtra("en", en);
        intent.putExtra("code", code);
        setResult(2000, intent);
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_language;
    }
}
