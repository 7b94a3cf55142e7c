/*
 * Reports two selected positions, their formal flags and the chosen LanguageBean in one call.
 */
package com.quanera.fye.callback;

import com.quanera.fye.network.bean.LanguageBean;

public interface LanguageSelectListener {
    void onLanguageSelected(int currentSelectedPosition1, int currentSelectedPosition2, boolean isFormal1, boolean isFormal2, LanguageBean languageBean);
}
