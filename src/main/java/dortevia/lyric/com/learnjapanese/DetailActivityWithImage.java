/*
 * Opens the database, then fills a two-column grid with the food rows read from it.
 */
package dortevia.lyric.com.learnjapanese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerViewImageAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

/**
 * The foods, as pictures in a grid; a tap says the word.
 */
public class DetailActivityWithImage extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_item);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        // A failure to open is only printed to the log. onCreate still goes on to read the food
        // rows below.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 2 is the column count; ScreensTest checks for a span count of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecyclerViewImageAdapter(this, DatabaseAccessor.getAllFood()));
    }
}
