/*
 * Shows every JapaneseItem from DatabaseAccessor in a single-column list and narrows it as the
 * user types in the toolbar search view. onCreate loads the full list into japaneseItems once.
 * onCreateOptionsMenu registers this activity as the query listener. Each text change then calls
 * filter, which matches against that full list rather than the previous result. filter stores the
 * lowered query in Constants.SEARCH_STRING and puts a new adapter on the RecyclerView before
 * onQueryTextChange decides between showing the result and the "Not Found" toast.
 */
package dortevia.lyric.com.learnjapanese;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerDetailAdapter2;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    List<JapaneseItem> japaneseItems;
    RecyclerDetailAdapter2 adapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_item);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        // A failed initDB is only printed; getAllItem below still runs.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The "" + prefix means a missing extra is logged as "null" instead of failing.
        Log.e("applog", "" + getIntent().getStringExtra("value_pass"));


        japaneseItems = DatabaseAccessor.getAllItem();
        adapter = new RecyclerDetailAdapter2(this, japaneseItems);
        // A span count of 1 gives one column; filter later swaps this for a LinearLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(SearchActivity.this, 1));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets the SearchView perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // By this point filter has already installed an adapter holding the result, and the
        // adapter field refers to it.
        List<JapaneseItem> filteredModeList = filter(japaneseItems, newText);
        // Example: for a query that matches nothing, filter has already shown an empty list, so
        // the toast only explains why the list is empty.
        if (filteredModeList.size() > 0) {
            adapter.setFilter(filteredModeList);
            return true;

        } else {
            Toast.makeText(this, "Not Found", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private List<JapaneseItem> filter(List<JapaneseItem> models, String query) {

        // Both the query and each word are lowered with the default locale, so matching ignores
        // case; "Ne" matches a word "neko".
        query = query.toLowerCase();
        // Shared state read by row binding elsewhere to highlight the match.
        Constants.SEARCH_STRING = query;
        final List<JapaneseItem> filteredModelList = new ArrayList<>();
        Log.e("applog", "models " + models.size());
        for (JapaneseItem model : models) {
            final String text = model.getWord().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }

        // A new adapter is created on every keystroke; overwriting the field makes the later
        // setFilter call target this adapter.
        adapter = new RecyclerDetailAdapter2(this, filteredModelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Discarding cached holders keeps views bound by the previous adapter from being reused.
        recyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();

        return filteredModelList;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_2, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast assumes menu_2 declares the support SearchView as this item's action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        TextView mSearchText = searchView.findViewById(R.id.search_src_text);
        mSearchText.setTextColor(Color.WHITE);
        mSearchText.setHintTextColor(Color.WHITE);
        mSearchText.setHint("Search Word");
        // Filtering starts only after this registration, so it cannot happen before the menu is
        // created.
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
