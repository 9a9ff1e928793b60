/*
 * Robolectric tests of SearchActivity run against Backend, which is started once for the class,
 * while each test gets a freshly set-up activity and its search field. Typing fills the dropdown
 * adapter, and opening the activity fills the hot list. The tests wait on Backend.await for the
 * expected count, then check each row's name, label and price through assertRow. One test also
 * follows a picked suggestion into MainActivity and checks which URL its WebView loaded.
 */
package com.zalrebex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrebex.mobile.Backend;
import com.zalrebex.mobile.adaptor.SearchAdaptor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private AutoCompleteTextView search;

    /**
     * Runs once before any test in the class, which is why it must be static.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void open() {
        // Runs before every test, so no typed text or adapter contents carry over between tests;
        // setup() takes the activity through its lifecycle so the views exist before findViewById.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search = (AutoCompleteTextView) activity.findViewById(R.id.search);
    }

    /**
     * Inflates a fresh row, with no view to reuse and no parent, and compares its three text views
     * as strings; for example, row 0 after typing 本田 must read 雅阁, 本田 雅阁 and ￥16.98~25.98万.
     */
    private static void assertRow(ListAdapter adapter, int position, String name, String label, String price) {
        View row = adapter.getView(position, null, null);
        assertEquals(name, ((TextView) row.findViewById(R.id.searchItemCarSeries)).getText().toString());
        assertEquals(label, ((TextView) row.findViewById(R.id.searchItemSeriesHint)).getText().toString());
        assertEquals(price, ((TextView) row.findViewById(R.id.searchItemSeriesPrice)).getText().toString());
    }

    @Test
    public void typingFillsTheDropDownAndPickingOpensTheSeries() {
        search.setText("本田");
        ListAdapter adapter = search.getAdapter();
        // The count is not checked right after setText because the adapter is only filled later,
        // so the test waits until it holds both 本田 matches.
        Backend.await(() -> adapter.getCount() == 2);
        assertRow(adapter, 0, "雅阁", "本田 雅阁", "￥16.98~25.98万");
        assertRow(adapter, 1, "思域", "本田 思域", "￥11.99~16.99万");

        // A null parent and view are enough here; the expected URL ends in 202, not the id
        // argument 1, so the listener must take the series id from the item at position 1, 思域.
        search.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Intent picked = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), picked.getComponent().getClassName());
        // The picked intent is replayed into a real MainActivity so the test can see which URL its
        // WebView loaded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, picked).setup().get();
        WebView webView = Backend.webViewIn((ViewGroup) main.findViewById(R.id.webViewLl));
        // The string is compared exactly, doubled slash included, so any change in how the page
        // URL is joined breaks this test.
        assertEquals("http://m.carshop.example//cars/getByCarSeries/202", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void clearingOrRetypingThePreviousTextSendsNoSearch() {
        search.setText("丰田");
        SearchAdaptor adapter = (SearchAdaptor) search.getAdapter();
        Backend.await(() -> adapter.getCount() == 2);
        // Emptying the adapter first means any search sent by the setText calls below would show
        // up as a non-zero count.
        adapter.clear();
        // Clearing the field, then typing the same text as before, must both leave the adapter
        // untouched.
        search.setText("");
        search.setText("丰田");
        // settle is used instead of await because no count change is expected to wait for.
        Backend.settle();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void cancelReturnsToMain() {
        activity.findViewById(R.id.cancel).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void openingFillsTheHotSearchList() {
        ListAdapter hot = ((ListView) activity.findViewById(R.id.hotSearchList)).getAdapter();
        // The hot list fills on its own after opening, with no typing; the test waits for three
        // rows, and checking rows 0 and 2 pins their order.
        Backend.await(() -> hot.getCount() == 3);
        assertRow(hot, 0, "卡罗拉", "丰田 卡罗拉", "￥10.78~15.98万");
        assertRow(hot, 2, "思域", "本田 思域", "￥11.99~16.99万");
    }
}
