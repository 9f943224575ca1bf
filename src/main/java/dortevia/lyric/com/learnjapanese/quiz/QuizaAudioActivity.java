/*
 * Runs a listening quiz: each round picks a random entry id within the category named by the
 * launching intent, plays that entry's sound, and shows four text options drawn from the same id
 * range in shuffled order. questionGenerator is the hub of the quiz. It advances the round counter
 * and progress bar, rebuilds the options, plays the question and re-attaches every click listener.
 * It is reached from onCreate, from the next button and from the delayed task in rightAnswer.
 * After the eighth round a dialog closes the quiz through onBackPressed. The three MediaPlayer
 * fields are shared by question generation and playback, and both release and recreate them.
 */
package dortevia.lyric.com.learnjapanese.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.Utils;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuizaAudioActivity extends AppCompatActivity
{
    TextView option1, option2, option3, option4;
    ImageView questionImageView, nextImageView;
    /**
     * Id of the correct entry for the current round; the replay button reads it when clicked, so
     * it always plays the current question.
     */
    int questionId;
    /**
     * Text of the correct option; taps are judged by comparing option text to this, not by id, so
     * any option with identical text also counts as right.
     */
    String questionString;
    Context context;
    String categoryId;
    int correctScore = 0;
    /**
     * Number of questions generated so far, incremented before each one is shown, so the first
     * question is round 1.
     */
    int gameCounter = 0;
    Random randNumber = new Random();
    /**
     * Static, so one list is shared by every instance of this activity; questionGenerator clears
     * and refills it each round.
     */
    static ArrayList<Integer> option = new ArrayList<Integer>();
    ProgressBar progressBar;

    MediaPlayer mp, rightSound, wrongSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_audio);
        progressBar = findViewById(R.id.ProgressBar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        context = this;

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("value_pass");
        toolbar.setTitle(intent.getStringExtra("titleName")+" Quiz");

        setSupportActionBar(toolbar);

        // A failure here is only printed; the database calls that follow still run.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before questionGenerator, which uses every view bound here.
        inIt();
        questionGenerator();
    }

    public void inIt()
    {
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        questionImageView = findViewById(R.id.questionImageView);
        nextImageView = findViewById(R.id.nextImageView);
    }

    public void questionGenerator()
    {
        gameCounter++;
        // Ten per round, so round 3 shows progress 30.
        progressBar.setProgress(gameCounter*10);

        int min = DatabaseAccessor.getMinId(""+categoryId);
        int max = DatabaseAccessor.getMaxId(""+categoryId);

        // ids range over [min, max] inclusive
        questionId = randNumber.nextInt((max - min + 1)) + min;
        // Frees the previous round's feedback players before new ones are created.
        if (rightSound != null)
        {
            rightSound.release();
        }

        if (wrongSound != null)
        {
            wrongSound.release();
        }
        rightSound = MediaPlayer.create(getApplicationContext(), R.raw.right);
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

        // the correct answer plus three distinct wrong ids from the same category
        option.clear();
        option.add(questionId);
        // Requires at least four ids in [min, max]; with fewer, no fourth distinct id exists and
        // the loop cannot finish.
        while (option.size()< 4)
        {
            int randomOption = randNumber.nextInt((max - min + 1)) + min;
            if (! option.contains(randomOption) && (randomOption >= min))
            {
                if((randomOption<=max)&&(randomOption!=questionId))
                {
                    option.add(randomOption);
                }
            }
        }
        // Shuffling puts the correct id at a random one of the four positions; without it, the
        // answer would always be option 1.
        Collections.shuffle(option);

        option1.setText(DatabaseAccessor.getQuizOptionForSound(option.get(0)));
        option2.setText(DatabaseAccessor.getQuizOptionForSound(option.get(1)));
        option3.setText(DatabaseAccessor.getQuizOptionForSound(option.get(2)));
        option4.setText(DatabaseAccessor.getQuizOptionForSound(option.get(3)));

        questionString = DatabaseAccessor.getQuizOptionForSound(questionId);
        // playAudio releases and recreates the feedback players again when the sound resource is
        // found.
        playAudio(DatabaseAccessor.getQuizQuestionSound(questionId));


        // Listeners are reassigned every round; each new one replaces the previous one on the same
        // view.
        questionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(DatabaseAccessor.getQuizQuestionSound(questionId));
            }
        });

        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the question without scoring; once eight rounds have been generated, the
                // closing dialog is shown instead.
                if (gameCounter < 8)
                {
                    questionGenerator();

                }
                else
                {
                    thanksDialogMethod();
                }
            }
        });

        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option1.getText().equals(questionString))
                {
                    rightAnswer();
                }
                else
                {
                    // A wrong tap only plays a sound; options stay enabled so the player can try
                    // again.
                    wrongSound.start();
                }
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option2.getText().equals(questionString))
                {
                    rightAnswer();
                }
                else
                {
                    wrongSound.start();
                }
            }
        });

        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option3.getText().equals(questionString))
                {
                    rightAnswer();
                }
                else
                {
                    wrongSound.start();
                }
            }
        });

        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option4.getText().equals(questionString))
                {
                    rightAnswer();
                }
                else
                {
                    wrongSound.start();
                }
            }
        });
    }

    /**
     * Scores a correct tap, then disables all four options and the next button for 500 ms. This
     * stops repeated taps from scoring again or starting extra rounds before the delayed task
     * runs.
     */
    void rightAnswer()
    {
        correctScore++;
        rightSound.start();
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        nextImageView.setEnabled(false);

        (new Handler()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // The activity may have been left during the delay; returning here avoids building
                // a new round on a finishing screen.
                if (isFinishing())
                {
                    return;
                }
                option1.setEnabled(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);
                nextImageView.setEnabled(true);
                // Same end condition as the next button: continue until eight rounds have run,
                // then show the dialog.
                if (gameCounter < 8)
                {
                    questionGenerator();
                }
                else
                {
                    thanksDialogMethod();
                }

            }
        }, 500);
    }

    /**
     * Resolves a raw resource named SoundName plus "_f"; for example, "abc" looks up abc_f. An
     * unknown name gives id 0, and then nothing is released, created or played.
     */
    public void playAudio(String SoundName)
    {
        int resId = context.getResources().getIdentifier(SoundName+"_f", "raw", context.getPackageName());
        Log.e("quizdebug","resId "+resId+"SoundName  "+SoundName);
        if (resId != 0)
        {
            if (mp != null)
            {
                mp.release();
            }
            // The feedback players are rebuilt along with the question player, so all three are
            // fresh after each playback.
            if (rightSound != null)
            {
                rightSound.release();
            }

            if (wrongSound != null)
            {
                wrongSound.release();
            }
            mp = MediaPlayer.create(context, resId);
            rightSound = MediaPlayer.create(getApplicationContext(), R.raw.right);
            wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
            }

            // Shows the speaking icon while the clip plays; the completion listener switches back
            // to the idle icon when it ends.
            questionImageView.setImageResource(R.drawable.speaking);
            mp.start();

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    questionImageView.setImageResource(R.drawable.speak);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, which finishes the activity.
        Utils.initializeAdMob(this);
    }

    public void thanksDialogMethod()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Congratulation");
        alertDialog.setMessage("Thank you for participating the game!" + "\n" +
                " Try to learn new thing and jug yourself. ");

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The OK button leaves through onBackPressed, so it follows the same exit
                        // path as the back key.
                        onBackPressed();
                    }
                });

        alertDialog.show();
    }
}
