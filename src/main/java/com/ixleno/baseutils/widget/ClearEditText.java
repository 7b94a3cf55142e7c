/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties the text
 * when a touch is released over that right-hand strip. The icon is loaded once in every
 * constructor, and a text watcher is attached there too. Both the watcher and each measure pass
 * call updateClearIcon, which sizes the icon from the last measured height.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixleno.baseutils.R;

/**
 * 带有清除按钮的EditText
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Loaded once in initClearIcon; used both for drawing and, by its intrinsic width, for the
     * touch hit area.
     */
    private Drawable clearIcon;
    private int width;
    /**
     * Last height from onMeasure; until the first measure it is 0, so an icon shown before then
     * gets zero-size bounds.
     */
    private int height;

    public ClearEditText(Context context) {
        super(context);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);
    }

    /**
     * setCompoundDrawables uses the bounds set just before it, so the icon is a square half the
     * view height: with height 100 the bounds are 0,0,50,50.
     */
    private void updateClearIcon(){
        if(length() < 1){
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            clearIcon.setBounds(0,0, height / 2, height / 2);
            setCompoundDrawables(null, null, clearIcon, null);
        }
    }

    private void initClearIcon(Context context){
        clearIcon = context.getResources().getDrawable(R.mipmap.clear);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from onTouchEvent, so clearing the
                // text also hides the icon.
                updateClearIcon();
            }
        });
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize = specSizeW;
        int heightSize = specSizeH;
        // Non-EXACTLY sizes default to 100px, capped by an AT_MOST limit: AT_MOST 80 gives 80,
        // UNSPECIFIED gives 100.
        if(specModeW != MeasureSpec.EXACTLY){
            if(specModeW == MeasureSpec.AT_MOST){
                widthSize = Math.min(100, specSizeW);
            }else{
                widthSize = 100;
            }
        }
        if(specModeH != MeasureSpec.EXACTLY){
            if(specModeH == MeasureSpec.AT_MOST){
                heightSize = Math.min(100, specSizeH);
            }else{
                heightSize = 100;
            }
        }
        width = widthSize;
        height = heightSize;
        // The right padding is a quarter of the height (100 gives 25), leaving room beside the
        // icon.
        setPadding(20, 0, heightSize / 4, 10);
        // Called here because height has just changed, so the icon bounds follow the new size.
        updateClearIcon();
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 监听用户点击清除按钮，并清除内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_UP){
            // Only x is tested, so a release anywhere in the right strip counts: width 300, right
            // padding 25 and intrinsic width 48 give x > 227. The event still goes to super, so
            // normal cursor handling continues.
            if(event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()){
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
