/*
 * Binds Alphabet entries to rows that show a 1-based counter, the Japanese text and the
 * upper-cased English text. Tapping a row plays that entry's sound from the app's assets. The item
 * list, context and media player are static fields. The latest constructor call therefore sets
 * them for every adapter instance and for the click handlers in every holder. Only one player is
 * kept at a time.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.Utils;
import dortevia.lyric.com.learnjapanese.model.Alphabet;

import java.util.ArrayList;

/**
 * Adapter backing the alphabet list RecyclerView. Tapping an item plays that
 * alphabet's sound asset via {@link MediaPlayer}.
 */
public class AlphabetRecyclerAdapter extends RecyclerView.Adapter<AlphabetRecyclerAdapter.ViewHolder> {

    /**
     * Static, so constructing another adapter replaces the list that every existing holder's click
     * handler indexes into.
     */
    private static ArrayList<Alphabet> items;
    /**
     * Holds the player for the most recent tap; each tap replaces it.
     */
    public static MediaPlayer mediaPlayer;
    public static MediaPlayer mp;
    private Typeface fontEnglish;

    /**
     * Kept statically so the static ViewHolder can open assets without holding an adapter
     * reference.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public AlphabetRecyclerAdapter(Context context, ArrayList<Alphabet> items) {
        AlphabetRecyclerAdapter.items = items;
        AlphabetRecyclerAdapter.context = context;
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item layout without attaching it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alphabet_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Alphabet alphabet = items.get(position);
        // The counter is 1-based; position 0 shows "1".
        viewHolder.counterTextView.setText("" + (position + 1));
        viewHolder.jpWordTextView.setText(alphabet.getJpWord());
        // Example: an English word "ka" is shown as "KA".
        viewHolder.enWordTextView.setText(alphabet.getEnWord().toUpperCase());

        // The first 71 entries use a larger text size than the rest.
        if (position < 71) {
            // Both branches set the size, so a recycled view never keeps the size from its
            // previous position.
            viewHolder.jpWordTextView.setTextSize(40);
        } else {
            viewHolder.jpWordTextView.setTextSize(20);
        }

        viewHolder.itemView.setTag(alphabet);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The class is static, so it reaches the list, context and player only through the adapter's
     * static fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView jpWordTextView;
        public TextView enWordTextView;
        public TextView counterTextView;
        ImageView settingImage;
        ImageView soundImage;

        public ViewHolder(View itemView) {
            super(itemView);

            counterTextView = itemView.findViewById(R.id.counterTextView);
            jpWordTextView = itemView.findViewById(R.id.jpWordTextView);
            enWordTextView = itemView.findViewById(R.id.enWordTextView);
            settingImage = itemView.findViewById(R.id.settingImageView);
            soundImage = itemView.findViewById(R.id.soundImageView);

            // Tapping the row stops the current player and plays the tapped item's sound asset.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Stopping the previous player first keeps two sounds from overlapping.
                        Utils.stopMediaPlayer(mediaPlayer);
                        mediaPlayer = new MediaPlayer();

                        // getSound is used as an asset path. A missing asset, or a position of -1
                        // after the row has been removed, throws and is caught below.
                        AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(items.get(getAdapterPosition()).getSound());
                        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                        // Closing is allowed once setDataSource has returned, because the player
                        // no longer needs the caller's descriptor.
                        assetFileDescriptor.close();

                        // prepare runs synchronously on the UI thread before start.
                        mediaPlayer.prepare();
                        mediaPlayer.start();


                        // Release the player once playback ends.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.release();
                            }
                        });

                    } catch (Exception e) {
                        // Any failure is logged and swallowed; the row simply stays silent.
                        Log.e("applog", "message " + e.getMessage());
                        e.printStackTrace();
                    }

                }
            });

        }
    }


}
