/*
 * Checks user input against regular expressions that must match the whole string.
 */
package com.zallaro.student.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {

    /**
     * String.matches requires the whole input to match, so this accepts 6 to 16 characters other
     * than line terminators, and the "$" changes nothing. A null argument throws.
     */
    public static boolean isLengthBetween6And16(String s) {
        return s.matches(".{6,16}$");
    }

    /**
     * Accepts only ASCII letters and digits, from 6 to 16 of them.
     */
    public static boolean isAlphanumeric6To16(String s) {
        return s.matches("^([a-z]|[A-Z]|[0-9]){6,16}$");
    }

    public static boolean isDigitsLength4To10(String s) {
        return s.matches("[0-9]{4,10}$");
    }

    public static boolean isLengthBetween2And15(String s) {
        return s.matches("^.{2,15}$");
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        Pattern p = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

}
