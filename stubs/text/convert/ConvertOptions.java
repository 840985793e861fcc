/*
 * Stand-in for the pinyin converter's options (not the original library): the jpinyin format.
 */
package text.convert;

import com.github.stuxuhai.jpinyin.PinyinFormat;

public enum ConvertOptions {
    DEFAULT(PinyinFormat.WITHOUT_TONE);

    final PinyinFormat format;

    ConvertOptions(PinyinFormat format) {
        this.format = format;
    }
}
