package dortevia.lyric.com.learnjapanese;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens the way a user reaches them, from MainActivity, and keeps every MediaPlayer that
 * the app creates, so a test can tell what plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void host() {
        // The host's part: every medium lasts 500 ms, and once a player is made, a call in a state
        // that a device refuses, such as isPlaying after release, throws as it does there.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            new Handler(Looper.getMainLooper()).post(
                    () -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        });
    }

    @After
    public void closeDatabase() {
        DatabaseAccessor.closeDB();
        Constants.SEARCH_STRING = "";
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets every sound, 500 ms long, play to its end. */
    protected static void endSounds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static MainActivity main() {
        return start(MainActivity.class, null);
    }

    /** Starts the activity that {@code from} asked for, which must be of this type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Opens the category at this position of the start screen. */
    protected static <T extends Activity> T category(int position, Class<T> type) {
        MainActivity main = main();
        click(row(main, position));
        return next(main, type);
    }

    protected static void menu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Types into the search field of a SearchActivity. */
    protected static void type(SearchActivity search, String query) {
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    /** Opens search from the start screen's menu. */
    protected static SearchActivity search() {
        MainActivity main = main();
        menu(main, R.id.action_open_search);
        return next(main, SearchActivity.class);
    }

    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    protected static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The raw resource of the newest player that plays now; 0 when none plays. */
    protected int playingRes() {
        for (int i = players.size() - 1; i >= 0; i--) {
            if (isPlaying(players.get(i))) {
                return shadowOf(players.get(i)).getSourceResId();
            }
        }
        return 0;
    }

    /** How many of the app's players play now. */
    protected int playingCount() {
        int count = 0;
        for (MediaPlayer player : players) {
            count += isPlaying(player) ? 1 : 0;
        }
        return count;
    }

    protected static boolean isPlaying(MediaPlayer player) {
        try {
            return player.isPlaying();
        } catch (IllegalStateException released) {
            return false;
        }
    }
}
