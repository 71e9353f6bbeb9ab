package cn.rentafen.kuaixiyi.view;

import android.widget.AbsListView;

/**
 * Triggers paging of MyOrderActivity's order list. Scroll callbacks record the index of the last
 * visible row. When scrolling stops and that index equals the adapter's count, the next page is
 * requested.
 */
class OrderScrollListener implements AbsListView.OnScrollListener {

    final MyOrderActivity activity;

    OrderScrollListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int length, int count) {
        activity.totalItemCount = length;
        // Computes the index of the last visible row: with row 5 first and 10 rows visible, this
        // gives 14.
        activity.loadedCount = firstVisibleItem + length - 1;
        activity.visibleItemCount = firstVisibleItem + length - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int allCount = activity.orderAdapter.getCount();
        // Load the next page once scrolling stops at the last item
        if (scrollState == SCROLL_STATE_IDLE && activity.loadedCount == allCount) {
            activity.loadNextPage();
        }
    }
}
