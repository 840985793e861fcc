/*
 * Stand-in for the pinyin converter (not the original library): hands on to jpinyin.
 */
package text.convert;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public final class TextConverter {
    /** Chinese characters become pinyin joined by separator; other text stays. */
    public static String convert(String text, String separator, ConvertOptions options) {
        try {
            return PinyinHelper.convertToPinyinString(text, separator, options.format);
        } catch (PinyinException e) {
            return text;
        }
    }
}
