/*
 * Adds pull-to-refresh and automatic load-more to ListView. A drag that starts at the top of the
 * list, or reaches it, moves a hidden header through states set by the drag distance, and
 * releasing past the header's height calls onRefresh. Scrolling the footer into view calls
 * onLoadMore. Each request stays in progress until the owner calls onRefreshComplete or
 * onLoadMoreComplete. Both features stay off until setCanRefresh(true) or setCanLoadMore(true) is
 * called and a listener is set.
 */
package com.dalribex.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.agent.R;

/**
 * ListView with a pull-to-refresh header (list position 0) and a load-more footer (last
 * position). Neither is clickable, so item clicks arrive with adapter index = position - 1.
 */
public class DetailPullRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface PullRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * DONE keeps the header hidden above the first row, the two pull states let it follow the
     * finger, and REFRESHING pins it fully open.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** Finger travel divided by this gives the header's pull distance. */
    private static final int RATIO = 3;

    private PullRefreshListener listener;
    private boolean canRefresh;
    private boolean canLoadMore;
    /**
     * Set while a load-more request is outstanding, so that onScroll, which fires repeatedly, does
     * not ask again.
     */
    private boolean loadingMore;

    private View headView;
    private View headContent;
    private View headLoadingView;
    private TextView tipsText;
    private TextView lastUpdatedText;
    /**
     * Measured height of the header content; a top padding of minus this value hides the header.
     */
    private int headHeight;

    private View loadMoreProgress;
    private TextView loadMoreText;

    private int state = DONE;
    /**
     * True once a gesture is anchored at the top of the list; startY is the finger position that
     * every drag distance is measured from.
     */
    private boolean recording;
    private float startY;

    public DetailPullRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public DetailPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        headView = inflater.inflate(R.layout.detail_pull_refresh_head, this, false);
        headLoadingView = headView.findViewById(R.id.head_loading_view);
        tipsText = (TextView) headView.findViewById(R.id.d_head_tipsTextView);
        lastUpdatedText = (TextView) headView.findViewById(R.id.d_head_lastUpdatedTextView);
        headContent = headView.findViewById(R.id.head_contentLayout);
        // Must run before the padding below, which needs headHeight to push the header fully out
        // of view.
        measureHead();
        headView.setPadding(0, -headHeight, 0, 0);
        addHeaderView(headView, null, false);

        View footView = inflater.inflate(R.layout.detai_pull_refresh_load_more, this, false);
        loadMoreProgress = footView.findViewById(R.id.progressBar);
        loadMoreText = (TextView) footView.findViewById(R.id.load_more);
        addFooterView(footView, null, false);

        // The list is its own scroll listener, so a later setOnScrollListener call by other code
        // replaces it and stops load-more from firing.
        setOnScrollListener(this);
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Shows the footer's "load more" row while more pages exist.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Only the text is toggled here; the progress bar is shown and hidden by the loading
        // cycle.
        loadMoreText.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
    }

    public void onRefreshComplete(String lastUpdated) {
        lastUpdatedText.setText("最近更新: " + lastUpdated);
        // The new text may change the header's height, which the hidden position depends on.
        measureHead();
        // Leaving REFRESHING lets touch moves drag the header again; updateHeader then hides it
        // using the freshly measured height.
        state = DONE;
        updateHeader();
    }

    public void onLoadMoreComplete() {
        // Clearing this flag lets the next time the footer scrolls into view request another page.
        loadingMore = false;
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreText.setText("加载更多");
    }

    private void measureHead() {
        // Measured with unspecified width and height, so the content reports its natural size.
        headContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headHeight = headContent.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canRefresh && listener != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture is anchored only while the header row is visible; a drag begun lower
                // down is picked up in ACTION_MOVE once the list reaches the top.
                if (getFirstVisiblePosition() == 0) {
                    recording = true;
                    startY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!recording && getFirstVisiblePosition() == 0) {
                    recording = true;
                    startY = event.getY();
                }
                if (recording && state != REFRESHING) {
                    // With RATIO 3 and an 80 px header, a 150 px drag gives distance 50,
                    // PULL_TO_REFRESH and top padding -30. A 300 px drag gives 100,
                    // RELEASE_TO_REFRESH and padding 20, which shows the whole header plus a gap.
                    int distance = (int) ((event.getY() - startY) / RATIO);
                    int newState = distance <= 0 ? DONE : distance < headHeight ? PULL_TO_REFRESH : RELEASE_TO_REFRESH;
                    if (newState != state) {
                        state = newState;
                        updateHeader();
                    }
                    if (state != DONE) {
                        headView.setPadding(0, distance - headHeight, 0, 0);
                        // Keeps the list scrolled to the header while its padding changes.
                        setSelection(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing short of the header height cancels, and releasing past it enters
                // REFRESHING and calls onRefresh once. In DONE or REFRESHING a release changes
                // nothing.
                if (state == PULL_TO_REFRESH) {
                    state = DONE;
                    updateHeader();
                } else if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    updateHeader();
                    listener.onRefresh();
                }
                recording = false;
                break;
            default:
                break;
            }
        }
        // Always passed on, so normal scrolling and item clicks still reach ListView.
        return super.onTouchEvent(event);
    }

    private void updateHeader() {
        switch (state) {
        case PULL_TO_REFRESH:
            headLoadingView.setVisibility(View.GONE);
            tipsText.setText("下拉刷新");
            break;
        case RELEASE_TO_REFRESH:
            headLoadingView.setVisibility(View.GONE);
            tipsText.setText("松开刷新");
            break;
        case REFRESHING:
            headLoadingView.setVisibility(View.VISIBLE);
            tipsText.setText("正在刷新...");
            // Zero padding shows the whole header for as long as the refresh runs.
            headView.setPadding(0, 0, 0, 0);
            break;
        default:
            headLoadingView.setVisibility(View.GONE);
            tipsText.setText("下拉刷新");
            headView.setPadding(0, -headHeight, 0, 0);
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the footer asks for the next page once, until onLoadMoreComplete.
        if (canLoadMore && !loadingMore && listener != null && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
