/*
 * Stores a list of search strings as one Gson JSON array in the "History" shared preferences file.
 * The list is kept oldest first, but getFavorites hands it out newest first. For that reason
 * addFavorite and removeFavorite reverse it back before saving.
 */
package ma.fassetv.UtilClasses;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistorySharedPreference {

    Context context;
    public static final String PREFS_NAME = "History";
    public static final String FAVORITES = "History_Favorite";

    /**
     * Replaces the whole stored list with the JSON form of favorites, and apply() writes it
     * asynchronously.
     */
    public void saveFavorites(Context context, List<String> favorites) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(FAVORITES, jsonFavorites);
        editor.apply();
    }

    /**
     * Example: stored [a, b] is read as [b, a], reversed to [a, b], then c is appended and [a, b,
     * c] is saved.
     */
    public void addFavorite(String search) {
        List<String> favorites = getFavorites();
        if (favorites == null) favorites = new ArrayList<>();
        Collections.reverse(favorites); // back to the stored order, oldest first
        favorites.add(search);
        saveFavorites(context, favorites);
    }

    /**
     * position indexes the newest-first list: with stored [a, b, c], removeFavorite(0) drops c and
     * saves [a, b]. An out-of-range position throws IndexOutOfBoundsException.
     */
    public void removeFavorite(int position) {
        ArrayList<String> favorites = getFavorites();
        if (favorites != null) {
            favorites.remove(position);
            Collections.reverse(favorites); // back to the stored order, oldest first
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<String> getFavorites() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        List<String> favorites;
        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            favorites = gson.fromJson(jsonFavorites,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
        } else
            return new ArrayList<>();
        // This reversal is what makes the returned list newest first; a missing key returns a new
        // empty list instead.
        Collections.reverse(favorites);
        return (ArrayList<String>) favorites;
    }

    public HistorySharedPreference(Context context) {
        this.context = context;
    }
}
