/*
 * Reads the category id and title from the starting Intent, then fills a vertical list with either
 * that category's phrases or, when the id is absent, the bookmarked phrases. The same null check
 * decides whether the quiz menu is inflated. Each quiz started from that menu receives this
 * screen's two extras unchanged. The audio and storage permissions are requested on every
 * creation, before the list is set up.
 */
package dortevia.lyric.com.learnjapanese;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerDetailAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.quiz.QuizActivity;
import dortevia.lyric.com.learnjapanese.quiz.QuizActivityHard;
import dortevia.lyric.com.learnjapanese.quiz.QuizaAudioActivity;

/**
 * The phrases of the category in "value_pass", with its quizzes in the menu. Started without
 * "value_pass", it lists the bookmarked phrases instead and has no quizzes.
 */
public class DetailsItemActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * categoryId is null when the Intent has no "value_pass". Both onCreate and
     * onCreateOptionsMenu branch on that null.
     */
    String categoryId, titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_item);

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("value_pass");
        titleName = intent.getStringExtra("titleName");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleName);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        // A failure to open is only printed. The query below still runs.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rows record the user's voice into external storage.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The null check here picks the bookmarked phrases over a category's phrases.
        recyclerView.setAdapter(new RecyclerDetailAdapter(this, categoryId == null
                ? DatabaseAccessor.getBookmarkItem() : DatabaseAccessor.getCategoryItem(categoryId)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a category there is nothing to quiz on, so no menu is inflated. ScreensTest
        // checks that the bookmarks toolbar has 0 menu items.
        if (categoryId != null) {
            getMenuInflater().inflate(R.menu.menu_quiz, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the three quiz items maps to its own activity class. Any other item, such as the
        // home button, falls through to the superclass.
        Class<?> quiz;
        if (item.getItemId() == R.id.action_quiz) {
            quiz = QuizActivity.class;
        } else if (item.getItemId() == R.id.action_quiz_hard) {
            quiz = QuizActivityHard.class;
        } else if (item.getItemId() == R.id.action_quiz_audio) {
            quiz = QuizaAudioActivity.class;
        } else {
            return super.onOptionsItemSelected(item);
        }
        // The quiz is started with the same "value_pass" and "titleName" this screen received.
        Intent intent = new Intent(this, quiz);
        intent.putExtra("value_pass", categoryId);
        intent.putExtra("titleName", titleName);
        startActivity(intent);
        // Returning true marks the item as handled.
        return true;
    }
}
