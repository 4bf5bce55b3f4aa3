/*
 * Stand-in for the support library's DefaultItemAnimator; the RecyclerView stand-in keeps it but
 * runs no animation.
 */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
