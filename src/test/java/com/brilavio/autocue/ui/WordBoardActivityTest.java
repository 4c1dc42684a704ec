/*
 * Checks WordBoardActivity opened from a script row. It takes text size, colors, scroll rate and
 * orientation from the BoardParams in DiskCache, scrolls by itself, pauses and resumes on taps,
 * and its setup and back buttons respond to real touches. It also finishes with a toast for a
 * script without text, and still shows the text when no settings are stored.
 */
package com.brilavio.autocue.ui;

import static org.junit.Assert.*;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.*;
import android.view.MotionEvent;
import android.view.View;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.cache.BoardParams;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import app.cache.DiskCache;
import testsupport.ScriptsTest;

@RunWith(RobolectricTestRunner.class)
public class WordBoardActivityTest extends ScriptsTest {

    /**
     * Sends a down and an up at the view's center, in window coordinates, through the root view so
     * the events take the normal dispatch path, then idles the main looper to run whatever the tap
     * posted.
     */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void rowBoardScrollsInTheStoredStyleAndTapsPauseAndResume() throws Exception {
        // The stored settings are what the board must show: size 30, red text, a blue background
        // and landscape, with a scroll rate of 60 expected from them.
        DiskCache.INSTANCE.put("BoardParams", new BoardParams(30, 40, "#ff0000", "#0000ff", "landscape"));
        // 300 repeated lines make the text tall enough to leave room for scrolling.
        addScript("长台本", new String(new char[300]).replace("\0", "台词\n"));
        row(shownList(), 0, "btn_word_board").performClick();
        WordBoardActivity board = next(WordBoardActivity.class);
        assertTrue(board.textView.getText().toString().startsWith("台词"));
        assertEquals(30f, board.textView.getTextSize(), 0.01);
        assertEquals(0xffff0000, board.textView.getCurrentTextColor());
        assertEquals(0xffff0000, board.setupButton.getImageTintList().getDefaultColor());
        assertEquals(0xff0000ff, ((ColorDrawable) board.rootLayout.getBackground()).getColor());
        assertEquals(60, board.scrollView.scrollRate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, board.getRequestedOrientation());
        // settle runs the looper until the view has scrolled past 5 pixels.
        settle(() -> board.scrollView.getScrollY() > 5);

        // Tapping the text pauses scrolling and shows the play button; a further second of looper
        // time must not move the scroll position.
        board.textView.performClick();
        assertEquals(View.VISIBLE, board.playButton.getVisibility());
        int paused = board.scrollView.getScrollY();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(paused, board.scrollView.getScrollY());
        // Tapping the scroll view resumes scrolling and hides the play button.
        board.scrollView.performClick();
        assertEquals(View.GONE, board.playButton.getVisibility());
        settle(() -> board.scrollView.getScrollY() > paused);
        // The ⚙ and ⟵ lie below the action bar and take a real touch.
        touch(board.setupButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.board.BoardSettingsDialog);
        ShadowDialog.getLatestDialog().dismiss();
        touch(board.backButton);
        assertTrue(board.isFinishing());

        // A script without text closes the board.
        assertTrue(start(WordBoardActivity.class, new AutocueWordsDO()).isFinishing());
        settle(() -> "台本内容为空".equals(ShadowToast.getTextOfLatestToast()));

        // Without stored settings the board still shows the script.
        AutocueWordsDO script = new AutocueWordsDO();
        script.setWords("台词");
        DiskCache.INSTANCE.remove("BoardParams");
        assertEquals("台词", start(WordBoardActivity.class, script).textView.getText().toString());
    }
}
