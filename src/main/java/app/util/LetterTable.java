package app.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.Normalizer;

/**
 * First-letter tables that ContactLoader reads by character value: basicLetters for 0–1871, and
 * cjkLettersLow, cjkLettersMid and cjkLettersHigh for the Chinese range 19968–40868.
 */
public class LetterTable {
    public static final char[] basicLetters = letters(0, 1871);
    public static final char[] cjkLettersLow = letters(19968, 24999);
    public static final char[] cjkLettersMid = letters(25000, 32999);
    public static final char[] cjkLettersHigh = letters(33000, 40868);

    /**
     * One entry per character from..to: the capital first letter of its first pinyin reading, or
     * of its Latin base letter, else ' '.
     */
    public static char[] letters(int from, int to) {
        char[] table = new char[to - from + 1];
        for (int ch = from; ch <= to; ch++) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray((char) ch);
            String reading = pinyin != null && pinyin.length > 0 ? pinyin[0]
                    : Normalizer.normalize(String.valueOf((char) ch), Normalizer.Form.NFD);
            char first = Character.toUpperCase(reading.charAt(0));
            table[ch - from] = first >= 'A' && first <= 'Z' ? first : ' ';
        }
        return table;
    }
}
