/*
 * Checks that TrackReporter sends events only when UserStore holds a user, and that UserStore and
 * DiskCache return what was stored. With a saved user, the track recorded by the test server
 * carries the user's id, phone and vip flag as strings, plus the event type and the app package.
 * The second test round-trips a user and a BoardParams entry.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privevia.user.api.domain.UserDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.cache.DiskCache;
import com.brilavio.autocue.cache.BoardParams;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TrackReporterTest extends AppTest {

    @Test
    public void reportsTrackForStoredUserOnly() throws Exception {
        TrackReporter.reportTrack("OPEN_APP");
        // A report that should not happen gives nothing to wait for, so a fixed 300 ms pause comes
        // before the empty check.
        Thread.sleep(300);
        assertTrue(server.tracks.isEmpty());

        UserDO user = new UserDO();
        user.id = 7;
        user.phone = "13900000007";
        user.vip = 1;
        user.create_time = "2024-01-01 10:00:00";
        UserStore.saveUser(user);
        TrackReporter.reportTrack("OPEN_APP");
        // waitFor polls until the request has reached the server.
        waitFor(() -> server.tracks.size() == 1);
        Map<String, String> track = server.tracks.get(0);
        assertEquals("7", track.get("user_id"));
        assertEquals("13900000007", track.get("user_phone"));
        assertEquals("1", track.get("user_vip"));
        assertEquals("OPEN_APP", track.get("track_type"));
        assertEquals("com.brilavio.autocue", track.get("app_package"));
    }

    @Test
    public void storesRoundTrip() {
        assertTrue(!UserStore.isLoggedIn());
        UserDO user = new UserDO();
        user.id = 3;
        user.nickname = "小明";
        UserStore.saveUser(user);
        assertTrue(UserStore.isLoggedIn());
        assertEquals("小明", UserStore.getUser().nickname);

        BoardParams params = new BoardParams();
        params.setTextColor("#ff0000");
        params.setTextSize(30);
        // The entry is written through DiskCache.Holder.INSTANCE and read through
        // DiskCache.INSTANCE, so both must reach the same store.
        DiskCache.Holder.INSTANCE.put("BoardParams", params);
        BoardParams read = DiskCache.INSTANCE.get("BoardParams");
        assertEquals("#ff0000", read.getTextColor());
        assertEquals(30, read.getTextSize());
        // After removal, get returns null rather than a default.
        DiskCache.INSTANCE.remove("BoardParams");
        assertNull(DiskCache.INSTANCE.get("BoardParams"));
    }
}
