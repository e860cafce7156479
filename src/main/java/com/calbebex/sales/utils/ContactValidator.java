/*
 * Checks single phone numbers and email addresses against Android's built-in `Patterns` regexes,
 * and checks delimited lists by splitting them and requiring every entry to match.
 */
package com.calbebex.sales.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

public class ContactValidator
{
    public static boolean isPhoneNumber(String number)
    {
        Pattern patterns = Patterns.PHONE;
        return patterns.matcher(number).matches();
    }

    public static boolean isEmailAddress(String email)
    {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    public static boolean allPhoneNumbers(String numbers, String delimiter)
    {
        String[] numbersArr = numbers.split(delimiter);
        for (String number : numbersArr) if (!isPhoneNumber(number)) return false;
        return true;
    }

    public static boolean allEmailAddresses(String emails, String delimiter)
    {
        String[] emailsArr = emails.split(delimiter);
        for (String email : emailsArr) if (!isEmailAddress(email)) return false;
        return true;
    }
}
