/*
 * Extends ListView with pull-to-refresh and automatic load-more, driven by its own touch events
 * and scroll callbacks. A header hidden by negative top padding is revealed as the user drags down
 * from the top. An integer state moves from 0 (hidden) through 1 (pulling) and 2 (release to
 * refresh) to 3 (refreshing), and releasing in state 2 calls the refresh listener. When scrolling
 * stops with the footer as the last visible row, the load-more listener is called, and it is not
 * called again until resetLoadingFlag clears the guard. Callers end a refresh with finishRefresh
 * or refreshDone and report each loaded page through updateFooterState.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtil;

public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 自动加载监听
	 */
	private boolean autoLoad = true;
	/**
	 * 加载更多视图
	 */
	
	private View footerView;
	/**
	 * 刷新头视图
	 */
	private View headerView;

	/**
	 * 自动加载数目
	 */
	private int pageSize = 20;
	/**
	 * Kept up to date by onScroll; 0 means the header row is the first visible row, which is the
	 * only time a pull may start.
	 */
	private int firstVisibleItem, scrollState;
	private boolean loadingMore, pulling, noMoreData;
	/**
	 * startY is the touch-down y of the current pull, headerHeight the header's natural measured
	 * height, headerPaddingTop its layout top padding, and state the pull state from 0 to 3.
	 */
	private int startY, headerHeight, headerPaddingTop, state;
	private LayoutInflater inflater;
	private TextView tipText, moreText, lastUpdateText;
	private ImageView arrowImage;
	private RotateAnimation rotateUp, rotateDown;
	private ProgressBar refreshProgress, loadingProgress;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public AutoListView(Context context) {
		super(context);
		initViews(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(100);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(100);
		rotateDown.setFillAfter(true);

		inflater = LayoutInflater.from(context);
		footerView = inflater.inflate(R.layout.autolistview_footer, null);
		moreText = (TextView) footerView.findViewById(R.id.more);
		loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading);

		headerView = inflater.inflate(R.layout.autolistview_pull_to_refresh_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
		tipText = (TextView) headerView.findViewById(R.id.tip);
		lastUpdateText = (TextView) headerView.findViewById(R.id.lastUpdate);
		refreshProgress = (ProgressBar) headerView.findViewById(R.id.refreshing);

		// Saved before the padding is changed below, so state 3 can show the header at its layout
		// padding again.
		headerPaddingTop = headerView.getPaddingTop();

		// The header is not attached yet, so it is measured by hand to learn its natural height;
		// padding of minus that height then pushes it fully above the list top.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderPadding(-headerHeight);

		addHeaderView(headerView);
		addFooterView(footerView);

		setOnScrollListener(this);
	}

	/**
	 * Runs on each move while a pull is active. paddingTop is the drag distance minus the header
	 * height: with an 80 px header, a 50 px drag gives -30, so 50 px of header show, and a drag
	 * past 100 px (height plus 20) moves state 1 to 2 while touch-scrolling. State 3 falls to
	 * default, so moving during a refresh changes nothing.
	 */
	private void handlePull(MotionEvent ev) {
		if (pulling) {
			int y = (int) ev.getY();
			int paddingTop = y - startY - headerHeight;
			switch (state) {
			case 0:
				if (y - startY > 0) {
					state = 1;
					updateHeaderState();
				}
				break;
			case 1:
				setHeaderPadding(paddingTop);
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL && y - startY > headerHeight + 20) {
					state = 2;
					updateHeaderState();
				}
				break;
			case 2:
				setHeaderPadding(paddingTop);
				// A drag of exactly headerHeight + 20 matches neither branch and stays in state 2.
				if (y - startY > 0 && y - startY < headerHeight + 20) {
					state = 1;
					updateHeaderState();
				} else if (y - startY <= 0) {
					state = 0;
					updateHeaderState();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Width is left unconstrained, and height is exact only when the layout params give a positive
	 * pixel height; otherwise UNSPECIFIED lets the view report its wrap-content height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int measureWidth = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int measureHeight = layoutParams.height;
		if (measureHeight > 0) {
			measureHeight = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
		} else {
			measureHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(measureWidth, measureHeight);
	}

	/**
	 * Fires only when autoLoad is on, scrolling has come to rest, the footer is the last visible
	 * row, no load is pending and the last page was full. Any exception is swallowed, so a failed
	 * position lookup just skips the load.
	 */
	private void checkLoadMore(AbsListView view, int scrollState) {
		if (!autoLoad || scrollState != SCROLL_STATE_IDLE) return;
		try {
			if (!loadingMore && (view.getLastVisiblePosition() == view.getPositionForView(footerView)) && !noMoreData) {
				triggerLoadMore();
				loadingMore = true;
			}
		} catch (Exception e) {
		}
	}

	private void setHeaderPadding(int paddingTop) {
		headerView.setPadding(headerView.getPaddingLeft(), paddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}

	/**
	 * Applies the visuals for the current state: 0 hides the header, 1 and 2 show the arrow and
	 * texts with the arrow turning down or up, and 3 shows the header at its layout padding with
	 * only the progress bar.
	 */
	private void updateHeaderState() {
		switch (state) {
		case 0:
			setHeaderPadding(-headerHeight);
			tipText.setText(R.string.pull_to_refresh);
			refreshProgress.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
			break;
		case 1:
			arrowImage.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			refreshProgress.setVisibility(View.GONE);
			tipText.setText(R.string.pull_to_refresh);
			arrowImage.clearAnimation();
			arrowImage.setAnimation(rotateDown);
			break;
		case 2:
			arrowImage.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			refreshProgress.setVisibility(View.GONE);
			tipText.setText(R.string.pull_to_refresh);
			tipText.setText(R.string.release_to_refresh);
			arrowImage.clearAnimation();
			arrowImage.setAnimation(rotateUp);
			break;
		case 3:
			setHeaderPadding(headerPaddingTop);
			refreshProgress.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			lastUpdateText.setVisibility(View.GONE);
			break;
		}
	}

	public void triggerRefresh() {
		if (refreshListener == null) return;
		refreshListener.onRefresh();
	}

	/**
	 * Callers pass the item count of the page just loaded. A count of 0 or below pageSize (20)
	 * means the end was reached; for example, 12 sets noMoreData and hides the footer. Exactly 20
	 * re-enables loading, and negative counts or counts above 20 leave everything as it was.
	 */
	public void updateFooterState(int itemCount) {
		if (itemCount == 0) {
			noMoreData = true;
			loadingProgress.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
		} else if (itemCount > 0 && itemCount < pageSize) {
			noMoreData = true;
			loadingProgress.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
		} else if (itemCount == pageSize) {
			noMoreData = false;
			loadingProgress.setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		// Registering a listener turns auto-load back on, so setAutoLoad(false) has to come after
		// this call to stay off.
		autoLoad = true;
		this.loadMoreListener = listener;
	}


	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void finishRefresh(String refreshTime) {
		// The label text comes from AppUtil.currentTimeText() at the moment of this call;
		// returning to state 0 hides the header again.
		lastUpdateText.setText(getContext().getString(R.string.lastUpdateTime, AppUtil.currentTimeText()));
		state = 0;
		updateHeaderState();
	}

	public void setAutoLoad(boolean value) {
		autoLoad = value;
	}

	public void triggerLoadMore() {
		if (loadMoreListener == null) return;
		loadMoreListener.onLoadMore();
	}

	public void refreshDone() {
		finishRefresh(AppUtil.currentTimeText());
	}

	/**
	 * Must be called once a load-more finishes; until then checkLoadMore will not fire again.
	 */
	public void resetLoadingFlag() {
		loadingMore = false;

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		checkLoadMore(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Every event is still passed to ListView at the end, so the list scrolls normally during
		// a pull.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0) {
				pulling = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			handlePull(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Releasing before the threshold snaps the header closed, while releasing past it
			// shows the refreshing state and calls the refresh listener. State 3 stays until
			// finishRefresh.
			if (state == 1) {
				state = 0;
				updateHeaderState();
			} else if (state == 2) {
				state = 3;
				updateHeaderState();
				triggerRefresh();
			}
			pulling = false;
			break;
		}

		return super.onTouchEvent(ev);
	}
}
