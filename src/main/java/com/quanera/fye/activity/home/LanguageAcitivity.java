/*
 * Shows a language picker for one of five uses (the type extra) and one side (the from extra), and
 * returns the pick to the caller through setResult(1000) and finish. initView reads the extras,
 * fills the left and right labels, then calls updateLanguageColors and initData, which builds the
 * A–Z grouped list from a bundled JSON file. It then wires the history, search and grouped lists,
 * whose item callbacks all set languageChosen and call finishWithChoice. A text watcher reruns
 * searchLanguages on each edit. The swap button and the back paths share the languageChanged flag,
 * which decides whether leaving reports a swap or just closes.
 */
package com.quanera.fye.activity.home;

import android.content.Intent;
import android.graphics.Color;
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
import butterknife.OnClick;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ResultCallback;
import com.quanera.fye.callback.ResultCallbacksKt;
import com.quanera.fye.R;
import com.quanera.fye.adapter.LanguageAdapter;
import com.quanera.fye.adapter.LanguageAdapter2;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.StickyLinearLayoutManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.network.bean.AreasInfo;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.LanguageInfo;
import com.quanera.fye.network.bean.LansGroup;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.SugarUtils;
import com.quanera.fye.widget.DLSideBar;
import com.ixleno.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanguageAcitivity extends BaseActivity {


    @BindView(R.id.m_search_et)
    EditText mSearchEt;//搜索
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;//空视图
    @BindView(R.id.m_right_language_tv)
    GradientView mRightLanguageTv;//选择右边的语言
    @BindView(R.id.m_left_language_tv)
    GradientView mLeftLanguageTv;//选择左边的语言
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;//提示信息
    @BindView(R.id.m_history_rv)
    RecyclerView mHistoryRv;//历史记录
    @BindView(R.id.sidebar)
    DLSideBar mSideBar;//字母表
    @BindView(R.id.m_language_rv)
    RecyclerView mLanguageRv;//语言列表
    @BindView(R.id.m_search_rv)
    RecyclerView mSearchRv;//搜索列表
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_language_ll)
    LinearLayout mLanguageLl;

    /**
     * Fixed order of the group headers; a language whose letter is not one of these 26 uppercase
     * strings is placed in no group, so it never appears in the grouped list.
     */
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    //数据
    List<LanguageInfo> letterGroups = new ArrayList<>();//字母对应的语言列表
    List<LanguageInfo> searchResults = new ArrayList<>();//搜索结果
    /**
     * Replaced in initView by SugarUtils.findLanGroup(); finishWithChoice reads its size and its
     * fourth entry to trim stored history.
     */
    List<LansGroup> history = new ArrayList<>();//历史记录

    //适配器
    LanguageAdapter2 historyAdapter;//历史记录适配器
    LanguageAdapter languageAdapter;//语言列表适配器
    LanguageAdapter2 searchAdapter;//搜索适配器

    int type;//类型，1为软件语言，2为语音语言,3为拍照语言,4为对话语言,5为文本语言
    int direction;//方向，1为左边的语言，2为右边的语言

    ChoiceLanInfo choiceLanInfo;//选择的语言
    String fromNation;
    String toNation;
    String leftLanguageName;
    String rightLanguageName;
    String fromEnNation;
    String toEnNation;
    AreasInfo areasInfo;

    String fromTextCode;
    String toTextCode;

    /**
     * Set by finishWithChoice when the pick equals the other side's code, and flipped by each
     * press of the swap button, so two swaps leave it false again; sent back as the isChange
     * extra.
     */
    boolean languageChanged = false;//记录语言有没有交换过
    boolean languageChosen = false;//记录是否选过语言，无论是否与原来的相同

    /**
     * Turns the bundled JSON for the current type into sorted LanguageInfo items, then buckets
     * them by letter into letterGroups. For type 1 only the from or to list is read, chosen by
     * direction; any other direction leaves the list empty and the grouped list blank.
     */
    private void initData() {
        Gson gson = new Gson();
        List<LanguageInfo> languageInfos = new ArrayList<>();
        String json;
        if (type == 1) {
            json = FileUtil.readJson(this, "soft_language.json");
            Data data = gson.fromJson(json, Data.class);
            if (direction == 1) {//from
                for (LanguageBean bean : data.data_list.from) {
                    try {
                        LanguageInfo languageInfo = new LanguageInfo();
                        languageInfo.zh = bean.nation;
                        languageInfo.en = bean.en_nation;
                        languageInfo.zh_pinyin = PinyinHelper.convertToPinyinString(languageInfo.zh, "", PinyinFormat.WITHOUT_TONE);
                        // The header letter comes ready-made from the file: en_letter when the
                        // saved UI language is "en", cn_letter otherwise, so grouping follows the
                        // display language.
                        if (SPUtils.get("language", "zh-CN").equals("en")) {
                            languageInfo.letter = bean.en_letter;
                        } else {
                            languageInfo.letter = bean.cn_letter;
                        }

                        languageInfo.language = bean.code;
                        languageInfo.language_bd = bean.text_code;
                        languageInfos.add(languageInfo);
                    } catch (PinyinException pinyinException) {
                        // A pinyin failure drops only this one language; the loop carries on with
                        // the rest.
                        pinyinException.printStackTrace();
                    }
                }
            } else if (direction == 2) {//to
                for (LanguageBean bean : data.data_list.to) {
                    try {
                        LanguageInfo languageInfo = new LanguageInfo();
                        languageInfo.zh = bean.nation;
                        languageInfo.en = bean.en_nation;
                        languageInfo.zh_pinyin = PinyinHelper.convertToPinyinString(languageInfo.zh, "", PinyinFormat.WITHOUT_TONE);
                        if (SPUtils.get("language", "zh-CN").equals("en")) {
                            languageInfo.letter = bean.en_letter;
                        } else {
                            languageInfo.letter = bean.cn_letter;
                        }
                        languageInfo.language = bean.code;
                        languageInfo.language_bd = bean.text_code;
                        languageInfos.add(languageInfo);
                    } catch (PinyinException pinyinException) {
                        pinyinException.printStackTrace();
                    }
                }
            }
        } else {
            // Types 2–5 use a shared AreasInfo layout with a single code, so language and
            // language_bd are both set from bean.language below.
            if (type == 2) {
                json = FileUtil.readJson(this, "tx_speech_language.json");
            } else if (type == 3) {
                json = FileUtil.readJson(this, "bd_camera_language.json");
            } else if (type == 4) {
                json = FileUtil.readJson(this, "bd_chat_language.json");
            } else if (type == 5) {
                json = FileUtil.readJson(this, "bd_txt_language.json");
            } else {
                json = "";
            }
            // Kept in the field so searchLanguages can reuse the parsed list instead of reading
            // the file again.
            areasInfo = gson.fromJson(json, AreasInfo.class);
            for (AreasInfo bean : areasInfo.languages) {
                try {
                    LanguageInfo languageInfo = new LanguageInfo();
                    languageInfo.zh = bean.zh;
                    languageInfo.en = bean.en;
                    languageInfo.zh_pinyin = PinyinHelper.convertToPinyinString(languageInfo.zh, "", PinyinFormat.WITHOUT_TONE);
                    // The letter is the uppercased pinyin initial of the first Chinese character,
                    // e.g. a name starting with 英 gives "y", then "Y".
                    languageInfo.letter = PinyinHelper.getShortPinyin(bean.zh.substring(0, 1)).toUpperCase();//将汉字转化为拼音并获得字母，还转成大写
                    languageInfo.language = bean.language;
                    languageInfo.language_bd = bean.language;
                    languageInfos.add(languageInfo);
                } catch (PinyinException pinyinException) {
                    pinyinException.printStackTrace();
                }
            }
        }
        // Sorting before bucketing means each group's list keeps sorted order, because the loop
        // below scans languageInfos front to back.
        Collections.sort(languageInfos, new LanguageInfo.ComparatorPY());

        // Cleared first so a second call does not add duplicate groups.
        letterGroups.clear();
        for (int i = 0; i < letters.length; i++) {
            LanguageInfo groupInfo = new LanguageInfo();
            groupInfo.letter = letters[i];

            groupInfo.list = new ArrayList<>();

            // Scans the whole sorted list once per letter (26 × n checks) and copies each match
            // into a fresh LanguageInfo, leaving the copy's own list unset.
            for (int j = 0; j < languageInfos.size(); j++) {
                if (letters[i].equals(languageInfos.get(j).letter)) {
                    LanguageInfo languageInfo = new LanguageInfo();
                    languageInfo.zh = languageInfos.get(j).zh;
                    languageInfo.en = languageInfos.get(j).en;
                    languageInfo.letter = languageInfos.get(j).letter;
                    languageInfo.language = languageInfos.get(j).language;
                    languageInfo.zh_pinyin = languageInfos.get(j).zh_pinyin;
                    languageInfo.language_bd = languageInfos.get(j).language_bd;
                    groupInfo.list.add(languageInfo);
                }
            }
            // Letters with no languages get no header, so a sidebar tap on such a letter finds
            // nothing to scroll to.
            if (groupInfo.list.size() > 0) {
                letterGroups.add(groupInfo);
            }
        }
    }

    /**
     * Stores the pick in history unless it counts as a swap, then returns it on the launching
     * intent. A pick whose text code equals the other side's code is treated as a swap: e.g.
     * direction 1 with toTextCode "en" and lan_bd "en" sets languageChanged.
     */
    private void finishWithChoice(String ln_name, String en_name, String lan, String lan_bd) {//返回选择结果
        if (direction == 1 && lan_bd.equals(toTextCode)) {
            languageChanged = true;
        }
        if (direction == 2 && lan_bd.equals(fromTextCode)) {
            languageChanged = true;
        }
        if (!languageChanged) {
            // Saved only when not a swap and no record with the same type, direction and code
            // exists yet.
            if (!SugarUtils.isExistLan("" + type, "" + direction, lan)) {//不存在此历史记录才保存
                // With more than three loaded entries, the one at index 3 is deleted before the
                // new one is added, so a history of 4 stays at 4 after this pick.
                if (history.size() > 3) {
                    SugarUtils.deleteLanById(history.get(3).ID);
                }
                LansGroup group = new LansGroup();
                group.type = "" + type;
                group.from = "" + direction;
                group.nation = ln_name;
                group.en_nation = en_name;
                group.code = lan;
                group.text_code = lan_bd;
                SugarUtils.addLanGroup(group);
            }
        }
        // Reuses the launching intent, so its other extras go back too; "language" is overwritten
        // with the code string, replacing the ChoiceLanInfo the caller sent in.
        Intent intent = getIntent();
        intent.putExtra("choice", ln_name);
        intent.putExtra("en_nation", en_name);
        intent.putExtra("language", lan);
        intent.putExtra("language_bd", lan_bd);
        intent.putExtra("isChange", languageChanged);
        intent.putExtra("isChoice", languageChosen);
        // Sends the current direction, which the left and right labels may have changed since
        // launch.
        intent.putExtra("from", direction);
        // The same result code is used both for a real pick and for the empty swap-only return
        // from handleBack.
        setResult(1000, intent);
        finish();
    }

    /**
     * A pending swap is reported as a result with empty strings and isChange true; with no swap,
     * or after an even number of swaps, the activity closes with no result set here.
     */
    private void handleBack() {//处理标题的返回事件
        if (languageChanged) {
            finishWithChoice("", "", "", "");
        } else {
            finish();
        }
    }

    /**
     * The active side gets white text on blue, the other dark text on a light background; any
     * direction other than 1, including the default 0, highlights the right side.
     */
    private void updateLanguageColors() {//刷新语言背景色
        if (direction == 1) {
            mLeftLanguageTv.setContentColor(Color.parseColor("#FFFFFF"));
            mLeftLanguageTv.setBgColor(Color.parseColor("#5D80FF"));
            mRightLanguageTv.setContentColor(Color.parseColor("#333333"));
            mRightLanguageTv.setBgColor(Color.parseColor("#FFF4F3"));
        } else {
            mLeftLanguageTv.setContentColor(Color.parseColor("#333333"));
            mLeftLanguageTv.setBgColor(Color.parseColor("#FFF4F3"));
            mRightLanguageTv.setContentColor(Color.parseColor("#FFFFFF"));
            mRightLanguageTv.setBgColor(Color.parseColor("#5D80FF"));

        }
    }

    /**
     * Filters the current type's languages by a substring of the display name and shows matches in
     * the search list, or the empty view when there are none.
     */
    private void searchLanguages(String search_param) {//根据搜索参数搜索语言列表
        Gson gson = new Gson();
        if (type == 1) {
            // Type 1 rebuilds areasInfo on every call from LanguageManager's data, not from the
            // file read by initData, and picks the from or to list by the current direction.
            Data data = LanguageManager.getInstance().getLanguage(CoinConfig.LANGUAGE_KEY);

            areasInfo = new AreasInfo();
            areasInfo.languages = new ArrayList<>();
            if (direction == 1) {
                for (LanguageBean bean : data.data_list.from) {
                    AreasInfo info = new AreasInfo();
                    info.zh = bean.nation;
                    info.en = bean.en_nation;
                    info.language = bean.code;
                    info.language_bd = bean.text_code;
                    areasInfo.languages.add(info);
                }
            } else {
                for (LanguageBean bean : data.data_list.to) {
                    AreasInfo info = new AreasInfo();
                    info.zh = bean.nation;
                    info.en = bean.en_nation;
                    info.language = bean.code;
                    info.language_bd = bean.text_code;
                    areasInfo.languages.add(info);
                }
            }

        } else {
            // For other types the list parsed by initData is normally already here, so the file is
            // read again only if areasInfo is still null.
            if (areasInfo == null) {
                String json;
                if (type == 2) {
                    json = FileUtil.readJson(this, "tx_speech_language.json");
                } else if (type == 3) {
                    json = FileUtil.readJson(this, "bd_camera_language.json");
                } else if (type == 4) {
                    json = FileUtil.readJson(this, "bd_chat_language.json");
                } else if (type == 5) {
                    json = FileUtil.readJson(this, "bd_txt_language.json");
                } else {
                    json = "";
                }
                areasInfo = gson.fromJson(json, AreasInfo.class);
            }
        }


        searchResults.clear();
        // The saved UI language picks the field to match: the English name for "en", the Chinese
        // name otherwise. contains() is case-sensitive, so "eng" does not match "English".
        String language = (String) SPUtils.get("language", "zh-CN");
        for (AreasInfo bean : areasInfo.languages) {
            if (language.equals("en")) {
                if (bean.en.contains(search_param)) {
                    LanguageInfo info = new LanguageInfo();
                    info.zh = bean.zh;
                    info.en = bean.en;
                    info.language = bean.language;
                    // language_bd falls back to language when empty, so finishWithChoice always
                    // gets a text code to compare with the other side.
                    info.language_bd = StringUtil.isEmpty(bean.language_bd) ? bean.language : bean.language_bd;
                    searchResults.add(info);
                }
            } else {
                if (bean.zh.contains(search_param)) {
                    LanguageInfo info = new LanguageInfo();
                    info.zh = bean.zh;
                    info.en = bean.en;
                    info.language = bean.language;
                    info.language_bd = StringUtil.isEmpty(bean.language_bd) ? bean.language : bean.language_bd;
                    searchResults.add(info);
                }
            }
        }

        // Only the search list and the empty view are toggled here; the grouped list's visibility
        // is left unchanged.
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


    @Override
    public void onBackPressed() {//物理按键返回
        handleBack();
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.选择语言));
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        direction = intent.getIntExtra("from", 0);

        choiceLanInfo = (ChoiceLanInfo) getIntent().getSerializableExtra("language");
        // Without a ChoiceLanInfo extra the label row stays in its layout state, and the names and
        // text codes stay null, so finishWithChoice's comparisons against them are always false.
        if (choiceLanInfo != null) {
            mLanguageLl.setVisibility(View.VISIBLE);
            fromNation = choiceLanInfo.fromLan.nation;
            toNation = choiceLanInfo.toLan.nation;
            fromEnNation = choiceLanInfo.fromLan.en_nation;
            toEnNation = choiceLanInfo.toLan.en_nation;
            fromTextCode = choiceLanInfo.fromLan.text_code;
            toTextCode = choiceLanInfo.toLan.text_code;
            if (languageCode.equals("en")) {//英文语言
                leftLanguageName = fromEnNation;
                rightLanguageName = toEnNation;
            } else {
                leftLanguageName = fromNation;
                rightLanguageName = toNation;
            }

            mLeftLanguageTv.setText(leftLanguageName);
            mRightLanguageTv.setText(rightLanguageName);
        }
        updateLanguageColors();
        initData();

        mSearchEt.setHint(getString(R.string.搜索));
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the field hides both the search list and the empty view; any non-empty
                // text reruns the full search on each edit.
                if (TextUtils.isEmpty(s)) {
                    mEmptyLl.setVisibility(View.GONE);
                    mSearchRv.setVisibility(View.GONE);
                } else {
                    searchLanguages(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // findLanGroup() takes no type or direction, and the tip text is set only when something
        // came back.
        history = SugarUtils.findLanGroup();
        if (history.size() == 0) {//无历史记录
            mTipTv.setVisibility(View.GONE);
            mHistoryRv.setVisibility(View.GONE);
        } else {
            mTipTv.setText(getString(R.string.近期使用));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mHistoryRv.setLayoutManager(layoutManager);
        historyAdapter = new LanguageAdapter2(this);
        historyAdapter.setType(3);
        historyAdapter.setGroups(history);
        // A tap on any list item marks that a language was chosen before finishing; onList and
        // onPair just forward to the ResultCallbacksKt helpers, passing the callback itself.
        historyAdapter.setListener(new ResultCallback() {
            @Override
            public void onDetails(String zh, String en, String code, String text_code) {
                languageChosen = true;
                finishWithChoice(zh, en, code, text_code);
            }

            @Override
            public void onList(String key, List list) {
                ResultCallbacksKt.sendList(this, key, list);
            }

            @Override
            public void onPair(String key, String value) {
                ResultCallbacksKt.sendPair(this, key, value);
            }
        });
        mHistoryRv.setAdapter(historyAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mSearchRv.setLayoutManager(layoutManager2);
        searchAdapter = new LanguageAdapter2(this);
        searchAdapter.setListener(new ResultCallback() {
            @Override
            public void onDetails(String zh, String en, String code, String text_code) {
                languageChosen = true;
                finishWithChoice(zh, en, code, text_code);
            }

            @Override
            public void onList(String key, List list) {
                ResultCallbacksKt.sendList(this, key, list);
            }

            @Override
            public void onPair(String key, String value) {
                ResultCallbacksKt.sendPair(this, key, value);
            }
        });
        mSearchRv.setAdapter(searchAdapter);

        StickyLinearLayoutManager layoutManager3 = new StickyLinearLayoutManager(this);
        mLanguageRv.setLayoutManager(layoutManager3);
        languageAdapter = new LanguageAdapter(this);
        // letterGroups is already filled by initData above, so the adapter gets the full grouped
        // list on first bind.
        languageAdapter.setInfos(letterGroups);
        languageAdapter.setListener(new ResultCallback() {
            @Override
            public void onDetails(String zh, String en, String code, String text_code) {
                languageChosen = true;
                finishWithChoice(zh, en, code, text_code);
            }

            @Override
            public void onList(String key, List list) {
                ResultCallbacksKt.sendList(this, key, list);
            }

            @Override
            public void onPair(String key, String value) {
                ResultCallbacksKt.sendPair(this, key, value);
            }
        });
        mLanguageRv.setAdapter(languageAdapter);
        // sideBarListener is a field initializer, so it already exists when it is registered here.
        mSideBar.setOnTouchingLetterChangedListener(sideBarListener);
    }


    /**
     * Finds the first group whose letter equals the touched letter and smooth-scrolls to that
     * index; letters with no group cause no scroll.
     */
    private DLSideBar.OnLetterChangedListener sideBarListener = new DLSideBar.OnLetterChangedListener() {
        @Override
        public void onLetterChanged(String letter) {
            for (int i = 0; i < letterGroups.size(); i++) {
                if (letterGroups.get(i).letter.equals(letter)) {
                    mLanguageRv.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_language;
    }


    @OnClick({R.id.m_right_language_tv, R.id.m_left_language_tv, R.id.m_change_tv, R.id.m_root_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Swaps display names, Chinese and English names and text codes together, so later
            // finishWithChoice checks compare against the swapped codes; direction itself is not
            // swapped.
            case R.id.m_change_tv:
                String tempLan = leftLanguageName;
                leftLanguageName = rightLanguageName;
                rightLanguageName = tempLan;
                String fromTemp = fromNation;
                fromNation = toNation;
                toNation = fromTemp;
                fromTemp = fromEnNation;
                fromEnNation = toEnNation;
                toEnNation = fromTemp;
                String fromTextTemp = fromTextCode;
                fromTextCode = toTextCode;
                toTextCode = fromTextTemp;

                mLeftLanguageTv.setText(leftLanguageName);
                mRightLanguageTv.setText(rightLanguageName);
                // Toggles rather than sets: one swap marks a pending change, a second swap cancels
                // it, and handleBack then closes without a result.
                if (!languageChanged) {
                    languageChanged = true;
                } else {
                    languageChanged = false;
                }
                break;
            case R.id.m_left_language_tv:
                // Switching sides changes only direction and the colours; letterGroups is not
                // rebuilt here, while later searches and picks use the new direction.
                if (direction == 2) {
                    direction = 1;
                }
                updateLanguageColors();
                break;
            case R.id.m_right_language_tv:
                if (direction == 1) {
                    direction = 2;
                }
                updateLanguageColors();
                break;
            case R.id.m_root_ll:
                // Tapping the root layout leaves the screen the same way as the back key, through
                // handleBack.
                handleBack();
                break;
        }
    }
}
