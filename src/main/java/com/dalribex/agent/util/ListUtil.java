/*
 * Null-safe emptiness check for lists, plus ergodicMap, which copies a map's values into a new
 * list in key-iteration order.
 */
package com.dalribex.agent.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Duplicate values are kept; a null map throws NullPointerException.
     */
    public static List<Integer> ergodicMap(Map<String, Integer> maps) {
        Set<String> keySet = maps.keySet();
        List<Integer> list = new ArrayList<>();
        for (String key : keySet) {
            list.add(maps.get(key));
        }
        return list;
    }
}
