/*
 * Exercises the floating script window and its settings window through Robolectric's window
 * manager shadow. fromRow grants overlay permission, adds a two-line script, taps its row button
 * and returns the FloatWordsWindow singleton. windows() lists the views currently added to that
 * window's manager, so the tests tell shown from closed by membership in that list. The tests
 * cover pausing by tapping the text, closing, refusing an empty script, applying and persisting
 * settings, switching between the portrait FloatWordsWindow and the landscape FloatBoardWindow,
 * dragging, and resizing with the zoom handle.
 */
package app.floatwindow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.graphics.drawable.*;
import android.view.*;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.cache.BoardParams;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadow.api.*;
import org.robolectric.shadows.*;
import java.util.*;
import app.cache.DiskCache;
import testsupport.ScriptsTest;

@RunWith(RobolectricTestRunner.class)
public class FloatWordsWindowTest extends ScriptsTest {

    List<View> windows() {
        // Reads the views held by the shadowed WindowManager of the current window; a view stays
        // in this list from the time it is added until it is removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(FloatWordsWindow.instance.windowManager)).getViews();
    }

    FloatWordsWindow fromRow() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        addScript("开场白", "台词\n台词");
        row(shownList(), 0, "btn_float_window").performClick();
        return FloatWordsWindow.instance;
    }

    /**
     * Expects the background to be a plain ColorDrawable and returns its ARGB value.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void rowOpensTheFloatingBoardThatPausesResumesAndCloses() throws Exception {
        FloatWordsWindow window = fromRow();
        assertTrue(windows().contains(window.rootView));
        assertEquals("台词\n台词", window.textView.getText().toString());
        assertEquals(16f, window.textView.getTextSize(), 0.01);
        // The floating background carries a 0x66 alpha over the stored color, so black reads
        // 0x66000000.
        assertEquals(0x66000000, background(window.zoomLayout));
        assertTrue(window.scrollView.scrolling);
        // Each tap on the text toggles scrolling, starting from scrolling.
        window.textView.performClick();
        assertFalse(window.scrollView.scrolling);
        window.textView.performClick();
        assertTrue(window.scrollView.scrolling);
        window.closeButton.performClick();
        assertFalse(windows().contains(window.rootView));

        // Showing a script with no words must not add the window again; settle keeps the looper
        // running until the empty-content toast appears.
        FloatWordsWindow.show(window.activity, new AutocueWordsDO());
        settle(() -> "台本内容为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(windows().contains(window.rootView));
    }

    @Test
    public void setupChangesApplyPersistAndSwitchOrientation() throws Exception {
        FloatWordsWindow window = fromRow();
        // The setup button adds the BoardSetupWindow singleton as a second overlay view.
        window.setupButton.performClick();
        BoardSetupWindow setup = BoardSetupWindow.instance;
        assertTrue(windows().contains(setup.setupView));
        view(setup.setupView, "cardview_text_color_ff0000").performClick();
        view(setup.setupView, "cardview_background_color_0000ff").performClick();
        // The changes apply to the open window at once: red text, a blue background that keeps the
        // 0x66 alpha (0x660000ff), and progress 30 giving a text size of 30.
        setup.textSizeBar.setProgress(30);
        assertEquals(0xffff0000, window.textView.getCurrentTextColor());
        assertEquals(0x660000ff, background(window.zoomLayout));
        assertEquals(30f, window.textView.getTextSize(), 0.01);

        // Choosing landscape removes both the portrait window and the setup view and shows
        // FloatBoardWindow, which keeps the same text color.
        setup.orientationSwitch.landscapeText.performClick();
        FloatBoardWindow landscape = FloatBoardWindow.instance;
        assertFalse(windows().contains(window.rootView));
        assertFalse(windows().contains(setup.setupView));
        assertTrue(windows().contains(landscape.rootView));
        assertEquals(0xffff0000, landscape.tvText.getCurrentTextColor());

        landscape.ivSetup.performClick();
        // Going back to portrait reverses the switch, and the choice is written to the BoardParams
        // entry in DiskCache.
        setup.orientationSwitch.portraitText.performClick();
        assertFalse(windows().contains(landscape.rootView));
        assertTrue(windows().contains(window.rootView));
        assertEquals("portrait", ((BoardParams) DiskCache.INSTANCE.get("BoardParams")).getScreenOrientation());
    }

    @Test
    public void dragMovesTheWindowAndTheHandleSizesTheText() throws Exception {
        FloatWordsWindow window = fromRow();
        View.OnTouchListener drag = shadowOf(window.rootView).getOnTouchListener();
        // A down at (100,100) and then a move to (125,150) differ by 25 and 50, and the asserts
        // expect exactly those values as the window position.
        drag.onTouch(window.rootView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        drag.onTouch(window.rootView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 125, 150, 0));
        assertEquals(25, window.layoutParams.x);
        assertEquals(50, window.layoutParams.y);
        // The zoom handle gets only a MOVE with no DOWN. The expected 300 by 400 equals the event
        // point 325,450 less the 25,50 position left by the drag.
        shadowOf(window.zoomButton).getOnTouchListener()
                .onTouch(window.zoomButton, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 325, 450, 0));
        assertEquals(300, window.zoomLayout.getLayoutParams().width);
        assertEquals(400, window.zoomLayout.getLayoutParams().height);
    }
}
