/*
 * Opens the database, lists the categories read from it, and routes two menu items to search and
 * to the bookmarks list. onDestroy closes the database after super.onDestroy. ScreensTest shows
 * that a category opened from here keeps using the same helper.
 */
package dortevia.lyric.com.learnjapanese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerViewAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

/**
 * The start screen: the categories, with the ways into search and the bookmarks in its menu. The
 * database opened here is closed when this screen ends.
 */
public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_item);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        // A failure to open is only printed. The category query below still runs.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerViewAdapter(this, DatabaseAccessor.getCategory()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_main supplies action_open_search and action_bookmarks, which are handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search is started with no extras.
        if (item.getItemId() == R.id.action_open_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_bookmarks) {
            // Without "value_pass", DetailsItemActivity lists the bookmarked phrases.
            Intent intent = new Intent(this, DetailsItemActivity.class);
            // The menu item's title becomes the title of the bookmarks list's toolbar.
            intent.putExtra("titleName", item.getTitle().toString());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ScreensTest checks that after this screen is destroyed, myDbHelper is null and the
        // database it captured earlier is closed.
        DatabaseAccessor.closeDB();
    }
}
