/*
 * Turns text into a lowercase pinyin key without tones, with underscores between syllables;
 * Chinese numerals are first swapped for digits, and null is returned unchanged.
 */
package com.zentevio.tv.device;

import java.util.Locale;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public final class TextNormalizer {
    public static String normalize(String s) {
        if (s != null) {
            // Chinese numerals become digits before the text is converted
            s = s.replaceAll("一", "1").replaceAll("二", "2").replaceAll("三", "3").replaceAll("四", "4").replaceAll("五",
                    "5").replaceAll(
                    "六", "6").replaceAll("七", "7").replaceAll("八", "8").replaceAll("九", "9").replaceAll("十", "10").replaceAll(
                    "〇|零", "0");
            // Numerals were replaced one character at a time, so 二十 reaches this call as 210.
            s = PinyinHelper.convertToPinyinString(s, "_", PinyinFormat.WITHOUT_TONE).toLowerCase(Locale.US);
        }
        return s;
    }
}
