/*
 * Shows category tiles, each with a mipmap image named by the item's image field, its English word
 * and its id, and routes taps to a screen chosen by that id. Id -1 opens AlphabetActivity, id 0
 * opens DetailActivityWithImage, and any other id opens DetailsItemActivity with the id and the
 * title as extras. Context and the item list are static, so the values from the most recently
 * built adapter are what every holder's click listener uses.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.AlphabetActivity;
import dortevia.lyric.com.learnjapanese.DetailActivityWithImage;
import dortevia.lyric.com.learnjapanese.DetailsItemActivity;
import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static int layout;
    /**
     * Static so the static ViewHolder can look up the tapped item by adapter position.
     */
    private static List<JapaneseItem> items;
    public static MediaPlayer mp;
    private Typeface fontEnglish;


    public RecyclerViewAdapter(Context context, List<JapaneseItem> items) {
        this.items = items;
        this.context = context;
        this.layout = layout;
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recyclerview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JapaneseItem item = items.get(position);
        // The id is kept as text in jpText; the click listener reads it back as the category id.
        holder.jpText.setText("" + item.getId());
        holder.englishText.setText(item.getWord());
        holder.englishText.setTypeface(fontEnglish);
        holder.image.setImageBitmap(null);
        // Looks up a mipmap named by the item's image field; getIdentifier gives 0 when none
        // exists, and setBackgroundResource(0) removes the background.
        int sourceId = holder.image.getContext().getResources().getIdentifier(item.getImage(), "mipmap", holder.image.getContext().getPackageName());
        holder.image.setBackgroundResource(sourceId);

        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A static nested class, so it reaches items and context only through the adapter's static
     * fields.
     */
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
                    // Read back from the label set in onBindViewHolder, so it is the item id as
                    // text, e.g. id 7 gives "7".
                    String categoryId = jpText.getText().toString();
                    // The ids -1 and 0 are special routes; every other id is treated as a
                    // category.
                    if (items.get(getAdapterPosition()).getId() == -1) {
                        Intent intent = new Intent(context, AlphabetActivity.class);
                        context.startActivity(intent);
                    } else if (items.get(getAdapterPosition()).getId() == 0) {

                        Intent intent = new Intent(context, DetailActivityWithImage.class);
                        context.startActivity(intent);

                    } else {

                        Intent intent = new Intent(context, DetailsItemActivity.class);
                        // The receiving activity gets the id under "value_pass" and the shown word
                        // under "titleName".
                        intent.putExtra("value_pass", categoryId);
                        intent.putExtra("titleName", englishText.getText().toString());
                        context.startActivity(intent);
                    }

                }
            });


        }


    }


}
