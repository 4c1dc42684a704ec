package app.util;

/**
 * The first-letter table of the characters 33000–40868 (see LetterTable).
 */
public class CapacityUtil {
    public static final char[] cjkLettersHigh = LetterTable.letters(33000, 40868);
}
