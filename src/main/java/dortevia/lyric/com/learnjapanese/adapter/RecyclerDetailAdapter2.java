/*
 * Binds a list of JapaneseItem entries to expandable cards that show the word, its meaning and its
 * translation, with bookmark, play and share buttons. onBindViewHolder fills each card from the
 * shared static items list, paints the first match of Constants.SEARCH_STRING in red, and shows
 * the hidden panel only for the row whose position equals globalPosition. Tapping a card stores
 * its position, plays the raw sound named by the item's sound field plus "_f", and calls
 * notifyDataSetChanged so every row rebinds and the panel moves to the tapped row. setFilter swaps
 * in a copied list, and bookmark taps write the new state through DatabaseAccessor before
 * rebinding that row.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dortevia.lyric.com.learnjapanese.Constants;
import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.Utils;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerDetailAdapter2 extends RecyclerView.Adapter<RecyclerDetailAdapter2.ViewHolder> {
    /**
     * Static, so each new adapter overwrites it for all instances; the holder click listeners read
     * it for resources, the package name and toasts.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Static as well: the constructor and setFilter replace it for every instance, and the
     * non-static holder listeners index into it by adapter position.
     */
    private static List<JapaneseItem> items;
    /**
     * Released and recreated on each play tap, so it holds at most one clip at a time.
     */
    MediaPlayer mp;
    /**
     * Only created in the constructor; the play paths stop and release it if it is playing.
     */
    MediaPlayer mp2;
    private Utils utils;
    private boolean recorderButtonClick = true;
    private Typeface fontEnglish;
    /**
     * Adapter position of the expanded row; -1 matches no position, since positions start at 0, so
     * no row starts expanded.
     */
    private int globalPosition = -1;

    public RecyclerDetailAdapter2(Context context, List<JapaneseItem> items) {
        this.items = items;
        this.context = context;
        mp = new MediaPlayer();
        mp2 = new MediaPlayer();
        // Loaded once per adapter and reused for both English text views on every bind.
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");

    }

    @Override
    public RecyclerDetailAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.detail_item_recyclerview_2, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "RecyclerView"})
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        JapaneseItem item = items.get(position);

        holder.englishText.setTypeface(fontEnglish);
        holder.englishTranslatorText.setTypeface(fontEnglish);
        holder.englishText.setText(item.getWord());
        holder.englishTranslatorText.setText(item.getWord_meaning());
        // The empty-string concatenation turns the translation into a String, so a null value
        // shows as the text "null".
        holder.japaneasText.setText("" + item.getWord_translator());

        // Clears any bitmap left on a recycled view; nothing sets a new image in this adapter.
        holder.image.setImageBitmap(null);

        //favorite
        if (item.getBookmark() == 1) {
            // A bookmark value of 1 shows the filled star; every other value falls through to the
            // outline star.
            System.out.println("bookmark 1 ");
            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_black_24dp);
        } else {
            System.out.println("bookmark 0 ");
            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
        }

        // Collapsed by default; the globalPosition check below makes the final choice for this
        // row.
        holder.hideLayout.setVisibility(View.GONE);


        //highlight the search match in the word
        String word = item.getWord().toLowerCase(Locale.getDefault());
        // The word is lowercased with the default locale before the test and only the first
        // occurrence is coloured; e.g. "Good Morning" with search "morning" gives startPos 5 and
        // endPos 12.
        if (word.contains(Constants.SEARCH_STRING)) {
            // Create a spannable so I can set a foreground color.
            int startPos = word.indexOf(Constants.SEARCH_STRING);
            int endPos = startPos + Constants.SEARCH_STRING.length();
            // The offsets found on the lowercased copy are applied to the original-case text
            // already set on englishText.
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.englishText.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.englishText.setText(spanText);
        }


        // Only the last tapped row is expanded; every other row collapses and is repainted white,
        // undoing the grey the card tap sets directly on its card.
        if (position == globalPosition) {
            holder.hideLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hideLayout.setVisibility(View.GONE);
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }

        // Tags the view with its bound item so code holding only the view can read it.
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        // Counts whichever list the static field currently holds, which setFilter may have
        // replaced.
        return items.size();
    }

    /**
     * Copies updateList into a new list so later changes to the caller's list do not reach the
     * adapter, then rebinds every row.
     */
    public void setFilter(List<JapaneseItem> updateList) {
        List<JapaneseItem> list = new ArrayList<>();
        list.addAll(updateList);
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) class so its listeners can reach mp, mp2, globalPosition and the
     * adapter's notify methods.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, bookmarkImage, shareImage, playImage,isRecorderButton;
        TextView englishText, englishTranslatorText, japaneasText;
        LinearLayout hideLayout;
        RelativeLayout mainLayout,soundPlayingState,recordPlayingState;
        CardView cardView;
        ProgressBar progressBar1,recorderProgressBar;


        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            englishText = view.findViewById(R.id.englishText);
            englishTranslatorText = view.findViewById(R.id.englishTranslateText);
            japaneasText = view.findViewById(R.id.japaneasText);
            isRecorderButton = view.findViewById(R.id.isRecorderButton);
            playImage = view.findViewById(R.id.playImage);
            shareImage = view.findViewById(R.id.shareImage);
            bookmarkImage = view.findViewById(R.id.bookmarkImage);
            hideLayout = view.findViewById(R.id.hideLayoutView);
            mainLayout = view.findViewById(R.id.mainLayout);
            soundPlayingState = view.findViewById(R.id.soundPlayingState);
            recordPlayingState = view.findViewById(R.id.recordPlayingState);
            cardView = view.findViewById(R.id.cardView);
            progressBar1 = view.findViewById(R.id.progressBar1);
            recorderProgressBar = view.findViewById(R.id.recorderProgressBar);

            // Flips the bookmark between 0 and 1 in memory and in the database, then
            // notifyItemChanged rebinds the row so onBindViewHolder picks the star from the new
            // value.
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (items.get(getAdapterPosition()).getBookmark() == 1) {
                        items.get(getAdapterPosition()).setBookmark(0);
                        // The id is passed to the database as a string.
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

                    // Resolves the raw resource by name at run time; e.g. sound "hello" looks up
                    // hello_f, and getIdentifier returns 0 when no such resource exists, which
                    // leads to the toast.
                    int sourceId = context.getResources().getIdentifier(items.get(getAdapterPosition()).getSound() + "_f", "raw", context.getPackageName());
                    if (sourceId != 0) {
                        if (mp != null) {
                            // Releases the previous player before the field is replaced, freeing
                            // its native resources.
                            mp.release();
                        }
                        // MediaPlayer.create returns an already prepared player, so start can
                        // follow without a prepare call.
                        mp = MediaPlayer.create(context, sourceId);
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                        }
                        // Stops the second player if it is sounding, so the new clip plays alone.
                        if (mp2.isPlaying()) {
                            mp2.stop();
                            mp2.release();
                        }

                        mp.start();
                        // Sets the bar to the clip length in milliseconds; nothing here updates it
                        // during playback.
                        progressBar1.setProgress(mp.getDuration());
                        // Completion does nothing here, so the player stays allocated until the
                        // next tap releases it.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                            }
                        });

                    } else {

                        Toast.makeText(context, "Audio Not Found", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes word, translation and meaning, in that order, to the shared share
                    // dialog.
                    Utils.shareTextDialog(context, items.get(getAdapterPosition()).getWord(), items.get(getAdapterPosition()).getWord_translator(), items.get(getAdapterPosition()).getWord_meaning());

                }
            });

            //hide layout
            hideLayout.setVisibility(View.GONE);

            // Card tap: greys this card, marks it as the expanded row, plays its sound like the
            // play button, then refreshes all rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Painted directly on the view; the refresh keeps it because onBindViewHolder
                    // only repaints rows that are not expanded.
                    cardView.setCardBackgroundColor(0xfff2f2f2);

                    // Read by onBindViewHolder to decide which row shows hideLayout.
                    globalPosition = getAdapterPosition();


                    int sourceId = context.getResources().getIdentifier(items.get(getAdapterPosition()).getSound() + "_f", "raw", context.getPackageName());
                    if (sourceId != 0) {
                        if (mp != null) {
                            mp.release();
                        }
                        mp = MediaPlayer.create(context, sourceId);
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                        }
                        if (mp2.isPlaying()) {
                            mp2.stop();
                            mp2.release();
                        }

                        mp.start();
                        progressBar1.setProgress(mp.getDuration());
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // Unlike the play button, this path frees the player as soon as
                                // its clip ends.
                                mediaPlayer.release();
                            }
                        });

                    } else {

                        Toast.makeText(context, "Audio Not Found", Toast.LENGTH_SHORT).show();

                    }
                    // A full refresh is needed because the previously expanded row, wherever it
                    // is, must collapse and turn white.
                    notifyDataSetChanged();
                }
            });
        }
    }


}
