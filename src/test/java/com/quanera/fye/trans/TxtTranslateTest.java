/*
 * Runs the text translation screen against the loopback translator. Typed text is translated, the
 * result appears in the result panel, the server balance drops, and the copy button puts the
 * result on the clipboard. The second test swaps the language pair inside the picker and passes
 * the picker's result back by hand. It then checks that ChoiceLanManager keeps the swapped pair,
 * so a new screen translates in that direction.
 */
package com.quanera.fye.trans;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.LanguageAcitivity;
import com.quanera.fye.activity.home.TxtTranslateActivity;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.utils.SPUtils;
import com.ixleno.baseutils.widget.GradientView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import static org.robolectric.Shadows.shadowOf;

/** Text translation, and the language pair kept across a swap. */
public class TxtTranslateTest extends TransTestBase {

    @Test
    public void translatesTypedTextChargesAndCopies() {
        TxtTranslateActivity a = Robolectric.buildActivity(TxtTranslateActivity.class).setup().get();
        type(a, R.id.m_txt_et, "hello world");
        click(a, R.id.m_translate_txt_tv);
        waitFor(() -> a.findViewById(R.id.m_translate_ll).getVisibility() == View.VISIBLE);
        EditText result = a.findViewById(R.id.m_translate_et);
        assertEquals("[zh] 你好世界", result.getText().toString());
        // 2 coins per 1000 characters: 11 characters cost 0.02
        waitFor(() -> serverCoins().compareTo(new BigDecimal("99.98")) == 0);

        // Stores this preference as false before the copy tap, so the copy runs under a known
        // setting.
        SPUtils.put("first_request_clipboard", false);
        click(a, R.id.m_copy_iv);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[zh] 你好世界", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void swappedPairSurvivesThePickerAndTheNextVisit() {
        ActivityController<TxtTranslateActivity> c = Robolectric.buildActivity(TxtTranslateActivity.class).setup();
        TxtTranslateActivity a = c.get();
        click(a, R.id.m_left_language_tv);
        Intent pick = started(a, LanguageAcitivity.class);
        LanguageAcitivity picker = Robolectric.buildActivity(LanguageAcitivity.class, pick).setup().get();
        // The picker opens showing English on the left, the screen's starting source language.
        assertEquals("英语", ((GradientView) picker.findViewById(R.id.m_left_language_tv)).getText());
        click(picker, R.id.m_change_tv);
        assertEquals("中文(简体)", ((GradientView) picker.findViewById(R.id.m_left_language_tv)).getText());
        // The back press sets the picker's result, but Robolectric does not deliver it, so the
        // test passes the code and intent to the screen itself.
        picker.onBackPressed();
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("中文(简体)", ((GradientView) a.findViewById(R.id.m_left_language_tv)).getText());
        // Tearing the screen down through its lifecycle before reading ChoiceLanManager makes sure
        // whatever the screen does on leaving has run.
        c.pause().stop().destroy();

        // The text screen's pair is stored under CoinConfig.itemNineCount, with full names and
        // codes for both sides.
        ChoiceLanInfo kept = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemNineCount);
        assertEquals("中文(简体)", kept.fromLan.nation);
        assertEquals("Chinese(Simplified)", kept.fromLan.en_nation);
        assertEquals("zh", kept.fromLan.text_code);
        assertEquals("英语", kept.toLan.nation);
        assertEquals("English", kept.toLan.en_nation);
        assertEquals("en", kept.toLan.text_code);

        TxtTranslateActivity again = Robolectric.buildActivity(TxtTranslateActivity.class).setup().get();
        type(again, R.id.m_txt_et, "你好世界");
        click(again, R.id.m_translate_txt_tv);
        waitFor(() -> again.findViewById(R.id.m_translate_ll).getVisibility() == View.VISIBLE);
        // A fresh screen reads the kept pair, so Chinese input now comes back in English.
        assertEquals("[en] hello world", ((EditText) again.findViewById(R.id.m_translate_et)).getText().toString());
    }
}
