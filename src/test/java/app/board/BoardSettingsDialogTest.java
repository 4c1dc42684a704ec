/*
 * Robolectric tests for the board's settings dialog. Each test opens a WordBoardActivity, clicks
 * its setup button, takes the newest dialog from ShadowDialog, then clicks swatch views and moves
 * seek bars. The tests check colours, text size, scroll rate and orientation on the open board, on
 * a board started afterwards, and in the BoardParams stored in DiskCache.
 */
package app.board;

import static org.junit.Assert.*;
import android.content.pm.ActivityInfo;
import android.graphics.*;
import android.graphics.drawable.*;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.ui.WordBoardActivity;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import app.cache.DiskCache;
import testsupport.ScriptsTest;

@RunWith(RobolectricTestRunner.class)
public class BoardSettingsDialogTest extends ScriptsTest {
    /**
     * Hex colours without '#'. Each one names a view with the id suffix cardview_background_color_
     * or cardview_text_color_.
     */
    static final String[] SWATCHES = {"000000", "ffffff", "ff0000", "00ff00", "0000ff", "00bcd4", "673ab7", "009688", "cddc39", "ffeb3b"};

    WordBoardActivity board() {
        AutocueWordsDO words = new AutocueWordsDO();
        words.words = "大家好";
        return start(WordBoardActivity.class, words);
    }

    /**
     * Clicking setupButton is expected to open the dialog, so the latest shown dialog is the
     * settings dialog.
     */
    static BoardSettingsDialog settings(WordBoardActivity board) {
        board.setupButton.performClick();
        return (BoardSettingsDialog) ShadowDialog.getLatestDialog();
    }

    static int background(WordBoardActivity board) {
        // Assumes the root background is a ColorDrawable. Any other drawable fails the cast.
        return ((ColorDrawable) board.rootLayout.getBackground()).getColor();
    }

    @Test
    public void changesShowOnTheOpenBoardAndOnTheNext() {
        WordBoardActivity board = board();
        BoardSettingsDialog dialog = settings(board);
        view(dialog, "cardview_background_color_ff0000").performClick();
        view(dialog, "cardview_text_color_00ff00").performClick();
        // The test expects progress 40 to give a text size of exactly 40.
        dialog.textSizeSeekBar.setProgress(40);
        // The test expects progress 70 to give a scrollRate of 30.
        dialog.scrollSpeedSeekBar.setProgress(70);
        dialog.orientationSwitch.landscapeText.performClick();

        // The second board() is a fresh activity, so it passes only if the choices were stored,
        // not just applied to the open board.
        for (WordBoardActivity shown : new WordBoardActivity[]{board, board()}) {
            // ff0000 with full alpha gives 0xffff0000.
            assertEquals(0xffff0000, background(shown));
            assertEquals(0xff00ff00, shown.textView.getCurrentTextColor());
            assertEquals(40f, shown.textView.getTextSize(), 0.01);
            assertEquals(30, shown.scrollView.scrollRate);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shown.getRequestedOrientation());
        }
        // Switching back to portrait is checked only on the board that is already open.
        dialog.orientationSwitch.portraitText.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, board.getRequestedOrientation());
    }

    @Test
    public void everySwatchAppliesItsOwnColour() {
        WordBoardActivity board = board();
        BoardSettingsDialog dialog = settings(board);
        for (String swatch : SWATCHES) {
            // A six-digit "#rrggbb" parses with alpha 0xff, the same as the values the views
            // report.
            int colour = Color.parseColor("#" + swatch);
            view(dialog, "cardview_background_color_" + swatch).performClick();
            view(dialog, "cardview_text_color_" + swatch).performClick();
            // The swatch is the assertion message, so a failure names the colour that broke.
            assertEquals(swatch, colour, background(board));
            assertEquals(swatch, colour, board.textView.getCurrentTextColor());
            BoardParams stored = DiskCache.INSTANCE.get("BoardParams");
            // Stored colours keep the "#" prefix and the lowercase hex as written in SWATCHES.
            assertEquals("#" + swatch, stored.getTextColor());
            assertEquals("#" + swatch, stored.getBackgroundColor());
        }
    }
}
