/*
 * Shows image tiles for items, each with its mipmap picture and word, and plays a sound when a
 * tile is tapped. The sound is the raw resource whose name equals the item's word exactly, so a
 * word without a matching resource shows a toast instead. Context, items and mp are static and
 * shared by every instance, so a single player serves all tiles and each new clip first hands the
 * previous player to Utils.stopMediaPlayer.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.Utils;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.List;

public class RecyclerViewImageAdapter extends RecyclerView.Adapter<RecyclerViewImageAdapter.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * One player shared by all tiles and instances; null until the first successful tap.
     */
    public static MediaPlayer mp;
    private static List<JapaneseItem> items;
    private Typeface fontEnglish;


    public RecyclerViewImageAdapter(Context context, List<JapaneseItem> items) {
        this.items = items;
        this.context = context;
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_item_recyclerview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JapaneseItem item = items.get(position);
        // Shows the id in jpText; nothing in this file reads it back.
        holder.jpText.setText("" + item.getId());
        holder.englishText.setText(item.getWord());
        holder.englishText.setTypeface(fontEnglish);
        holder.image.setImageBitmap(null);
        // getIdentifier gives 0 when no mipmap matches the image name, and
        // setBackgroundResource(0) leaves the tile without a background.
        int sourceId = holder.image.getContext().getResources().getIdentifier(item.getImage(), "mipmap", holder.image.getContext().getPackageName());
        holder.image.setBackgroundResource(sourceId);

        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView englishText, jpText;


        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            englishText = view.findViewById(R.id.englishText);
            jpText = view.findViewById(R.id.jpText);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The word itself is the resource name, e.g. "apple" looks up a raw resource
                    // named apple; since resource names use lowercase letters, digits and
                    // underscores, words with spaces or capitals give 0.
                    int sourceId = context.getResources().getIdentifier("" + items.get(getAdapterPosition()).getWord(), "raw", context.getPackageName());
                    if (sourceId != 0) {
                        // Hands the previous player, null before the first tap, to
                        // Utils.stopMediaPlayer before the field is replaced.
                        Utils.stopMediaPlayer(mp);
                        // MediaPlayer.create returns a prepared player, so start is called
                        // straight away.
                        mp = MediaPlayer.create(context, sourceId);
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // Releases whatever player the static field holds when the clip
                                // finishes.
                                mp.release();
                            }
                        });
                    } else {

                        Toast.makeText(context, "Audio Not Found", Toast.LENGTH_SHORT).show();

                    }

                }
            });


        }


    }

}
