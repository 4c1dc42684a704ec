/*
 * Drives the show-mode choice that appears after a new script is saved from the add screen, and
 * checks where each choice leads. saveAndPick fills in the title and text, taps start, takes the
 * latest dialog as the SwitchTypeDialog and taps the named choice, which must close the dialog.
 * The tests then check the board activity, or the floating window: first with overlay permission
 * denied, then granted through ShadowSettings.
 */
package app.board;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import com.brilavio.autocue.ui.*;
import com.privevia.biz_base.ui.VideoPlayActivity;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import app.floatwindow.FloatWordsWindow;
import testsupport.ScriptsTest;

@RunWith(RobolectricTestRunner.class)
public class SwitchTypeDialogTest extends ScriptsTest {

    /** Saves a new script and picks a show mode in the choice that follows. */
    void saveAndPick(String choice) {
        WordsAddActivity add = Robolectric.setupActivity(WordsAddActivity.class);
        ((TextView) view(add, "et_title")).setText("开场白");
        ((TextView) view(add, "et_words")).setText("大家好");
        view(add, "btn_start").performClick();
        // The start tap is expected to have shown the choice dialog; the cast fails the test if
        // the latest dialog is of another type.
        SwitchTypeDialog dialog = (SwitchTypeDialog) ShadowDialog.getLatestDialog();
        view(dialog, choice).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void boardChoiceOpensTheBoardWithThisScript() {
        saveAndPick("tv_word_board");
        assertEquals("大家好", next(WordBoardActivity.class).textView.getText().toString());
    }

    @Test
    public void floatChoiceOpensTheFloatingBoardOrAsksForThePermission() {
        saveAndPick("tv_float_window");
        // Without overlay permission a question dialog comes first. The positive answer must open
        // the system overlay settings for this package and leave the floating window hidden.
        answer("悬浮窗权限", BUTTON_POSITIVE);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.brilavio.autocue", settings.getDataString());
        assertFalse(FloatWordsWindow.instance.shown);
        saveAndPick("tv_float_window");
        // The negative answer leads instead to the video activity.
        answer("悬浮窗权限", BUTTON_NEGATIVE);
        next(VideoPlayActivity.class);

        // Once overlays are allowed, the same choice shows the floating window directly, holding
        // the saved text.
        ShadowSettings.setCanDrawOverlays(true);
        saveAndPick("tv_float_window");
        assertTrue(FloatWordsWindow.instance.shown);
        assertEquals("大家好", FloatWordsWindow.instance.textView.getText().toString());
    }
}
