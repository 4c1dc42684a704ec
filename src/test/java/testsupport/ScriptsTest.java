/*
 * Base for tests that need a signed-in user with scripts. JUnit runs the superclass @Before first,
 * so signIn finds the server already started. It then creates a user there, saves it as the app's
 * user, and resets the cache entry and window instances that are static and would survive between
 * tests. The helpers add scripts through the app's Api and wait until the server holds them. They
 * also open the main screen until its list has rows, find views by id name, answer the latest
 * dialog, and open the next started activity.
 */
package testsupport;

import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.brilavio.autocue.api.Api;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.ui.MainActivity;
import com.brilavio.autocue.ui.fragment.WordListFragment;
import com.privevia.user.api.domain.UserDO;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import java.io.*;
import java.time.*;
import java.util.concurrent.*;
import app.cache.DiskCache;
import app.floatwindow.*;
import app.user.UserStore;

/** A signed-in user of the stand-in server, the main screen's script list, and screen lookups. */
public abstract class ScriptsTest extends AppTest {
    /**
     * The id the server gave the signed-in user. It keys both the app's saved user and
     * server.scriptsOf.
     */
    protected int userId;
    /**
     * Null until shownList runs. Each call replaces it with a freshly built MainActivity.
     */
    protected ActivityController<MainActivity> main;

    @Before
    public void signIn() {
        userId = server.addUser("13800000001", "123456").getInteger("id");
        UserDO user = new UserDO();
        user.id = userId;
        UserStore.saveUser(user);
        // The cache and the shared windows outlive a test.
        DiskCache.INSTANCE.put("BoardParams", new BoardParams(16, 0, "#ffffff", "#000000", "portrait"));
        FloatWordsWindow.instance = null;
        FloatBoardWindow.instance = null;
        BoardSetupWindow.instance = null;
    }

    protected void addScript(String name, String words) throws Exception {
        // The count is taken before the call, so the wait ends only when exactly one more script
        // exists. If the call never lands, waitFor fails after 10 s.
        int before = server.scriptsOf(userId).size();
        new Api().addWords(String.valueOf(userId), name, words, null);
        waitFor(() -> server.scriptsOf(userId).size() == before + 1);
    }

    protected WordListFragment shownList() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first fragment of the activity is taken to be the list. Any other fragment there
        // makes this cast throw.
        WordListFragment list = (WordListFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        // settle is used instead of waitFor because it advances the looper clock by 100 ms each
        // round. Work posted with a delay then runs, which plain idle() would leave pending.
        settle(() -> list.recyclerView.recyclerView.getChildCount() > 0);
        return list;
    }

    protected static View row(WordListFragment list, int index, String idName) {
        // The index counts the RecyclerView's attached child views, so it matches the adapter
        // position only while the list has not been scrolled.
        return view(list.recyclerView.recyclerView.getChildAt(index), idName);
    }

    /** Runs the main looper with its clock moving until true. */
    protected void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so an already true condition returns at once.
        // Running out of time fails the test through an assertion.
        while (!condition.call()) {
            Assert.assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static View view(View root, String idName) {
        // The id is resolved by name in the app's package, so layouts can be reached without their
        // R constants.
        return root.findViewById(root.getResources().getIdentifier(idName, "id", "com.brilavio.autocue"));
    }

    protected static View view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    protected static View view(Dialog dialog, String idName) {
        return view(dialog.getWindow().getDecorView(), idName);
    }

    /** Presses a button of the latest dialog, checked to show this text. */
    protected static void answer(String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must contain a TextView whose whole text equals the given text; a partial
        // match fails the check.
        Assert.assertTrue(text, has(dialog.getWindow().getDecorView(), text));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        // Idling runs what the click posted, such as the dismissal and the button's listener work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean has(View root, String text) {
        boolean found = root instanceof TextView && text.equals(((TextView) root).getText().toString());
        // The walk goes through every descendant and does not stop at the first match. A TextView
        // has no children, so only ViewGroups recurse.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found |= has(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing was started the intent is null and this line throws. A different screen fails
        // the class-name check instead.
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Serializable words) {
        // The given words go in under the key AutocueWordsDO, which the started screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("AutocueWordsDO", words);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
