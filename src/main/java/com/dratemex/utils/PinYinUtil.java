/*
 * Converts text to toneless Hanyu Pinyin with pinyin4j, one char at a time. toFirstChars keeps the
 * first letter of each character's first reading and upper-cases the result. toPinyin joins the
 * whole lowercase readings. toPinyinModel returns one PinYinModel per char holding the reading,
 * its first letter and the char. getSimpl and getChinesePinYin only delegate, and in all three
 * methods chars up to 128 are copied unchanged.
 */
package com.dratemex.utils;

import com.dratemex.model.PinYinModel;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {

    /**
     * 汉字转拼音首字母
     */
    public static String getSimpl(String str) {
        return toFirstChars(str);
    }

    /**
     * 汉字转拼音
     */
    public static String getChinesePinYin(String str) {
        return toPinyin(str);
    }


    /**
     * 汉字转为拼音首字母
     *
     * @param chines 汉字
     * @return 拼音首字母
     */
    public static String toFirstChars(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // The case set here only affects the extracted letter; the final toUpperCase also
        // upper-cases ASCII letters, so "张三a" gives "ZSA".
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Only chars above 128 are looked up; char 128 and below, including ASCII letters,
            // digits and spaces, pass through as they are.
            if (nameChar[i] > 128) {
                try {
                    String[] array = PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat);
                    // A char with no reading, such as punctuation above 128, adds nothing and is
                    // dropped from the output.
                    if (array == null || array.length == 0){
                        pinyinName += "";
                    }else {
                        // When a character has several readings, only the first one returned is
                        // used.
                        pinyinName += array[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // On a format error that char is skipped and conversion continues with the
                    // next one.
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName.toUpperCase();
    }

    /**
     * 汉字转为拼音
     *
     * @param str
     *            汉字
     * @return 拼音
     */
    public static String toPinyin(String str) {
        String pinyinName = "";
        char[] nameChar = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] array = PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat);
                    if (array == null || array.length == 0){
                        pinyinName += "";
                    }else {
                        // Readings are joined with no separator, so "张三" becomes "zhangsan".
                        pinyinName += array[0];
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }


    /**
     * @return 获取 所有数据和 拼音拼接 model
     */
    public static List<PinYinModel> toPinyinModel(String str){
        List<PinYinModel> list = new ArrayList<>();
        char[] nameChar = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            String charStr = "";
            String initials = "";
            String pinyin = "";
            // Unlike the two string methods, every char here yields one model, except a char that
            // hits a format error.
            if (nameChar[i] > 128) {
                try {
                    String[] array = PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat);
                    // A char with no reading still gets a model, with both pinyin fields empty and
                    // the char itself in the third.
                    if (array == null || array.length == 0){
                        pinyin = ""+ pinyin;
                        initials  = ""+ initials;
                        charStr  = "" + nameChar[i];
                    }else {
                        pinyin = "" + array[0];
                        initials = "" + array[0].charAt(0);
                        charStr = "" + nameChar[i];
                    }
                    // Arguments are the full reading, then its first letter, then the char itself.
                    list.add(new PinYinModel(pinyin,initials,charStr));
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                charStr = "" + nameChar[i];
                initials = "" + nameChar[i];
                pinyin = "" + nameChar[i];
                // For a char of 128 or below all three arguments are the same char, so their order
                // does not matter.
                list.add(new PinYinModel(charStr,initials,pinyin));
            }
        }
        return list;
    }

}
