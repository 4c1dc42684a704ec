package app.compat;

import app.util.LetterTable;

/**
 * Declares no members beyond those inherited from LetterTable.
 */
public class LegacyBase extends LetterTable {
}
