/*
 * Stand-in for the support library's StaggeredGridLayoutManager: the RecyclerView stand-in shows
 * its items in spanCount columns, filled in turn. Only the vertical orientation is used.
 */
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount);
    }
}
