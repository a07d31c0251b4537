/*
 * Binds a list of news articles to RecyclerView rows. Each row shows the title, category,
 * publication date, a photo loaded by Glide, and a star that shows and toggles the article's
 * favourite flag. The adapter keeps the caller's list object itself, so getItemCount and binding
 * follow whatever that list holds. Tapping the star flips the flag, writes the article back
 * through NewsManagementDatabase and rebinds the row. Tapping the row opens the article's link.
 */
package ma.fassetv.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ma.fassetv.Models.NewsArticleModel;
import ma.fassetv.R;
import ma.fassetv.UtilClasses.NewsManagementDatabase;

public class NewsArticleAdapter extends RecyclerView.Adapter<NewsArticleAdapter.ViewHolder> {
    public ArrayList<NewsArticleModel> arrayList;
    Context context;
    NewsManagementDatabase newsManagementDatabase;

    public NewsArticleAdapter(Context context, ArrayList<NewsArticleModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // Only the star's click handler uses this database helper, to persist favourite changes.
        newsManagementDatabase = new NewsManagementDatabase(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsArticleModel article = arrayList.get(position);
        holder.titletv.setText(article.getTitle());
        holder.categorytv.setText(article.getCategory());
        holder.datetv.setText(article.getPubDate());
        // The placeholder drawable shows in the row while the photo loads.
        Glide.with(context).load(article.getPhoto()).placeholder(R.drawable.placeholderimage).into(holder.photoiv);
        // equalsIgnoreCase is called on the literal, so a null favourite value turns the star off
        // instead of throwing.
        holder.favoriteiv.setImageResource("true".equalsIgnoreCase(article.getFavorite())
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        holder.favoriteiv.setOnClickListener(v -> {
            // The new value is derived from the current string, so any value other than a
            // case-insensitive "true", null included, becomes "true".
            article.setFavorite("true".equalsIgnoreCase(article.getFavorite()) ? "false" : "true");
            newsManagementDatabase.updateArticle(article);
            // Only this row is rebound, so its star icon is redrawn from the updated flag.
            notifyItemChanged(position);
        });
        // ACTION_VIEW with the article link's Uri lets the system choose the app that shows it.
        holder.cardview.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(article.getLink()))));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cardview;
        ImageView photoiv, favoriteiv;
        TextView titletv, categorytv, datetv;

        public ViewHolder(View itemView) {
            super(itemView);
            cardview = itemView.findViewById(R.id.cardview);
            photoiv = itemView.findViewById(R.id.photoiv);
            favoriteiv = itemView.findViewById(R.id.favoriteiv);
            titletv = itemView.findViewById(R.id.titletv);
            categorytv = itemView.findViewById(R.id.categorytv);
            datetv = itemView.findViewById(R.id.datetv);
        }
    }
}
