/*
 * Shows the favorite news articles as a vertical list: on creation it reads them all once from
 * NewsManagementDatabase and hands them to a NewsArticleAdapter, so later changes appear only when
 * the activity is created again.
 */
package ma.fassetv.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ma.fassetv.Adapters.NewsArticleAdapter;
import ma.fassetv.R;
import ma.fassetv.UtilClasses.NewsManagementDatabase;

public class FavoritesActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        recyclerView = findViewById(R.id.recyclerView);
        // Without a layout manager RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NewsArticleAdapter(this, new NewsManagementDatabase(this).getAllNewsHomeFav()));
    }
}
