package ma.fassetv;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The earlier searches behind the search boxes; ArrayAdapter's filter narrows them as the user types.
 */
public class SearchStringAdapter extends ArrayAdapter<String> {

    public SearchStringAdapter(Context context, int layout, List<String> searches) {
        super(context, layout, searches);
    }
}
