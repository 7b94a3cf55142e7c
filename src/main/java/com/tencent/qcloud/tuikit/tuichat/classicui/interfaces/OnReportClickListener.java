/*
 * Callback receiving the grid position of the image whose close icon was tapped.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.interfaces;

/**
 * <p>
 * Description：点击回调接口
 */
public interface OnReportClickListener {
    void onItemsClick(int position);
}
