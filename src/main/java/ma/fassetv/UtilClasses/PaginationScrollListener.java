/*
 * Drives paging for a RecyclerView with a LinearLayoutManager. On every scroll event, onScrolled
 * reads the child count, item count and first visible position, then calls loadMoreItems near the
 * list's end. Subclasses supply isLoading and isLastPage and must report loading while a fetch
 * runs, or each further scroll fires it again.
 */
package ma.fassetv.UtilClasses;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    /**
     * Supports only LinearLayoutManager.
     */
    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();


        // Load more once fewer than 6 items remain below the visible ones
        if (!isLoading() && !isLastPage()) {
            // Example: 20 items with 5 visible from position 10 leaves 20 - 15 = 5, below 6, so it
            // loads. The position check skips the -1 returned when nothing is visible.
            if (totalItemCount - (visibleItemCount + firstVisibleItemPosition) < 6
                    && firstVisibleItemPosition >= 0
            ) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

}
