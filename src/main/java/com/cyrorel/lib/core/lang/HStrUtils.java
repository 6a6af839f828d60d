/*
 * String helpers: emptiness, "{}" placeholder formatting, and filling "{key}" placeholders from a
 * map of plain values.
 */
package com.cyrorel.lib.core.lang;

import java.util.Iterator;
import java.util.Map;

public class HStrUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Fills each "{}" in order with the next argument; placeholders without an argument stay.
     */
    public static String format(String template, Object... args) {
        if (template == null || args == null || args.length == 0) {
            return template;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int at = template.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(template, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        sb.append(template.substring(from));
        return sb.toString();
    }

    /**
     * Removes from the map (in place) the entries whose value is null or not a plain value
     * (string, number, boolean, character).
     */
    public static void removeObj(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (!isPlain(it.next().getValue())) {
                it.remove();
            }
        }
    }

    /**
     * Replaces in text every occurrence of String.format(pattern, key) with the value, for the
     * plain values of the map.
     */
    public static String replaceAllNotObj(String text, String pattern, Map<String, Object> map) {
        if (text == null || map == null) {
            return text;
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (isPlain(e.getValue())) {
                text = text.replace(String.format(pattern, e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return text;
    }

    private static boolean isPlain(Object v) {
        return v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character;
    }
}
