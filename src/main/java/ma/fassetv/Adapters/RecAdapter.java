/*
 * Shows a list of YouTube video ids as thumbnail cards and opens a web view screen for the tapped
 * video. Each id in arrayList becomes one row: onBindViewHolder builds the thumbnail URL from it
 * and Glide loads the image into the holder. A tap passes the same id to DemoWebViewActivity under
 * the "VideoId" extra.
 */
package ma.fassetv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import ma.fassetv.Activities.DemoWebViewActivity;
import ma.fassetv.R;
import ma.fassetv.UtilClasses.Utils;

public class RecAdapter extends RecyclerView.Adapter<RecAdapter.ViewHolder> {
    /**
     * One entry per row, since getItemCount returns its size, so the list must not be null once
     * the adapter is attached.
     */
    public List<String> arrayList;
    Context context;

    public RecAdapter(Context context, List<String> arrayList) {
        try {
            this.context = context;
            this.arrayList = arrayList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself, and parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_video_thumb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {

            // For id "ab c" the built string contains "ab c", and the next line removes every
            // space in the whole URL, so the loaded path uses "abc".
            String thumbUrl = "https://i.ytimg.com/vi/" + arrayList.get(position) + "/hqdefault.jpg";
            final String thumbnail = thumbUrl.replace(" ", "");
            Log.e("RecAdapter", thumbnail);

            Glide.with(context)
                    .load(thumbnail).placeholder(R.drawable.placeholderimage)

                    .into(holder.videoiv);


            // The listener reads arrayList at the position captured when the row was bound, and
            // Utils.showInterstitialCompulsory(context) runs before the activity starts.
            holder.cardview.setOnClickListener(v -> {
                Utils.showInterstitialCompulsory(context);
                Intent intent = new Intent(context, DemoWebViewActivity.class);
                intent.putExtra("VideoId", arrayList.get(position));
                context.startActivity(intent);
            });

        } catch (Exception ex) {

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardview;
        ImageView videoiv;

        public ViewHolder(View itemView) {
            super(itemView);
            videoiv = itemView.findViewById(R.id.videoiv);
            cardview = itemView.findViewById(R.id.cardview);


        }
    }


}
