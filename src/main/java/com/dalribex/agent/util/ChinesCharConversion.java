/*
 * Returns a pinyin initial for the first character only. ASCII letters come back unchanged and
 * keep their case, and any other character goes through a GB2312 range lookup or gives "#".
 */
package com.dalribex.agent.util;

/**
 * 汉字拼音首字母（GB2312 一级汉字按区位码查表）。
 */
public class ChinesCharConversion {

    /** 各拼音首字母在 GB2312 中的起始区位码 */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * 23 letters with no i, u or v, one per range; SEC_POS_VALUES has one more entry, so index i +
     * 1 in the loop always exists.
     */
    private static final String[] FIRST_LETTERS = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "w", "x", "y", "z"};

    /**
     * 汉字返回拼音首字母，英文字母返回自身，其余返回 "#"。
     */
    public static String getFirstLetter(String oneChar) {
        if (oneChar == null || oneChar.length() == 0) {
            return "#";
        }
        char c = oneChar.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c);
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (Exception e) {
            return "#";
        }
        if (bytes.length < 2) {
            return "#";
        }
        // Each byte minus 160 gives section and position: bytes 0xB0 0xA1 give (176-160)*100 +
        // (161-160) = 1601, the first table entry, so the result is "a". Codes below 1601 or from
        // 5590 up match no range and fall through to "#".
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return "#";
    }
}
