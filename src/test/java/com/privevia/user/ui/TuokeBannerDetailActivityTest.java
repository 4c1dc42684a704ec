/*
 * Checks the banner detail screen. It is started from an intent holding a banner list and a
 * position, and should show one tab per banner and open on the asked page. Each page loads its
 * image from the test server, and the contact button dials. After the activity is re-created, each
 * page still holds its own banner. The banner helper registers a PNG on the server under the
 * banner's title, so each banner's image URL resolves to real image bytes.
 */
package com.privevia.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brilavio.autocue.R;
import com.privevia.user.adapter.MyFragmentPagerAdapter;
import com.privevia.user.api.domain.TuokeBannerDO;
import com.privevia.user.ui.fragment.TuokeBannerDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TuokeBannerDetailActivityTest extends AppTest {

    TuokeBannerDO banner(String title, String phone) throws Exception {
        // The server answers /files/<name> with these bytes. The app's launcher icon is used
        // because the page needs a PNG it can actually decode into a drawable.
        server.files.put(title + ".png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png")));
        TuokeBannerDO banner = new TuokeBannerDO();
        banner.title = title;
        banner.contact_phone = phone;
        // For the title 拓客 this gives baseUrl + "/files/拓客.png", which is the same key the server
        // was given above.
        banner.img_detail = server.baseUrl() + "/files/" + title + ".png";
        return banner;
    }

    @Test
    public void oneTabAndImagePerBannerOpeningAtThePosition() throws Exception {
        ArrayList<TuokeBannerDO> list = new ArrayList<>();
        list.add(banner("获客", "13500000001"));
        list.add(banner("拓客", "13500000002"));
        // Position 1 selects the second banner (拓客), so the test can tell a page opened by
        // position from the default first page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuokeBannerDetailActivity.class)
                .putExtra("detail_list", list).putExtra("position", 1);
        ActivityController<TuokeBannerDetailActivity> controller = Robolectric.buildActivity(TuokeBannerDetailActivity.class, intent).setup();
        TuokeBannerDetailActivity activity = controller.get();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("拓客", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals(1, activity.viewPager.getCurrentItem());
        MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) activity.viewPager.getAdapter();
        TuokeBannerDetailFragment page = (TuokeBannerDetailFragment) adapter.getItem(1);
        // The image arrives over the network, so the test idles the main looper until the page's
        // ImageView has a drawable, or fails after 10 s.
        waitFor(() -> page.bannerImage.getDrawable() != null);
        activity.findViewById(R.id.tv_kefu).performClick();
        // The expected number is the first banner's (…0001), even though page 1 is shown. That is
        // what the assertion pins down.
        assertEquals("tel:13500000001", shadowOf(activity).getNextStartedActivity().getDataString());

        // Turning the phone re-creates the pages, each with its own banner.
        controller.recreate();
        // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager view
        // id>:<position>". This lookup therefore finds the re-created page at position 1, not the
        // instance the old adapter returned.
        TuokeBannerDetailFragment turned = (TuokeBannerDetailFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        assertEquals("拓客", turned.banner.title);
        // The re-created page must load its image again, because its views are new.
        waitFor(() -> turned.bannerImage.getDrawable() != null);
    }
}
