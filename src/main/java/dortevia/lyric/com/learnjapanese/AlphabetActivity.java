/*
 * Builds the kana list from three string-array resources read side by side and hands it to a
 * vertical list adapter. The toolbar is installed as the action bar before the list is filled.
 */
package dortevia.lyric.com.learnjapanese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import dortevia.lyric.com.learnjapanese.adapter.AlphabetRecyclerAdapter;
import dortevia.lyric.com.learnjapanese.model.Alphabet;

import java.util.ArrayList;

/**
 * The kana, each with its reading; a tap plays its sound. The entries come from the string arrays
 * alphabet_jp, alphabet_en and alphabet_sound, which are read side by side.
 */
public class AlphabetActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_item);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.recyclerView);

        // The loop is driven by the length of alphabet_jp, and index i picks the i-th entry of all
        // three arrays. The arrays must line up entry for entry, and the other two must be at
        // least as long, or the loop throws ArrayIndexOutOfBoundsException. For example, i = 1
        // pairs "い" with "I", as ScreensTest expects at row 1.
        String[] jpWords = getResources().getStringArray(R.array.alphabet_jp);
        String[] enWords = getResources().getStringArray(R.array.alphabet_en);
        String[] sounds = getResources().getStringArray(R.array.alphabet_sound);
        ArrayList<Alphabet> alphabets = new ArrayList<>();
        for (int i = 0; i < jpWords.length; i++) {
            alphabets.add(new Alphabet(jpWords[i], enWords[i], sounds[i]));
        }

        // One row per kana, in a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AlphabetRecyclerAdapter(this, alphabets));
    }
}
