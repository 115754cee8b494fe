/*
 * Checks the format of a resident ID number, not whether it was issued; the context argument is
 * not read.
 */
package com.dalribex.agent.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验。
 */
@SuppressLint("SimpleDateFormat")
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 18 位：前 17 位数字、出生日期有效、校验码符合 ISO 7064 MOD 11-2；15 位：全数字且出生日期有效。
     */
    public static boolean IDCardValidate(String idCard, Context context) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase();
        if (id.matches("\\d{15}")) {
            // Fifteen-digit numbers carry a birth date without the century and have no check
            // character, so "19" is prefixed and nothing else is verified.
            return isBirthday("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[0-9X]") || !isBirthday(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits mod 11 picks the expected character: a sum of
        // 200 leaves 2, so the last character must be 'X'. A lowercase x passes because of the
        // toUpperCase above.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * yyyyMMdd 是否为 1900 年之后、不晚于今天的真实日期。
     */
    private static boolean isBirthday(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            Date date = format.parse(text);
            // Non-lenient parsing rejects dates like the 30th of February. The first comparison is
            // strict, so 19000101 itself fails, while today's date passes because its midnight is
            // not after now.
            return date.after(format.parse("19000101")) && !date.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
