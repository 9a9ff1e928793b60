/*
 * Lets the user search car series. Text typed into the search box is sent to a SearchRunnable on
 * one background thread, and a HotSearchRunnable fills the list below once at start. Both
 * runnables report through one SearchHandler. On MSG_SEARCH it replaces the drop-down suggestions
 * and the parallel carSeriesList, and on MSG_HOT_SEARCH it appends to the hot list. Picking a
 * suggestion or pressing cancel starts MainActivity, the former with the chosen series id.
 */
package com.zalrebex.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrebex.mobile.adaptor.AutoSearchAdaptor;
import com.zalrebex.mobile.adaptor.SearchAdaptor;
import com.zalrebex.mobile.constant.Constant;
import com.zalrebex.mobile.domain.CarSeries;
import com.zalrebex.mobile.domain.HotCarSeries;
import com.zalrebex.mobile.runnable.HotSearchRunnable;
import com.zalrebex.mobile.runnable.SearchRunnable;
import com.zalrebex.mobile.utils.AgentApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchActivity extends Activity {

    private SearchRunnable searchRunnable;
    private AutoSearchAdaptor autoSearchAdaptor;
    private SearchAdaptor searchAdaptor;
    private ListView hotSearchList;
    private ExecutorService executorService;
    /**
     * Holds the same items that were last added to autoSearchAdaptor, in the same order;
     * suggestion clicks index it by drop-down position.
     */
    private List<CarSeries> carSeriesList;
    final Logger logger = LoggerFactory.getLogger(SearchActivity.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgentApplication.addActivity(this);
        setContentView(R.layout.activity_search);//必须在 initView()前调用
        // Capacity 5 is only the initial size; the list grows to fit any number of results.
        carSeriesList = new ArrayList<>(5);
        executorService = Executors.newSingleThreadExecutor();
        SearchHandler searchHandler = new SearchHandler();
        // One runnable is reused for every search; each execute runs with whatever text was last
        // set through setSearchText. The single thread runs them one at a time, so the last
        // results posted are for the last text.
        searchRunnable = new SearchRunnable(searchHandler);
        initView();
        // Queued before any text can be typed, so on the single thread it runs ahead of every
        // search.
        executorService.execute(new HotSearchRunnable(searchHandler));
    }

    private void initView() {
        hotSearchList = (ListView) findViewById(R.id.hotSearchList);
        final AutoCompleteTextView autoSearch = (AutoCompleteTextView) findViewById(R.id.search);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        autoSearchAdaptor = new AutoSearchAdaptor(getApplicationContext(),R.layout.search_item,new ArrayList<CarSeries>());
        autoSearch.setAdapter(autoSearchAdaptor);
        autoSearch.setDropDownHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        searchAdaptor = new SearchAdaptor(getApplicationContext(), R.layout.search_item, new ArrayList<CarSeries>());
        hotSearchList.setAdapter(searchAdaptor);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        autoSearch.addTextChangedListener(new TextWatcher() {
            // Starts empty and records the last text sent, so a change event that leaves the same
            // string does not queue a second search.
            private String previousText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text queues nothing and leaves the old suggestions showing; previousText
                // keeps its old value, so pasting "ab" back in one step after clearing "ab" also
                // queues nothing.
                if (s.length() != 0) {
                    logger.debug("s={},start={}",s,start);
                    String currentTxt = s.toString();
                    if (!previousText.equals(currentTxt)) {
                        previousText = currentTxt;
                        searchRunnable.setSearchText(currentTxt);
                        executorService.execute(searchRunnable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        autoSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from carSeriesList rather than from the adapter and is passed to
                // MainActivity under the extra key carSeries.
                CarSeries carSeries = carSeriesList.get(position);
                Intent intent = new Intent(SearchActivity.this,MainActivity.class);
                intent.putExtra("carSeries", carSeries.getId());
                startActivity(intent);
            }
        });
    }
    /**
     * Not static, so it can reach this activity's adaptors and list; it is built in onCreate, so
     * it handles messages on the main thread.
     */
    private class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // search results loaded
                case Constant.MSG_SEARCH:
                    // Both are cleared before adding so that they stay the same length and order;
                    // obj must be a List, or the cast fails.
                    autoSearchAdaptor.clear();
                    carSeriesList.clear();
                    carSeriesList.addAll((List<CarSeries>) msg.obj);
                    autoSearchAdaptor.addAll((List<CarSeries>) msg.obj);
                    logger.debug("msg.obj={}",msg.obj);
                    autoSearchAdaptor.notifyDataSetChanged();
                    break;
                // hot searches loaded
                case Constant.MSG_HOT_SEARCH:
                    // Hot results arrive as a HotCarSeries array and are wrapped as a list; they
                    // are appended without clearing, so each MSG_HOT_SEARCH adds to what is
                    // already shown.
                    searchAdaptor.addAll(Arrays.<CarSeries>asList((HotCarSeries[]) msg.obj));
                    searchAdaptor.notifyDataSetChanged();
                    break;
                // Other message codes are ignored.
                default:
            }
        }
    }
}
