/*
 * Binds JapaneseItem rows showing the word, its translation and its meaning. Each row has a
 * bookmark toggle saved through DatabaseAccessor, a share action, a record/stop button, playback
 * of the user's recording from external storage, and playback of its bundled raw sound. The item
 * list and context are static, so setFilter or a new instance replaces them for every holder. mp
 * plays the raw sound and mp2 plays the recording; each play handler stops the other player first.
 * recorderButtonClick and globalPosition are single adapter-wide values shared by every row.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.Constants;
import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.Utils;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerDetailAdapter extends RecyclerView.Adapter<RecyclerDetailAdapter.ViewHolder> {
    /**
     * Static, so all instances and all holders read the same list, and setFilter replaces it for
     * all of them.
     */
    private static List<JapaneseItem> items;
    /**
     * Plays the bundled raw sound. It is created in the constructor so the handlers have a player
     * before the first playback.
     */
    MediaPlayer mp;
    /**
     * Plays the user's recording from external storage.
     */
    MediaPlayer mp2;
    private Typeface fontEnglish;
    /**
     * Set when recording starts, so the stop click calls stopRecording on the same Utils instance.
     */
    private Utils utils;
    /**
     * true means the next record click starts a recording; the flag is shared by every row.
     */
    private boolean recorderButtonClick = true;
    /**
     * Position of the last tapped row, whose hidden panel stays open across rebinds; -1 means
     * none.
     */
    private int globalPosition = -1;

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public RecyclerDetailAdapter(Context context, List<JapaneseItem> items) {
        RecyclerDetailAdapter.items = items;
        RecyclerDetailAdapter.context = context;
        mp = new MediaPlayer();
        mp2 = new MediaPlayer();
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_item_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        JapaneseItem item = items.get(position);
        holder.englishText.setTypeface(fontEnglish);
        holder.englishTranslatorText.setTypeface(fontEnglish);
        holder.englishText.setText(item.getWord());
        holder.englishTranslatorText.setText(item.getWord_meaning());
        // String concatenation turns a null translation into the text "null" instead of throwing.
        holder.japaneasText.setText(item.getWord_translator() + "");
        // Clears any bitmap left on a recycled view.
        holder.image.setImageBitmap(null);
        // A value of 1 shows the filled star; any other value shows the outlined star.
        if (item.getBookmark() == 1) {
            System.out.println("bookmark 1 ");
            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_black_24dp);
        } else {
            System.out.println("bookmark 0 ");
            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
        }

        // Both recording controls appear only when a recording already exists for this item's
        // getSound name.
        if (Utils.checkAudioFileExist(item.getSound())) {
            holder.soundRecorderPlay.setVisibility(View.VISIBLE);
            holder.isRecorderButton.setVisibility(View.VISIBLE);
        } else {
            holder.isRecorderButton.setVisibility(View.GONE);
            holder.soundRecorderPlay.setVisibility(View.GONE);
        }


        holder.hideLayout.setVisibility(View.GONE);

        // Highlight the first match of the search string in red.
        final String word = item.getWord().toLowerCase(Locale.getDefault());
        if (word.contains(Constants.SEARCH_STRING)) {
            int startPos = word.indexOf(Constants.SEARCH_STRING);
            int endPos = startPos + Constants.SEARCH_STRING.length();
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.englishText.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.englishText.setText(spanText);
        }

        // The listener is set on every bind, so it captures this bind's position and holder.
        holder.soundRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click starts recording under the item's getSound name. The next click
                // on any row takes the stop branch, because the flag is shared.
                if (recorderButtonClick) {
                    holder.soundRecorder.setImageResource(R.drawable.ic_pause_black_24dp);
                    utils = new Utils();
                    utils.startRecording(items.get(position).getSound());
                    recorderButtonClick = false;
                } else {
                    // Rebinding lets the file-existence check above show the playback controls now
                    // that a recording exists.
                    notifyItemChanged(position);
                    holder.soundRecorderPlay.setVisibility(View.VISIBLE);
                    holder.soundRecorder.setImageResource(R.drawable.ic_mic_black_24dp);
                    utils.stopRecording(true);
                    recorderButtonClick = true;
                    holder.hideLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the row at globalPosition keeps hideLayout open after a rebind, and the grey that a
        // tap gave its card. A panel opened by the stop branch above closes on that row's next
        // rebind unless the row is globalPosition.
        if (position == globalPosition) {
            holder.hideLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hideLayout.setVisibility(View.GONE);
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }

        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the caller's list into a new static list and redraws every row. globalPosition is not
     * reset, so it now refers to the same index in the new list.
     */
    public void setFilter(List<JapaneseItem> updateList) {
        items = new ArrayList<>();
        items.addAll(updateList);
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static so the handlers can use notifyItemChanged, mp, mp2 and
     * globalPosition.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView japaneasText;
        TextView englishText;
        TextView englishTranslatorText;
        ImageView image;
        ImageView soundRecorder;
        ImageView soundRecorderPlay;
        ImageView isRecorderButton;
        ImageView playImage;
        ImageView shareImage;
        ImageView bookmarkImage;
        LinearLayout hideLayout;
        RelativeLayout mainLayout;
        RelativeLayout soundPlayingState;
        RelativeLayout recordPlayingState;
        CardView cardView;
        ProgressBar progressBar1, recorderProgressBar;

        ViewHolder(View itemView) {
            super(itemView);


            image = itemView.findViewById(R.id.image);
            englishText = itemView.findViewById(R.id.englishText);
            englishTranslatorText = itemView.findViewById(R.id.englishTranslateText);
            japaneasText = itemView.findViewById(R.id.japaneasText);
            soundRecorder = itemView.findViewById(R.id.soundRecorder);
            soundRecorderPlay = itemView.findViewById(R.id.soundRecorderPlay);
            isRecorderButton = itemView.findViewById(R.id.isRecorderButton);
            playImage = itemView.findViewById(R.id.playImage);
            shareImage = itemView.findViewById(R.id.shareImage);
            bookmarkImage = itemView.findViewById(R.id.bookmarkImage);
            hideLayout = itemView.findViewById(R.id.hideLayoutView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            soundPlayingState = itemView.findViewById(R.id.soundPlayingState);
            recordPlayingState = itemView.findViewById(R.id.recordPlayingState);
            cardView = itemView.findViewById(R.id.cardView);
            progressBar1 = itemView.findViewById(R.id.progressBar1);
            recorderProgressBar = itemView.findViewById(R.id.recorderProgressBar);


            soundRecorderPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Existence is checked again at click time because the file may have appeared
                    // or disappeared since binding.
                    if (Utils.checkAudioFileExist(items.get(getAdapterPosition()).getSound())) {
                        // Example: a sound name "a1" resolves to "<external storage>/Voice
                        // Recorder/a1.m4a".
                        File file = Utils.recordingFile(items.get(getAdapterPosition()).getSound());
                        try {
                            // Stops the raw sound, if it is playing, so only the recording is
                            // heard.
                            Utils.stopMediaPlayer(mp);
                            // A new player is created on each tap, once the previous one is
                            // released.
                            Utils.stopMediaPlayer(mp2);
                            mp2 = new MediaPlayer();
                            mp2.setDataSource(String.valueOf(file));
                            mp2.prepare();
                            mp2.start();

                            // The play button is swapped for the playing indicator until the
                            // completion listener swaps them back.
                            recordPlayingState.setVisibility(View.VISIBLE);
                            soundRecorderPlay.setVisibility(View.GONE);
                            // getDuration is in milliseconds.
                            recorderProgressBar.setProgress(mp2.getDuration());

                            mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    recordPlayingState.setVisibility(View.GONE);
                                    soundRecorderPlay.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the bookmark in memory and in the database. notifyItemChanged then
                    // rebinds the row, and binding picks the star from the new value, replacing
                    // the background set just before.
                    if (items.get(getAdapterPosition()).getBookmark() == 1) {
                        items.get(getAdapterPosition()).setBookmark(0);
                        // The id is passed to updateBookMark as a string.
                        DatabaseAccessor.updateBookMark("" + items.get(getAdapterPosition()).getId(), 0);
                        bookmarkImage.setBackgroundResource(R.drawable.ic_star_black_24dp);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        DatabaseAccessor.updateBookMark("" + items.get(getAdapterPosition()).getId(), 1);
                        bookmarkImage.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
                        items.get(getAdapterPosition()).setBookmark(1);
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });

            playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding and disabling the controls blocks repeated taps until the completion
                    // listener restores them.
                    playImage.setVisibility(View.GONE);
                    soundPlayingState.setVisibility(View.VISIBLE);
                    playImage.setEnabled(false);
                    soundPlayingState.setEnabled(false);
                    Log.e("applog", "Playing");
                    // The row's own raw sound, "<sound>_f", is looked up by name at runtime; if no
                    // resource has that name, getIdentifier returns 0.
                    int sourceId = context.getResources().getIdentifier(items.get(getAdapterPosition()).getSound() + "_f", "raw", context.getPackageName());
                    // Stops the previous raw sound before its player is replaced.
                    Utils.stopMediaPlayer(mp);
                    mp = MediaPlayer.create(context, sourceId);
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                    }
                    // Stops any recording playback so the two sounds do not overlap.
                    Utils.stopMediaPlayer(mp2);
                    mp.start();

                    // Progress is set to the sound's duration in milliseconds.
                    progressBar1.setProgress(mp.getDuration());
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            soundPlayingState.setVisibility(View.GONE);
                            playImage.setVisibility(View.VISIBLE);
                            playImage.setEnabled(true);
                            soundPlayingState.setEnabled(true);
                        }
                    });

                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the word, its translation and its meaning through
                    // Utils.shareTextDialog.
                    Utils.shareTextDialog(context,
                            items.get(getAdapterPosition()).getWord(),
                            items.get(getAdapterPosition()).getWord_translator(),
                            items.get(getAdapterPosition()).getWord_meaning());
                }
            });




            hideLayout.setVisibility(View.GONE);
            // Tapping a row records its position and rebinds every row, so only this row's panel
            // is open. It then plays the row's own raw sound, as the play button does.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This colors only this holder's card; binding makes every other row's card
                    // white again.
                    cardView.setCardBackgroundColor(Color.parseColor("#f2f2f2"));
                    globalPosition = getAdapterPosition();
                    notifyDataSetChanged();

                    int sourceId = context.getResources().getIdentifier(items.get(globalPosition).getSound() + "_f", "raw", context.getPackageName());
                    Utils.stopMediaPlayer(mp);
                    mp = MediaPlayer.create(context, sourceId);
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                    }
                    Utils.stopMediaPlayer(mp2);

                    soundPlayingState.setVisibility(View.VISIBLE);
                    playImage.setVisibility(View.GONE);
                    mp.start();


                    progressBar1.setProgress(mp.getDuration());
                    // This listener restores the play button but, unlike the play button handler,
                    // does not change the enabled states.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            soundPlayingState.setVisibility(View.GONE);
                            playImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

        }
    }
}
