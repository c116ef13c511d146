/*
 * Makes the first occurrence of one or two keywords in a TextView's current text clickable, each
 * keyword sending clicks to its own listener. Both public methods copy the text into a
 * SpannableString, add spans through addSpan and set the text back. They then install
 * LinkMovementMethod, without which touches never reach the spans.
 */
package com.BrateFen.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 让 TextView 中的关键字可点击
 */
public class ClickSpanHelper {

    private static ClickSpanHelper instance;

    public static synchronized ClickSpanHelper getInstance() {
        if (instance == null) {
            instance = new ClickSpanHelper();
        }
        return instance;
    }

    /**
     * 两个关键字各自可点击
     */
    public void setClickableSpans(TextView textView, String word1, OnSpanClickListener listener1,
                                  String word2, OnSpanClickListener listener2) {
        SpannableString text = new SpannableString(textView.getText());
        addSpan(text, word1, listener1);
        addSpan(text, word2, listener2);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 一个关键字可点击
     */
    public void setClickableSpan(TextView textView, String word, OnSpanClickListener listener) {
        SpannableString text = new SpannableString(textView.getText());
        addSpan(text, word, listener);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 关键字不在文字中时不加
     */
    private void addSpan(SpannableString text, String word, final OnSpanClickListener listener) {
        // An empty word is skipped because indexOf("") returns 0, which would give a zero-length
        // span.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Only the first match becomes clickable. For the text "Agree to Terms" and the word
        // "Terms", start is 9 and the span covers 9 up to 14.
        int start = text.toString().indexOf(word);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnSpanClickListener {
        void onClick(View widget);
    }
}
