/*
 * Formats a Double with exactly two decimals, e.g. 3.1 gives 3.10 and 5 gives 5.00; null gives an
 * empty string.
 */
package com.dalribex.agent.util;

import java.text.DecimalFormat;

public class DoubleUtil {

    /**
     * 将数值格式化为两位小数
     *
     * @return 返回  0.00 字符串
     */
    public static String strTOformat(Double value) {
        if (value == null)
            return "";
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(value);//format 返回的是字符串
    }


}
