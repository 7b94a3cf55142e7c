/*
 * Bottom dialog for writing a note about a comment. setNote supplies the comment, which is shown
 * after a localized label, and any existing note text to prefill. The save button passes the
 * edited text to OnSaveListener and closes the dialog. setNote must be called before the dialog is
 * first shown, because onCreate reads the values only once.
 */
package com.quanera.fye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanera.fye.R;
import com.quanera.fye.utils.StringUtil;

/**
 * 添加评论的Dialog
 */
public class NoteDialog extends Dialog {
    @BindView(R.id.m_comment_tv)
    TextView mCommentTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    Context context;
    String comment;
    String noteText;
    OnSaveListener saveListener;
    /**
     * This receives the full input text on save, which may be empty.
     */
    public interface OnSaveListener {
        public void onSave(String note);
    }

    public NoteDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setNote(String comment, String noteText) {
        this.comment = comment;
        this.noteText = noteText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // comment is appended as is, so a null comment would appear as the text "null".
        mCommentTv.setText(context.getString(R.string.评论)+comment);
        // StringUtil.isEmpty guards the prefill, so an absent note leaves the field as the layout
        // defines it.
        if(!StringUtil.isEmpty(noteText)) {
            mInputEt.setText(noteText);
        }
    }


    @OnClick(R.id.m_save_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_save_tv:
                // The note is saved even when empty or unchanged. saveListener is called without a
                // null check, so setSaveListener must run first.
                noteText=mInputEt.getText().toString();
                saveListener.onSave(noteText);
                dismiss();
                break;
        }
    }

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }
}
