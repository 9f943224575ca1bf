/*
 * Checks the accessor's static queries against the bundled database under Robolectric, opening it
 * before each test and closing it after. The helper flattens returned items into strings so each
 * query's result can be compared as one list.
 */
package dortevia.lyric.com.learnjapanese.db;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipped database answers the queries as the screens ask them.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {

    @Before
    public void open() throws Exception {
        DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        DatabaseAccessor.closeDB();
    }

    private static List<String> rows(List<JapaneseItem> items) {
        List<String> rows = new ArrayList<>();
        for (JapaneseItem item : items) {
            // Rows with an image, such as categories, print id, word and image, like "0 Food
            // food". Other rows print id, word, meaning, translator, sound and bookmark, like "8
            // Three san 三 san 0".
            rows.add(item.getId() + " " + item.getWord() + " " + (item.getImage() != null ? item.getImage()
                    : item.getWord_meaning() + " " + item.getWord_translator() + " " + item.getSound() + " " + item.getBookmark()));
        }
        return rows;
    }

    @Test
    public void listsAndQuizLookups() {
        assertEquals(List.of("-1 Alphabet alphabet", "0 Food food", "1 Greetings greetings", "2 Numbers numbers"),
                rows(DatabaseAccessor.getCategory()));
        assertEquals(List.of("6 One ichi 一 ichi 0", "7 Two ni 二 ni 0", "8 Three san 三 san 0", "9 Four yon 四 yon 0"),
                rows(DatabaseAccessor.getCategoryItem("2")));
        assertEquals(9, DatabaseAccessor.getAllItem().size());
        assertEquals(List.of("1 apple apple", "2 rice rice", "3 sushi sushi"), rows(DatabaseAccessor.getAllFood()));

        // Categories hold contiguous id ranges: category 1 spans ids 1 to 5 and category 2 spans 6
        // to 9.
        assertEquals(1, DatabaseAccessor.getMinId("1"));
        assertEquals(5, DatabaseAccessor.getMaxId("1"));
        assertEquals(6, DatabaseAccessor.getMinId("2"));
        assertEquals(9, DatabaseAccessor.getMaxId("2"));
        // Each quiz lookup reads a different field of item 8: question and sound option give the
        // word, option gives the meaning, hard option gives the translator field, and sound
        // question gives the sound.
        assertEquals("Three", DatabaseAccessor.getQuizQuestion(8));
        assertEquals("san", DatabaseAccessor.getQuizOption(8));
        assertEquals("三", DatabaseAccessor.getQuizOptionHard(8));
        assertEquals("Three", DatabaseAccessor.getQuizOptionForSound(8));
        assertEquals("san", DatabaseAccessor.getQuizQuestionSound(8));
    }

    @Test
    public void bookmarksFollowUpdateBookMark() {
        assertEquals(List.of("2 Good morning ohayou gozaimasu おはようございます ohayou 1"),
                rows(DatabaseAccessor.getBookmarkItem()));
        // Setting item 7 and clearing item 2 leaves item 7 as the only bookmark.
        DatabaseAccessor.updateBookMark("7", 1);
        DatabaseAccessor.updateBookMark("2", 0);
        assertEquals(List.of("7 Two ni 二 ni 1"), rows(DatabaseAccessor.getBookmarkItem()));
    }
}
