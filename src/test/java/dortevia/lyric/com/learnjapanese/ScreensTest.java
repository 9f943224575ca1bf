/*
 * Checks each screen reached from the start screen against the test database. It covers the
 * categories, the Greetings phrases playing one sound at a time, the bookmarks list, the kana
 * list, the food grid, search with highlighting and the Not Found toast, and the database's
 * lifetime. Positions 0 to 3 of the start screen are Alphabet, Food, Greetings and Numbers, which
 * is why category(2, ...) opens Greetings. Sounds are read through the players AppTestBase
 * records.
 */
package dortevia.lyric.com.learnjapanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dortevia.lyric.com.learnjapanese.adapter.AlphabetRecyclerAdapter;
import dortevia.lyric.com.learnjapanese.adapter.RecyclerDetailAdapter2;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends AppTestBase {

    /**
     * Collects one TextView's text from every row. row() needs a view holder at each position, so
     * this works only while every row is laid out.
     */
    private static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            texts.add(text(row(activity, i), id));
        }
        return texts;
    }

    @Test
    public void startScreenShowsTheCategoriesWithTheirPictures() {
        MainActivity main = main();
        assertEquals(Arrays.asList("Alphabet", "Food", "Greetings", "Numbers"), texts(main, R.id.englishText));
        ImageView picture = row(main, 2).findViewById(R.id.image);
        // The category picture is the row image's background, compared by its resource id.
        assertEquals(R.mipmap.greetings, shadowOf(picture.getBackground()).getCreatedFromResId());
    }

    @Test
    public void categoryShowsItsPhrasesAndEachRowPlaysItsOwnSound() {
        DetailsItemActivity details = category(2, DetailsItemActivity.class);
        assertEquals("Greetings", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle());
        // Greetings holds five phrases.
        assertEquals(5, list(details).getAdapter().getItemCount());
        View hello = row(details, 0);
        assertEquals("Hello", text(hello, R.id.englishText));
        assertEquals("konnichiwa", text(hello, R.id.englishTranslateText));
        assertEquals("こんにちは", text(hello, R.id.japaneasText));

        // Tapping row 1 opens its panel and plays its sound, while row 0's panel stays closed.
        click(row(details, 1));
        assertEquals(View.VISIBLE, row(details, 1).findViewById(R.id.hideLayoutView).getVisibility());
        assertEquals(View.GONE, row(details, 0).findViewById(R.id.hideLayoutView).getVisibility());
        assertEquals(R.raw.ohayou_f, playingRes());

        // A tap on another row while a sound plays stops that sound.
        click(row(details, 0));
        assertEquals(R.raw.konnichiwa_f, playingRes());
        // A count of 1 shows that the earlier player stopped.
        assertEquals(1, playingCount());
        endSounds();
        // Once the sound has ended, the play button plays the same raw resource again.
        click(row(details, 0).findViewById(R.id.playImage));
        assertEquals(R.raw.konnichiwa_f, playingRes());
    }

    @Test
    public void bookmarksListShowsTheBookmarkedPhrasesWithoutQuizzes() {
        MainActivity main = main();
        menu(main, R.id.action_bookmarks);
        DetailsItemActivity bookmarks = next(main, DetailsItemActivity.class);
        // Only Good morning is bookmarked in the test database.
        assertEquals(Arrays.asList("Good morning"), texts(bookmarks, R.id.englishText));
        // The menu is empty because the Intent had no "value_pass".
        assertEquals(0, ((Toolbar) bookmarks.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void alphabetShowsTheKanaAndATapPlaysItsSoundEveryTime() {
        AlphabetActivity alphabet = category(0, AlphabetActivity.class);
        View i = row(alphabet, 1);
        // The counter shows the position plus one, so row 1 shows "2".
        assertEquals("2", text(i, R.id.counterTextView));
        assertEquals("い", text(i, R.id.jpWordTextView));
        assertEquals("I", text(i, R.id.enWordTextView));

        click(i);
        // The adapter keeps its player in a static field, which is read here directly.
        assertTrue(AlphabetRecyclerAdapter.mediaPlayer.isPlaying());
        // Once the sound has ended and its player is released, the next tap still plays.
        endSounds();
        // The isPlaying helper is used because the ended player may be released, and calling
        // isPlaying on it would throw.
        assertFalse(isPlaying(AlphabetRecyclerAdapter.mediaPlayer));
        click(i);
        assertTrue(AlphabetRecyclerAdapter.mediaPlayer.isPlaying());
    }

    @Test
    public void foodGridSaysTheWordOrThatItHasNoSound() {
        DetailActivityWithImage food = category(1, DetailActivityWithImage.class);
        assertEquals(2, ((GridLayoutManager) list(food).getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("apple", "rice", "sushi"), texts(food, R.id.englishText));

        // apple has a raw sound and plays it. sushi, row 2, has none, so a toast is shown instead.
        click(row(food, 0));
        assertEquals(R.raw.apple, playingRes());
        click(row(food, 2));
        assertEquals("Audio Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsMatchesInRedOrSaysNotFound() {
        SearchActivity search = search();
        // "good" matches three phrases. In "Good night" the red span ends at 4, the length of the
        // query.
        type(search, "good");
        assertEquals(Arrays.asList("Good morning", "Good night", "Goodbye"), texts(search, R.id.englishText));
        Spanned word = (Spanned) ((TextView) row(search, 1).findViewById(R.id.englishText)).getText();
        ForegroundColorSpan red = word.getSpans(0, word.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(4, word.getSpanEnd(red));

        // The play button stops the sound that the row's tap started.
        click(row(search, 1));
        click(row(search, 1).findViewById(R.id.playImage));
        // oyasumi_f plays alone, so the row tap's player is no longer playing.
        assertEquals(R.raw.oyasumi_f, playingRes());
        assertEquals(1, playingCount());

        RecyclerDetailAdapter2 adapter = (RecyclerDetailAdapter2) list(search).getAdapter();
        // The row's tag holds its JapaneseItem. setFilter with that single item leaves the adapter
        // with a count of 1.
        adapter.setFilter(Arrays.asList((JapaneseItem) row(search, 1).getTag()));
        assertEquals(1, adapter.getItemCount());

        // A query with no matches shows the toast and empties the list.
        type(search, "xyz");
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(search).getAdapter().getItemCount());
    }

    @Test
    public void databaseIsOpenedOnceAndClosedWhenTheStartScreenEnds() {
        // The activity is built directly so the test keeps its controller. The helper and database
        // are captured before Numbers is opened.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Object helper = DatabaseAccessor.myDbHelper;
        assertNotNull(helper);
        SQLiteDatabase db = DatabaseAccessor.rdb;
        click(row(main.get(), 3));
        next(main.get(), DetailsItemActivity.class);
        // Opening the category leaves the same helper in place.
        assertSame(helper, DatabaseAccessor.myDbHelper);

        // Destroying the start screen clears the helper and closes the database captured earlier.
        main.destroy();
        assertNull(DatabaseAccessor.myDbHelper);
        assertFalse(db.isOpen());
    }
}
