/*
 * Draws a vertical index bar: a column of labels spaced evenly down its height, with touches
 * turned into a selected label. initAttributes loads the labels, colours, sizes and drawables from
 * XML attributes, falling back to resource defaults, and builds a LetterHintView from the dialog
 * settings. For any touch event except lift, dispatchTouchEvent maps the touch y to a label index.
 * Each time that index changes, it passes the label to the listener and the hint view and redraws
 * the selected label in bold. Lifting the finger clears the background, resets the selection to -1
 * and hides the hint.
 */
package com.quanera.fye.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanera.fye.R;

/**
 * 侧边栏字母导航控件
 */
public class DLSideBar extends View {

    /**
     * -1 means no selection; it matches no index in onDraw, so every label uses the normal paint.
     */
    private int currentIndex = -1;
    /**
     * 字母数据
     */
    private CharSequence[] items;
    /**
     * 文本颜色
     */
    private int textColor;
    /**
     * 选中文本颜色
     */
    private int selectedTextColor;
    /**
     * 文本尺寸
     */
    private float textSize;
    /**
     * 侧边栏背景
     */
    private Drawable background;
    /**
     * 文本画笔
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 选中文本画笔
     */
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 选中改变的监听
     */
    private OnLetterChangedListener listener;
    /**
     * 显示的时候的Hint
     */
    private LetterHintView hintView;

    /**
     * The dialog size, colour and background settings are only passed to the LetterHintView built
     * at the end of initAttributes.
     */
    private float dialogTextSize;

    private int dialogTextColor;

    private Drawable dialogBackground;

    private int dialogBackgroundWidth;

    private int dialogBackgroundHeight;

    /**
     * Kept for obtainStyledAttributes and for building the hint view.
     */
    private Context context;
    /**
     * Receives the label text, not its index, each time the touched label changes.
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String str);
    }

    public DLSideBar(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }


    public DLSideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public DLSideBar(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes( @Nullable AttributeSet attrs) {
        Resources res = getResources();

        // default values
        CharSequence[] defItems = res.getTextArray(R.array.dl_side_bar_def_list);
        int defTextColor = res.getColor(R.color.default_side_text_color);
        int defSelectedTextColor = res.getColor(R.color.default_side_text_select_color);
        float defTextSize = res.getDimension(R.dimen.default_side_text_size);
        Drawable defBackground = res.getDrawable(R.drawable.default_side_background);
        int defDialogTextColor = res.getColor(R.color.default_dialog_text_color);
        float defDialogTextSize = res.getDimension(R.dimen.default_dialog_text_size);
        Drawable defDialogBackground = res.getDrawable(R.drawable.default_dialog_text_background);
        int defDialogBackgroundWidth = res.getDimensionPixelSize(R.dimen.default_dialog_text_background_width);
        int defDialogBackgroundHeight = res.getDimensionPixelSize(R.dimen.default_dialog_text_background_height);
        // The defaults are loaded first because each getter below needs a fallback value.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DLSideBar);
        //items             textColor               selectedTextColor     textSize
        //background        dialogBackground        dialogTextSize      dialogTextColor
        items = arr.getTextArray(R.styleable.DLSideBar_dl_sideItems);
        // An absent or empty attribute falls back to the default array; onDraw and
        // dispatchTouchEvent both divide by its length.
        if (items == null || items.length <= 0) {
            items = defItems;
        }
        textColor = arr.getColor(R.styleable.DLSideBar_dl_sideTextColor, defTextColor);
        selectedTextColor = arr.getColor(R.styleable.DLSideBar_dl_sideTextSelectedColor, defSelectedTextColor);
        textSize = arr.getDimension(R.styleable.DLSideBar_dl_sideTextSize, defTextSize);
        // getDrawable takes no default, so a missing drawable is replaced by the default after the
        // call.
        background = arr.getDrawable(R.styleable.DLSideBar_dl_sideBackground);
        if (background == null) {
            background = defBackground;
        }
        dialogTextColor = arr.getColor(R.styleable.DLSideBar_dl_dialogTextColor, defDialogTextColor);
        dialogTextSize = arr.getDimension(R.styleable.DLSideBar_dl_dialogTextSize, defDialogTextSize);
        dialogBackground = arr.getDrawable(R.styleable.DLSideBar_dl_dialogBackground);
        if (dialogBackground == null) {
            dialogBackground = defDialogBackground;
        }
        dialogBackgroundWidth = arr.getDimensionPixelSize(R.styleable.DLSideBar_dl_dialogBackgroundWidth, defDialogBackgroundWidth);
        dialogBackgroundHeight = arr.getDimensionPixelSize(R.styleable.DLSideBar_dl_dialogBackgroundHeight, defDialogBackgroundHeight);
        arr.recycle();
        // The hint view is built once from the resolved dialog values.
        hintView = new LetterHintView(context, dialogBackgroundWidth, dialogBackgroundHeight, dialogTextColor, dialogTextSize, dialogBackground);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = currentIndex;
        final OnLetterChangedListener listener = this.listener;
        // Maps y to a label slot, e.g. height 520 with 26 labels and y 100 gives 5; the int cast
        // turns small negative values into 0, and values past the bottom give indexes that the
        // range check below rejects.
        final int c = (int) (y / getHeight() * items.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                //手指抬起
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                currentIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.hide();
                }
                break;

            default:
                setBackground(background);
                // Callbacks fire only when the index changes, so moving within one label's slot
                // does not repeat them.
                if (oldChoose != c) {
                    if (c >= 0 && c < items.length) {
                        if (listener != null) {
                            listener.onLetterChanged(items[c].toString());
                        }
                        if (hintView != null) {
                            hintView.onTimeUpdate(items[c].toString());
                        }
                        currentIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event, including the first down, keeps the rest of the gesture coming to
        // this view.
        return true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // Integer slot height, e.g. 530 / 26 gives 20, which leaves 10 px unused at the bottom.
        final int singleHeight = height / items.length;
        //文本
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        //选中文本
        selectedPaint.setColor(selectedTextColor);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setTypeface(Typeface.DEFAULT);
        selectedPaint.setFakeBoldText(true);

        for (int i = 0; i < items.length; i++) {
            String text = items[i].toString();
            if (i == currentIndex) {
                // Centres the label horizontally by its measured width and puts its baseline at
                // the bottom of its slot, (i + 1) * singleHeight.
                canvas.drawText(text, width / 2.0F - selectedPaint.measureText(text) / 2.0F, singleHeight * i + singleHeight, selectedPaint);
            } else {
                canvas.drawText(text, width / 2.0F - textPaint.measureText(text) / 2.0F, singleHeight * i + singleHeight, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置字母选中改变的监听.
     *
     * @param listener the listener to set
     */
    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener listener) {
        // Replaces any earlier listener; a null listener turns the callbacks off because
        // dispatchTouchEvent checks for null.
        this.listener = listener;
    }


}
