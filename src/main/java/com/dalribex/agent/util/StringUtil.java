/*
 * isEmpty treats null and zero length as empty; isStandard is true for a non-empty string whose
 * trimmed length is not five.
 */
package com.dalribex.agent.util;

public class StringUtil {
    public static final String CARREGULAR = "^[A-Z]{1}[A-Z_0-9]{5}$";

    public static boolean isStandard(String carNum) {
        return !isEmpty(carNum) && carNum.trim().length() != 5;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }


}
