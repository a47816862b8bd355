/*
 * Checks the about screen. Its list loads from the server with three rows, and each of the first
 * two titles opens a detail page whose bar title matches and whose web view loads the page
 * numbered by the row's position; the back button then finishes that page. A second test points
 * the proxy at a closed port and expects the error screen with the about title.
 */
package com.brivorix.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivorix.Screens;
import com.brivorix.commonlayout.LoadWrongLayout;
import com.brivorix.commonlayout.NavigationLayout;
import com.brivorix.xueyao.brivorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TYBAboutActivityTest {

    @Test
    public void listsTheTitlesAndEachRowOpensItsOwnPage() {
        TYBAboutActivity about = Screens.open(TYBAboutActivity.class);
        ListView list = Screens.loaded(about, R.id.about_list_view);
        assertEquals(3, list.getAdapter().getCount());

        String[] titles = {"公司简介", "服务流程"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], Screens.row(list, i));
            Screens.tap(list, titles[i]);
            // next consumes each started intent, so every pass of the loop sees only the page that
            // its own tap opened.
            Activity page = Screens.next(about);
            NavigationLayout nav = (NavigationLayout) page.findViewById(R.id.about_detail_nav_bar);
            assertEquals(titles[i], nav.title.getText().toString());
            WebView web = (WebView) page.findViewById(R.id.about_detail_web_view);
            // The id in the loaded address is the position plus one, so the second row (i = 1)
            // must load id=2.
            assertEquals("http://app.example/brivorix/detail.php?id=" + (i + 1),
                    shadowOf(web).getLastLoadedUrl());
            nav.backButton.performClick();
            // isFinishing confirms that the navigation bar's back handler called finish on the
            // page.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void unreachableServerShowsTheErrorScreen() throws Exception {
        Screens.unreachable(() -> {
            LoadWrongLayout wrong = Screens.wrongScreen(Screens.open(TYBAboutActivity.class));
            assertEquals("走进运车宝", wrong.title.getText().toString());
            assertEquals("网络暂时无法连接", wrong.desc.getText().toString());
        });
    }
}
