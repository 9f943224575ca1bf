/*
 * Drives the controls of phrase rows the way a user does: it opens Greetings (position 2 of the
 * start screen) and taps the star, share and mic buttons. Each test checks both what the row then
 * shows and what reached the database or the started Intent. Bookmarks are read back straight from
 * DatabaseAccessor, and sounds through the players AppTestBase records. Greetings row 0 is Hello
 * and row 1 is Good morning, which starts out bookmarked.
 */
package dortevia.lyric.com.learnjapanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The controls of a phrase row, in the Greetings category and in the search list.
 */
public class PhraseRowTest extends AppTestBase {

    /**
     * The words of the bookmarked phrases, in the order getBookmarkItem returns them.
     */
    private static List<String> bookmarked() {
        List<String> words = new ArrayList<>();
        for (JapaneseItem item : DatabaseAccessor.getBookmarkItem()) {
            words.add(item.getWord());
        }
        return words;
    }

    /**
     * The drawable id the star's background was made from. The border star means not bookmarked;
     * the filled star means bookmarked.
     */
    private static int star(View row) {
        return shadowOf(row.findViewById(R.id.bookmarkImage).getBackground()).getCreatedFromResId();
    }

    @Test
    public void starBookmarksAndUnbookmarksAPhraseInTheDatabase() {
        // Hello starts without a bookmark. After the tap, the list holds Hello before the already
        // bookmarked Good morning.
        DetailsItemActivity greetings = category(2, DetailsItemActivity.class);
        assertEquals(R.drawable.ic_star_border_black_24dp, star(row(greetings, 0)));
        click(row(greetings, 0).findViewById(R.id.bookmarkImage));
        assertEquals(R.drawable.ic_star_black_24dp, star(row(greetings, 0)));
        assertEquals(List.of("Hello", "Good morning"), bookmarked());

        // Good morning was bookmarked at the start, so this tap removes it and leaves only Hello.
        click(row(greetings, 1).findViewById(R.id.bookmarkImage));
        assertEquals(R.drawable.ic_star_border_black_24dp, star(row(greetings, 1)));
        assertEquals(List.of("Hello"), bookmarked());

        // The search list's rows bookmark through their own adapter.
        SearchActivity search = search();
        // "thank" leaves Thank you as row 0 of the search list.
        type(search, "thank");
        click(row(search, 0).findViewById(R.id.bookmarkImage));
        assertEquals(R.drawable.ic_star_black_24dp, star(row(search, 0)));
        assertEquals(List.of("Hello", "Thank you"), bookmarked());
    }

    @Test
    public void shareOffersThePhrasesTexts() {
        DetailsItemActivity greetings = category(2, DetailsItemActivity.class);
        // The row is opened first; the share tap then goes to the row view as it is after that.
        click(row(greetings, 0));
        click(row(greetings, 0).findViewById(R.id.shareImage));

        Intent chooser = shadowOf(greetings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is the word, then こんにちは, then konnichiwa: shareTextDialog joins its three
        // arguments with newlines in that order.
        assertEquals("Hello\nこんにちは\nkonnichiwa", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void micRecordsAndTheRecordingPlaysBack() throws Exception {
        DetailsItemActivity greetings = category(2, DetailsItemActivity.class);
        // With no recording for konnichiwa yet, the recording's play button stays hidden.
        assertEquals(View.GONE, row(greetings, 0).findViewById(R.id.soundRecorderPlay).getVisibility());

        ImageView mic = row(greetings, 0).findViewById(R.id.soundRecorder);
        click(mic);
        // While recording, the mic shows the pause icon.
        assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(mic.getDrawable()).getCreatedFromResId());
        // No microphone here: the test puts the recording where the recorder writes it.
        File recording = new File(Environment.getExternalStorageDirectory(), "Voice Recorder/konnichiwa.m4a");
        // startRecording made the folder with mkdirs. createNewFile returning true also proves
        // that no earlier recording existed.
        assertTrue(recording.getParentFile().isDirectory());
        assertTrue(recording.createNewFile());
        // The second tap on the mic stops the recording.
        click(mic);

        View hello = row(greetings, 0);
        assertEquals(R.drawable.ic_mic_black_24dp,
                shadowOf(((ImageView) hello.findViewById(R.id.soundRecorder)).getDrawable()).getCreatedFromResId());
        // Now that the file exists, the recorder button is shown.
        assertEquals(View.VISIBLE, hello.findViewById(R.id.isRecorderButton).getVisibility());
        // The playback is in the row's panel; opening it plays the phrase's sound.
        click(hello);
        // Lets the phrase sound started by opening the row end, so only the recording plays next.
        endSounds();
        click(row(greetings, 0).findViewById(R.id.soundRecorderPlay));
        // The newest player is the one the recording button just created.
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(recording.getPath()), shadowOf(player).getDataSource());
        assertEquals(View.VISIBLE, row(greetings, 0).findViewById(R.id.recordPlayingState).getVisibility());

        // The phrase's sound and the recording stop each other, however often they follow.
        click(row(greetings, 0).findViewById(R.id.playImage));
        assertEquals(R.raw.konnichiwa_f, playingRes());
        assertEquals(1, playingCount());
        endSounds();
        click(row(greetings, 0).findViewById(R.id.playImage));
        click(row(greetings, 0).findViewById(R.id.soundRecorderPlay));
        // playingRes is 0 here because the newest playing player has a file source, not a raw
        // resource. Together with a count of 1, this shows that the recording plays and the phrase
        // sound has stopped.
        assertEquals(0, playingRes());
        assertEquals(1, playingCount());
        endSounds();
        click(row(greetings, 0).findViewById(R.id.soundRecorderPlay));
        // Closing the row and opening it again plays the phrase sound and stops the recording.
        click(row(greetings, 0));
        click(row(greetings, 0));
        assertEquals(R.raw.konnichiwa_f, playingRes());
        assertEquals(1, playingCount());
    }
}
