/*
 * Runs Api calls against the test server and records each callback result in answers, in order. A
 * failure is recorded as "code:msg" and a success as the returned object, and both callbacks
 * assert that they run on the main looper. The tests add a script and read it back as a page, and
 * check that a server refusal arrives through onFial with its code and message.
 */
package com.brilavio.autocue.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends AppTest {

    final List<Object> answers = new ArrayList<>();

    <T> Api.Callback<T> recorder() {
        return new Api.Callback<T>() {
            @Override
            public void onFial(int code, String msg) {
                // Callbacks are required to arrive on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(code + ":" + msg);
            }

            @Override
            public void onSuccess(T object) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(object);
            }
        };
    }

    @Test
    public void addThenFetchThroughTheUrlSetting() throws Exception {
        new Api().addWords("5", "开场白", "大家好", recorder());
        waitFor(() -> answers.size() == 1);
        // Fetches page "0" for user "5"; the second recorded answer is the resulting page.
        new Api().fetchWordsList("5", "0", recorder());
        waitFor(() -> answers.size() == 2);
        @SuppressWarnings("unchecked")
        PageResultDO<AutocueWordsDO> page = (PageResultDO<AutocueWordsDO>) answers.get(1);
        assertEquals(1, page.totalSize);
        assertEquals("开场白", page.list.get(0).name);
        assertEquals("大家好", page.list.get(0).words);
        assertEquals(Integer.valueOf(5), page.list.get(0).user_id);
    }

    @Test
    public void refusalReachesOnFial() throws Exception {
        new Api().addWords("5", "a", "b", recorder());
        waitFor(() -> answers.size() == 1);
        // The delete with arguments "1" and "6" is expected to be refused; the refusal reaches
        // onFial as code 400 with the server's message.
        new Api().deleteWords("1", "6", recorder());
        waitFor(() -> answers.size() == 2);
        assertEquals("400:无权操作该台本", answers.get(1));
    }
}
