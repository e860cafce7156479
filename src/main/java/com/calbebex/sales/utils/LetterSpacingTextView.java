/*
 * Text view that widens letter spacing by putting a no-break space between every pair of
 * characters and shrinking each space horizontally. setTagLine can also color text, from the first
 * match of a character to the end, with the accent color. getText returns the caller's unspaced
 * text, not the displayed spans.
 */
package com.calbebex.sales.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import in.calbebex.sales.R;

public class LetterSpacingTextView extends AppCompatTextView {
    private float letterSpacing = 0.2f;
    private CharSequence text;

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (text == null) text = "";
        // Field initializers such as letterSpacing = 0.2f take effect only after the superclass
        // constructor returns, so spacing is applied again here with the real value.
        applySpacing();
        invalidate();
    }

    @Override
    public float getLetterSpacing() {
        return letterSpacing;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applySpacing();
    }

    /**
     * Unlike setText, this does not store new text; it restyles the stored text with the
     * highlight.
     */
    public void setTagLine(char c) {
        applyTagLineHighlight(c);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();
    }

    private void applySpacing() {
        if (this.text == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // With the default 0.2 spacing, each space is drawn at (0.2 + 1) / 10 = 0.12 of
                // its normal width. Spaces sit at the odd indices, so for "AB", which becomes "A",
                // space, "B", only index 1 is scaled.
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    private void applyTagLineHighlight(char c) {
        if (this.text == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The search runs on the spaced text, and coloring runs to the end of the string; if the
        // character is absent, nothing is colored.
        int start = finalText.toString().indexOf(c);
        if (start >= 0) {
            finalText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)),
                    start,
                    finalText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        super.setText(finalText, BufferType.SPANNABLE);
    }
}
