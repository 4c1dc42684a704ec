/*
 * Covers the script list fragment: loading scripts page by page from the stub server, pull to
 * refresh, failures while the server is stopped, the sample script given to an empty account, and
 * deletion by long press. Scripts are added oldest first and listed newest first, so 台本12 heads
 * page zero. Loads finish asynchronously, so each check waits with settle on the adapter size, the
 * footer status or the refresh state before asserting.
 */
package com.brilavio.autocue.ui.fragment;

import static org.junit.Assert.*;
import android.content.DialogInterface;
import com.privevia.assemble.widget.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import stubs.server.StubServer;
import testsupport.ScriptsTest;

@RunWith(RobolectricTestRunner.class)
public class WordListFragmentTest extends ScriptsTest {

    @Test
    public void listsPageByPageAndPullRefreshReloadsPageZero() throws Exception {
        // Twelve scripts are more than one page of StubServer.PAGE_SIZE, so the list needs further
        // page requests to show them all.
        for (int i = 1; i <= 12; i++) {
            addScript("台本" + i, "内容" + i);
        }
        WordListFragment list = shownList();
        settle(() -> list.adapter.dataList.size() == StubServer.PAGE_SIZE && list.recyclerView.footerStatus == RefreshNewRecyclerView.STATUS_COMPLETE);
        assertEquals("台本12", list.adapter.dataList.get(0).name);

        // Scrolling near the end asks for the next page, which brings the list to all 12; the next
        // scroll asks for one more page that comes back empty, leaving pageIndex at 2 and the
        // footer at no more.
        list.recyclerView.recyclerView.scrollToPosition(9);
        settle(() -> list.adapter.dataList.size() == 12 && list.recyclerView.footerStatus == RefreshNewRecyclerView.STATUS_COMPLETE);
        assertEquals("台本1", list.adapter.dataList.get(11).name);
        list.recyclerView.recyclerView.scrollToPosition(11);
        settle(() -> list.recyclerView.footerStatus == RefreshNewRecyclerView.STATUS_NO_MORE);
        assertEquals(2, list.pageIndex);
        assertEquals(12, list.adapter.dataList.size());
        assertEquals("没有更多了", list.recyclerView.footerView.getText().toString());

        addScript("新台本", "新内容");
        // The refresh is started by hand by turning the spinner on and calling onRefresh; it must
        // reload only page zero and turn the spinner off.
        list.recyclerView.swipeRefreshLayout.setRefreshing(true);
        list.recyclerView.onRefresh();
        settle(() -> "新台本".equals(list.adapter.dataList.get(0).name));
        assertEquals(0, list.pageIndex);
        assertEquals(StubServer.PAGE_SIZE, list.adapter.dataList.size());
        assertFalse(list.recyclerView.swipeRefreshLayout.isRefreshing());

        // Without the server a refresh, then a next page, stop and say why; that page is asked for again later.
        server.stop();
        list.recyclerView.swipeRefreshLayout.setRefreshing(true);
        list.recyclerView.onRefresh();
        settle(() -> !list.recyclerView.swipeRefreshLayout.isRefreshing() && list.recyclerView.footerStatus == RefreshNewRecyclerView.STATUS_COMPLETE);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Running a LoadMoreListener directly asks for the next page while the server is down;
        // pageIndex staying at 0 shows the failed load did not advance it.
        new LoadMoreListener(list.recyclerView).run();
        settle(() -> list.recyclerView.footerStatus == RefreshNewRecyclerView.STATUS_COMPLETE);
        assertEquals(0, list.pageIndex);
    }

    @Test
    public void emptyAccountGetsTheSampleOnce() throws Exception {
        // An account with no scripts is given the sample 满江红·写怀. After the adapter is cleared and
        // the screen resumed, the list shows one row again, and the pause before the last wait
        // lets a duplicate reach the server if one were sent.
        WordListFragment list = shownList();
        assertEquals("满江红·写怀", list.adapter.dataList.get(0).name);
        list.adapter.dataList.clear();
        main.pause().resume();
        settle(() -> list.adapter.dataList.size() == 1);
        Thread.sleep(300);
        settle(() -> server.scriptsOf(userId).size() == 1);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void longPressDeletesOnTheServerAndShowsARefusal() throws Exception {
        addScript("甲", "一");
        addScript("乙", "二");
        addScript("丙", "三");
        WordListFragment list = shownList();
        settle(() -> list.recyclerView.recyclerView.getChildCount() == 3);

        // Rows read 丙, 乙, 甲, so index 1 is 乙; after the delete the server holds 丙 then 甲.
        deleteRow(list, 1);
        settle(() -> list.adapter.dataList.size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("甲", server.scriptsOf(userId).get(1).getString("name"));
        // The rows after the deleted one were rebound, so the last row deletes its own script.
        settle(() -> list.recyclerView.recyclerView.getChildCount() == 2);
        // Row 1 now shows 甲, and deleting it leaves only 丙 on the server.
        deleteRow(list, 1);
        settle(() -> list.adapter.dataList.size() == 1);
        assertEquals("丙", server.scriptsOf(userId).get(0).getString("name"));

        // Emptying the server's store makes the last delete name a missing script; the refusal
        // toast appears and the row stays in the list.
        server.scripts.clear();
        deleteRow(list, 0);
        settle(() -> "台本不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.adapter.dataList.size());
    }

    /**
     * Long-presses the row at index and confirms the delete prompt with its positive button.
     */
    void deleteRow(WordListFragment list, int index) {
        row(list, index, "item_view").performLongClick();
        answer("是否要删除该台本？", DialogInterface.BUTTON_POSITIVE);
    }
}
