package dortevia.lyric.com.learnjapanese;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class Utils {
    /**
     * The ads SDK's published sample unit for interstitials.
     */
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private MediaRecorder mediaRecorder;

    /**
     * Stops and releases the player. A null player is skipped; a player that is already released
     * cannot be stopped, and is only released again.
     */
    public static void stopMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Log.e("applog", "player not playing " + e.getMessage());
        }
        mediaPlayer.release();
    }

    /**
     * The user's recording of a phrase: "<external storage>/Voice Recorder/<sound>.m4a".
     */
    public static File recordingFile(String sound) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Voice Recorder/" + sound + ".m4a");
    }

    public static boolean checkAudioFileExist(String sound) {
        return recordingFile(sound).exists();
    }

    public void startRecording(String sound) {
        File file = recordingFile(sound);
        file.getParentFile().mkdirs();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            Log.e("applog", "recording failed " + e.getMessage());
        }
    }

    public void stopRecording(boolean release) {
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Thrown when the recorder got no audio, for example after a failed start.
            Log.e("applog", "recording not stopped " + e.getMessage());
        }
        if (release) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public static void shareTextDialog(Context context, String word, String translation, String meaning) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, word + "\n" + translation + "\n" + meaning);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Asks for an interstitial ad and shows it once it has loaded.
     */
    public static void initializeAdMob(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
