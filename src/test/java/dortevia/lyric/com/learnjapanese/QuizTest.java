/*
 * Opens each quiz from the menu of the Numbers category and checks its questions, options,
 * progress, sounds, closing dialog and ad request. Numbers has four phrases, so every question's
 * four options are exactly the category's four readings, scripts or English words, and an option
 * can be found by its text. answerRightThenWrong runs the same flow for both text quizzes: one
 * right answer, 500 ms of main-looper time, then one wrong answer.
 */
package dortevia.lyric.com.learnjapanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import dortevia.lyric.com.learnjapanese.quiz.QuizActivity;
import dortevia.lyric.com.learnjapanese.quiz.QuizActivityHard;
import dortevia.lyric.com.learnjapanese.quiz.QuizaAudioActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The quizzes, opened from the Numbers category, the one with exactly four phrases.
 */
public class QuizTest extends AppTestBase {
    /**
     * The four option views, in layout order.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    private static <T extends Activity> T quiz(int menuItem, Class<T> type) {
        DetailsItemActivity numbers = category(3, DetailsItemActivity.class);
        menu(numbers, menuItem);
        return next(numbers, type);
    }

    /**
     * The option texts as a set, so their order does not matter.
     */
    private static Set<String> options(Activity quiz) {
        Set<String> texts = new HashSet<>();
        for (int id : OPTIONS) {
            texts.add(text(quiz.getWindow().getDecorView(), id));
        }
        return texts;
    }

    /**
     * Finds the option whose text equals the given text, and throws AssertionError when none does.
     */
    private static TextView option(Activity quiz, String text) {
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            if (option.getText().toString().equals(text)) {
                return option;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /**
     * Builds a map from flat key/value pairs: answers("One", "ichi", "Two", "ni") maps One to ichi
     * and Two to ni. An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, String> answers(String... pairs) {
        Map<String, String> answers = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            answers.put(pairs[i], pairs[i + 1]);
        }
        return answers;
    }

    private static String question(Activity quiz) {
        return text(quiz.getWindow().getDecorView(), R.id.questionTextView);
    }

    /**
     * The progress bar counts 10 per round, so a progress of 20 gives round 2.
     */
    private static int round(Activity quiz) {
        return ((ProgressBar) quiz.findViewById(R.id.ProgressBar)).getProgress() / 10;
    }

    /** Answers right, then wrong on the next question, as the rounds go on. */
    private void answerRightThenWrong(Activity quiz, Map<String, String> answers) {
        String right = answers.get(question(quiz));
        click(option(quiz, right));
        // The right option plays R.raw.right. After 500 ms of main-looper time, the progress shows
        // round 2.
        assertEquals(R.raw.right, playingRes());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, round(quiz));
        // Clicks the first option that is not the answer to the new question; that click must play
        // R.raw.wrong.
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            if (!option.getText().toString().equals(answers.get(question(quiz)))) {
                click(option);
                break;
            }
        }
        assertEquals(R.raw.wrong, playingRes());
    }

    @Test
    public void quizAsksEightEnglishQuestionsWithTheCategorysFourReadings() {
        QuizActivity quiz = quiz(R.id.action_quiz, QuizActivity.class);
        assertEquals("Numbers Quiz", ((Toolbar) quiz.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, round(quiz));
        assertEquals(new HashSet<>(Arrays.asList("ichi", "ni", "san", "yon")), options(quiz));
        answerRightThenWrong(quiz, answers("One", "ichi", "Two", "ni", "Three", "san", "Four", "yon"));

        // Each tap on next advances one round, up to round 8. No dialog has appeared before the
        // tap past round 8.
        while (round(quiz) < 8) {
            click(quiz.findViewById(R.id.nextImageView));
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The tap past round 8 shows the thanks dialog, and its neutral button finishes the quiz.
        click(quiz.findViewById(R.id.nextImageView));
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        click(thanks.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void hardQuizOffersTheJapaneseScript() {
        QuizActivityHard quiz = quiz(R.id.action_quiz_hard, QuizActivityHard.class);
        assertEquals(new HashSet<>(Arrays.asList("一", "二", "三", "四")), options(quiz));
        answerRightThenWrong(quiz, answers("One", "一", "Two", "二", "Three", "三", "Four", "四"));
    }

    @Test
    public void audioQuizPlaysThePhraseAndTheSpeakerPlaysItAgain() {
        QuizaAudioActivity quiz = quiz(R.id.action_quiz_audio, QuizaAudioActivity.class);
        assertEquals(new HashSet<>(Arrays.asList("One", "Two", "Three", "Four")), options(quiz));
        // The audio quiz plays the question's sound as it opens. The sound's resource entry name,
        // such as ichi_f, is the key to the right English option.
        int sound = playingRes();
        String voice = quiz.getResources().getResourceEntryName(sound);
        ImageView speaker = quiz.findViewById(R.id.questionImageView);
        // The speaker shows the speaking icon while the sound plays, and the speak icon once it
        // has ended.
        assertEquals(R.drawable.speaking, shadowOf(speaker.getDrawable()).getCreatedFromResId());

        endSounds();
        assertEquals(0, playingRes());
        assertEquals(R.drawable.speak, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        click(speaker);
        assertEquals(sound, playingRes());

        // For example, the voice ichi_f maps to the option One.
        String right = answers("ichi_f", "One", "ni_f", "Two", "san_f", "Three", "yon_f", "Four").get(voice);
        click(option(quiz, right));
        assertEquals(R.raw.right, playingRes());
    }

    @Test
    public void leavingAQuizAsksForAnAd() {
        QuizActivity quiz = quiz(R.id.action_quiz, QuizActivity.class);
        // Nothing is logged under "Ads" before back is pressed. Afterwards the quiz finishes, and
        // the first "Ads" log reports that no interstitial ad was available.
        assertFalse(ShadowLog.getLogsForTag("Ads").size() > 0);
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("no interstitial ad"));
    }
}
