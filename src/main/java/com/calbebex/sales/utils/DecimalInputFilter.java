package com.calbebex.sales.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private Pattern mPattern;

    public DecimalInputFilter(Integer digitsBeforeZero, Integer digitsAfterZero) {
        // Allows an optional minus sign, up to digitsBeforeZero digits (100 if null), then an
        // optional dot with up to digitsAfterZero digits. A lone "." and empty text also match.
        // With (3, 2), "123.45" passes while "1234" and "1.234" are rejected.
        mPattern = Pattern.compile("-?[0-9]{0," + (digitsBeforeZero != null ? digitsBeforeZero : 100) + "}+((\\.[0-9]{0," + (digitsAfterZero != null ? digitsAfterZero : 100) + "})?)|(\\.)?");
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //source is the new text the user entered.
        //rebuild the text as it would read after the edit.
        String strCur = source.subSequence(start, end).toString();
        strCur = dest.subSequence(0, dstart).toString() + strCur + dest.subSequence(dend, dest.length()).toString();
        Matcher matcher = mPattern.matcher(strCur);
        if (matcher.matches())
            return null;
        //a rejected deletion keeps the original text
        if (TextUtils.isEmpty(source)) {
            return dest.subSequence(dstart, dend);
        }
        //reject the inserted text
        return "";
    }
}
