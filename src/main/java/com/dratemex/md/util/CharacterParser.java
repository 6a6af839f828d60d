/* Chinese text to pinyin (pinyin4j): whole spelling, and initials only. Other characters pass through. */
package com.dratemex.md.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    private String spell(char c) {
        try {
            String[] p = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return p == null || p.length == 0 ? null : p[0];
        } catch (Exception e) {
            return null;
        }
    }

    /** "张三" -> "zhangsan". */
    public String getSelling(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String p = spell(c);
            sb.append(p == null ? String.valueOf(c) : p);
        }
        return sb.toString();
    }

    /** "张三" -> "zs". */
    public String getSimpleSelling(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String p = spell(c);
            sb.append(p == null ? String.valueOf(c) : p.substring(0, 1));
        }
        return sb.toString();
    }
}
