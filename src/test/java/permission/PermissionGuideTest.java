/*
 * Drives the permission guide on two phone makers. On vivo, only the second listed settings screen
 * is registered, so the first cannot open and the second does. The guide screen then shows one
 * toast and plays its animation with an endless repeat count. On Huawei, no listed screen is
 * registered, so two toasts show and a full guide opens with the app's name, icon and steps. Its
 * button then starts the manager screen once that screen is registered. In both tests the guide
 * finishes after its button is pressed.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.airbnb.lottie.LottieDrawable;
import com.brilavio.autocue.R;
import com.privevia.assemble.permission.guide.DefaultGuideActivity;
import com.privevia.assemble.permission.guide.VivoGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest extends AppTest {
    Application app;

    @Before
    public void onlyListedScreensOpen() {
        app = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric makes startActivity throw for any component the
        // package manager does not know. Only screens added with addActivityIfNotPresent can open.
        shadowOf(app).checkActivities(true);
        // The index is a static field, so a value left by an earlier test would otherwise carry
        // into this one.
        PermissionGuide.index = 0;
    }

    /**
     * Pops the oldest intent the application has started, or gives null when none is queued.
     */
    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void vivoSkipsTheFailingScreenThenLoopsItsAnimation() throws Exception {
        // Only entry 1 is registered, so the attempt on entry 0 throws, and the guide goes on to
        // entry 1.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(PermissionGuide.vivoComponents[1]);
        PermissionGuide.startVivoGuide(app);
        assertEquals("找到【自启动】权限并打开", toast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Two intents are queued here: the guide screen's comes off first, then the settings
        // screen's.
        VivoGuideActivity guide = Robolectric.buildActivity(VivoGuideActivity.class, next()).setup().get();
        assertEquals(PermissionGuide.vivoComponents[1], next().getComponent());
        // A frame above 0 shows the animation has started advancing on the looper.
        waitFor(() -> guide.lottieView.getFrame() > 0);
        // Robolectric runs an endless animator once more; it keeps the asked count apart.
        ShadowValueAnimator animator = Shadow.extract(ReflectionHelpers.getField(guide.lottieView.getDrawable(), "animator"));
        assertEquals(LottieDrawable.INFINITE, animator.getActualRepeatCount());
        guide.findViewById(R.id.btn_to_open).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void huaweiFallsBackToTheFullGuideWhoseButtonOpensTheManager() {
        // ShadowBuild changes Build.MANUFACTURER for this test only; Robolectric resets it before
        // the next one.
        ShadowBuild.setManufacturer("HUAWEI");
        PermissionGuide.startHuaweiGuide(app);
        // toast() idles the main looper, so every toast posted so far has been shown before they
        // are counted.
        toast();
        assertEquals(2, ShadowToast.shownToastCount());
        Intent intent = next();
        // With no Huawei screen registered, the guide is opened with full set to true.
        assertTrue(intent.getBooleanExtra("full", false));
        // A phone's package manager gives the manifest's icon; Robolectric's needs telling. Here it
        // is a layered icon, as on Android 8 and later, not a plain bitmap.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                new LayerDrawable(new Drawable[]{app.getDrawable(R.drawable.ic_launcher)}));
        DefaultGuideActivity guide = Robolectric.buildActivity(DefaultGuideActivity.class, intent).setup().get();
        // The name and the numbered steps come from the app's label, so a renamed app changes both
        // expected texts.
        assertEquals("提词器", guide.nameText.getText().toString());
        assertTrue(guide.iconView.getDrawable() != null);
        assertEquals("1. 打开【手机管家】\n2. 找到【应用启动管理】\n3. 找到【提词器】并打开\n", guide.stepText.getText().toString());
        // The manager screen is registered only now, so the button's start succeeds where the
        // earlier attempts did not.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(guide.huaweiComponents[0]);
        guide.openButton.performClick();
        // The button starts the screen from the guide activity, so the intent is taken from that
        // activity's own queue, not the application's.
        assertEquals(guide.huaweiComponents[0], shadowOf(guide).getNextStartedActivity().getComponent());
        assertTrue(guide.isFinishing());
    }
}
