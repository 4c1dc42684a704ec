/*
 * Checks the floating-board button on a script row when overlay drawing is not permitted.
 * Answering yes to the permission question leads to the overlay settings, and answering no leads
 * to the tutorial video. The video page shows a LoadingDialog until its VideoView reports that it
 * is prepared, and it finishes at once when started with an empty extra_url.
 */
package app.floatwindow;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.VideoView;
import com.brilavio.autocue.ui.fragment.WordListFragment;
import com.privevia.biz_base.ui.VideoPlayActivity;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import testsupport.ScriptsTest;
import widget.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends ScriptsTest {

    @Test
    public void withoutPermissionTheRowLeadsToSettingsOrTheTutorialThatNeedsAUrl() throws Exception {
        addScript("开场白", "大家好");
        WordListFragment list = shownList();
        row(list, 0, "btn_float_window").performClick();
        answer("悬浮窗权限", BUTTON_POSITIVE);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.brilavio.autocue", settings.getDataString());
        assertFalse(FloatWordsWindow.instance.shown);

        row(list, 0, "btn_float_window").performClick();
        answer("悬浮窗权限", BUTTON_NEGATIVE);
        VideoPlayActivity video = next(VideoPlayActivity.class);
        // The video activity is expected to show a loading dialog while the video prepares.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The prepared listener is fired by hand with a null player, and this must dismiss the
        // loading dialog.
        shadowOf((VideoView) view(video, "videoView")).getOnPreparedListener().onPrepared(null);
        assertFalse(loading.isShowing());

        // An empty url extra must make the activity finish during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("extra_url", "");
        assertTrue(Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get().isFinishing());
    }
}
