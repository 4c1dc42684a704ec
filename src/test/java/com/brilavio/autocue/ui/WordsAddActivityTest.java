/*
 * Exercises the script editor end to end against a stub server: creating a script from the main
 * list, editing one opened from a list row, refusing empty fields, the leave-without-saving prompt
 * and the AI writing dialog. Each test seeds scripts through the inherited helpers and drives the
 * screen by clicks and dialog answers. It then waits with settle until the asynchronous work lands
 * before checking toasts, the list adapter and the scripts the server holds. Pausing and resuming
 * the main activity controller makes the list fetch again, so server changes show up in the
 * adapter.
 */
package com.brilavio.autocue.ui;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.brilavio.autocue.ui.fragment.WordListFragment;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import app.board.SwitchTypeDialog;
import testsupport.ScriptsTest;
import widget.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class WordsAddActivityTest extends ScriptsTest {

    /**
     * Writes both editor fields, found by view name, and returns the same activity so a call can
     * be chained into a click or a direct saveWords.
     */
    WordsAddActivity fill(WordsAddActivity add, String title, String words) {
        ((TextView) view(add, "et_title")).setText(title);
        ((TextView) view(add, "et_words")).setText(words);
        return add;
    }

    @Test
    public void newScriptIsAddedAndListedOnReturn() throws Exception {
        addScript("旧台本", "旧内容");
        WordListFragment list = shownList();
        view(main.get(), "iv_add").performClick();
        WordsAddActivity add = fill(next(WordsAddActivity.class), "开场白", "大家好");
        view(add, "btn_start").performClick();
        // The loading dialog is picked out from all shown dialogs because the latest one is the
        // switch-type dialog checked next; both are open right after the tap.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).findFirst().get();
        assertTrue(loading.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SwitchTypeDialog);
        // Waiting until the loading dialog closes marks the save as finished, so the toast read
        // next belongs to that save.
        settle(() -> !loading.isShowing());
        assertEquals("台本已新增", ShadowToast.getTextOfLatestToast());

        // Resuming the main screen reloads the list, which then holds two scripts with the new one
        // first, at index 0, ahead of 旧台本.
        main.pause().resume();
        settle(() -> list.adapter.dataList.size() == 2);
        assertEquals("开场白", list.adapter.dataList.get(0).name);
        assertEquals("大家好", list.adapter.dataList.get(0).words);

        // A second save from the same editor changes the new script.
        fill(add, "开场白", "大家晚上好").saveWords();
        settle(() -> "台本已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The stored copy is found by name, so the check does not depend on the order scriptsOf
        // returns.
        assertEquals("大家晚上好", server.scriptsOf(userId).stream().filter(x -> "开场白".equals(x.getString("name"))).findFirst().get().getString("words"));
    }

    @Test
    public void rowOpensForEditAndBackSavesTheChange() throws Exception {
        addScript("开场白", "大家好");
        WordListFragment list = shownList();
        row(list, 0, "item_view").performClick();
        // The row click starts the editor by intent; the test builds its own controller from that
        // intent so it can later pause, stop and destroy it.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WordsAddActivity> editing = Robolectric.buildActivity(WordsAddActivity.class, intent).setup();
        WordsAddActivity edit = fill(editing.get(), "开场白", "大家晚上好");
        // The server holds its answer until the closed screen is gone; its loading dialog goes with it.
        synchronized (server) {
            // Back with changed text raises the save prompt; answering yes finishes the activity,
            // and the controller tears it down while the server still waits.
            edit.onBackPressed();
            answer("是否保存台本？", BUTTON_POSITIVE);
            assertTrue(edit.isFinishing());
            editing.pause().stop().destroy();
        }
        // Once the lock is released, no loading dialog may still be showing, because the screen
        // that owned it is gone.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        settle(() -> "台本已保存".equals(ShadowToast.getTextOfLatestToast()));

        main.pause().resume();
        settle(() -> "大家晚上好".equals(list.adapter.dataList.get(0).words));
        // The edit changed the existing script rather than adding one, so the user still has
        // exactly one.
        assertEquals(1, server.scriptsOf(userId).size());
    }

    @Test
    public void emptyFieldsAreRefusedAndBackAsksOnlyAfterChanges() throws Exception {
        addScript("开场白", "大家好");
        WordListFragment list = shownList();
        // Count taken before any editor work; matching it at the end shows that nothing in this
        // test reached the server as a save.
        int scripts = server.scripts.size();
        WordsAddActivity add = fill(Robolectric.setupActivity(WordsAddActivity.class), "", "大家好");
        view(add, "btn_start").performClick();
        settle(() -> "请输入台本名字".equals(ShadowToast.getTextOfLatestToast()));
        fill(add, "开场白", "");
        view(add, "btn_start").performClick();
        settle(() -> "请输入台本内容".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal opens a dialog; each is reported only by toast.
        assertNull(ShadowDialog.getLatestDialog());

        // An empty text leaves without asking; a new text asks, and 不保存 sends nothing.
        view(add, "iv_back").performClick();
        assertTrue(add.isFinishing());
        add = fill(Robolectric.setupActivity(WordsAddActivity.class), "", "大家好");
        view(add, "iv_back").performClick();
        answer("是否保存台本？", BUTTON_NEGATIVE);
        assertTrue(add.isFinishing());
        // An unchanged script leaves without asking.
        row(list, 0, "item_view").performClick();
        WordsAddActivity unchanged = next(WordsAddActivity.class);
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        // The pause gives any stray save time to reach the server before the count is compared.
        Thread.sleep(200);
        assertEquals(scripts, server.scripts.size());
    }

    @Test
    public void aiDialogAsksForATitleFirst() throws Exception {
        // With an empty title, confirming the AI dialog closes it and a toast asks for a name;
        // once a title is filled in, the same steps report that writing has started.
        WordsAddActivity add = Robolectric.setupActivity(WordsAddActivity.class);
        view(add, "tv_ai").performClick();
        answer("AI创作台本", BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        settle(() -> "请输入台本名字".equals(ShadowToast.getTextOfLatestToast()));
        fill(add, "开场白", "");
        view(add, "tv_ai").performClick();
        answer("AI创作台本", BUTTON_POSITIVE);
        settle(() -> "创作中，请稍等".equals(ShadowToast.getTextOfLatestToast()));
    }
}
