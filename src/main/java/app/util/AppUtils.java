package app.util;

/**
 * The app's helpers (common.AppUtils) under this name, with the first-letter table of the
 * characters 25000–32999 (see LetterTable).
 */
public class AppUtils extends common.AppUtils {
    public static final char[] cjkLettersMid = LetterTable.letters(25000, 32999);
}
