/*
 * Runs the same eight-round, four-option quiz as QuizActivity, with the same structure. Here the
 * option buttons and the stored answer text come from getQuizOptionHard, which reads a different
 * phrase column, while the prompt still comes from getQuizQuestion. Each round draws a random id
 * between the category's min and max _id, adds three distinct random ids and shuffles them. A tap
 * is judged by comparing the tapped option's text with the answer's. Correct taps score, play a
 * sound and advance after 500 ms, and the eighth round ends in a dialog that leaves through
 * onBackPressed.
 */
package dortevia.lyric.com.learnjapanese.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

public class QuizActivityHard extends AppCompatActivity {
    /**
     * Static list of this round's four option ids in button order; it is shared by all instances
     * of this class and read by the listeners when a tap happens.
     */
    static ArrayList<Integer> option = new ArrayList<Integer>();

    TextView option1,option2,option3,option4,questionTextView;
    ImageView nextImageView;
    ProgressBar progressBar;
    String questionString,categoryId;
    int questionId;
    /**
     * gameCounter counts rounds started; the check against 8 after each answer or skip decides
     * between a new round and the closing dialog.
     */
    int correctScore = 0,gameCounter = 0;
    Random randNumber = new Random();
    MediaPlayer rightSound,wrongSound;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.ProgressBar);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("value_pass");


        toolbar.setTitle(intent.getStringExtra("titleName")+" Quiz");
        setSupportActionBar(toolbar);
        // A failed initDB is only printed, so the quiz would then run on 0 ids and empty strings.
        try {
            DatabaseAccessor.initDB(QuizActivityHard.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        inIt();
        questionGenerator();

    }

    public void inIt(){
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        questionTextView = findViewById(R.id.questionTextView);
        nextImageView = findViewById(R.id.nextImageView);
    }

    public void questionGenerator(){
        gameCounter ++;
        // Progress grows by 10 per round: round 5 sets 50.
        progressBar.setProgress(gameCounter*10);

        int minId = DatabaseAccessor.getMinId(""+categoryId);
        int maxId = DatabaseAccessor.getMaxId(""+categoryId);
        // For ids 40..43, nextInt(4) gives 0..3, so the pick is 40..43; for an empty category both
        // bounds are 0 and the pick is always 0.
        questionId = randNumber.nextInt((maxId - minId + 1)) + minId;

        // Releases the last round's players before replacing them so each round holds only one
        // pair.
        if (rightSound!=null){
            rightSound.release();
        }
        if (wrongSound!=null){
            wrongSound.release();
        }

        rightSound = MediaPlayer.create(getApplicationContext(),R.raw.right);
        wrongSound = MediaPlayer.create(getApplicationContext(),R.raw.wrong);




        // Starting from the answer id guarantees the correct choice is among the four before the
        // shuffle places it.
        option.clear();
        option.add(questionId);
        // The loop stops only after four distinct ids are collected, so the category range must
        // span at least four ids.
        while (option.size()<4){

            int randomOption = randNumber.nextInt((maxId - minId + 1)) + minId;

            if (!option.contains(randomOption) && randomOption >= minId && randomOption <=maxId && randomOption != questionId){

                option.add(randomOption);


            }


        }

        Collections.shuffle(option);
        option1.setText(DatabaseAccessor.getQuizOptionHard(option.get(0)));
        option2.setText(DatabaseAccessor.getQuizOptionHard(option.get(1)));
        option3.setText(DatabaseAccessor.getQuizOptionHard(option.get(2)));
        option4.setText(DatabaseAccessor.getQuizOptionHard(option.get(3)));

        questionTextView.setText(DatabaseAccessor.getQuizQuestion(questionId));
        // The answer is kept as text from the same column the buttons show, so a tap is right when
        // its text matches, even for a different id.
        questionString = DatabaseAccessor.getQuizOptionHard(questionId);

        // This button moves on without scoring a point; once gameCounter reaches 8 it opens the
        // dialog.
        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (gameCounter <8){

                    questionGenerator();

                }else {
                    thanksDialogMethod();
                }


            }
        });

        // Rebound every round; the index into the shared option list is read on tap, so it follows
        // the current shuffle.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DatabaseAccessor.getQuizOptionHard(option.get(0)).equals(questionString)){

                    rightAnswer();

                }else {

                    // A miss plays the sound and keeps the buttons active for another attempt.
                    wrongSound.start();
                }

            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DatabaseAccessor.getQuizOptionHard(option.get(1)).equals(questionString)){

                    rightAnswer();

                }else {

                    wrongSound.start();
                }

            }
        });

        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DatabaseAccessor.getQuizOptionHard(option.get(2)).equals(questionString)){

                    rightAnswer();

                }else {

                    wrongSound.start();
                }

            }
        });

        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DatabaseAccessor.getQuizOptionHard(option.get(3)).equals(questionString)){

                    rightAnswer();

                }else {
                    wrongSound.start();

                }

            }
        });



    }


    /**
     * Locks all five controls before the delayed advance so that a second tap in the 500 ms window
     * cannot count again.
     */
    void rightAnswer(){
        correctScore++;

        rightSound.start();

        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        nextImageView.setEnabled(false);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Leaves the delayed work undone when the activity is already finishing.
                if (isFinishing()) {
                    return;
                }

                option1.setEnabled(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);
                nextImageView.setEnabled(true);

                if (gameCounter <8){

                    questionGenerator();

                }else {
                    thanksDialogMethod();
                }

            }
        }, 500);


    }

    /**
     * Closing dialog; pressing OK dismisses it and exits through onBackPressed.
     */
    public void thanksDialogMethod(){
        // Creating and Building the Dialog
        AlertDialog alertDialog = new AlertDialog.Builder(QuizActivityHard.this).create();
        alertDialog.setTitle("Congratulation");
        alertDialog.setMessage("Thank you for participating!\nTry to learn new thing and jug yourself. ");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        onBackPressed();

                    }
                });

        alertDialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Utils.initializeAdMob(this);
    }
}
