/*
 * A list view with a hidden top header that the user drags down to trigger a refresh, and a hidden
 * bottom footer that appears to load more rows. Both views are hidden by a negative top padding
 * equal to their measured height. onScroll records the first visible row and whether the last row
 * is shown. onTouchEvent uses these to move the header through pull, release and refreshing states
 * and then calls the listener's onRefresh. onScrollStateChanged calls onLoadMore. The caller must
 * then call finishRefresh or finishLoadMore, which hide the views and reset the states so the next
 * trigger can fire.
 */
package com.BrateFen.wight.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BrateFen.util.ResourceHelper;

import java.text.SimpleDateFormat;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener
{
	private static final String TAG = "RefreshListView";

	private View header;//顶部布局文件
	private int headerHeight;//顶部布局文件的高度 

	/**
	 * Set by onScroll, so touch handling only moves the header while row 0 (the header itself) is
	 * on screen.
	 */
	private int firstVisibleItem;//当前第一个可见的item的位置
	private boolean isAtBottom;//是否到了最后一个item
	private int startY;//滑动起点的y坐标

	private final int STATE_PULL_DOWN = 0;//下拉刷新状态
	private final int STATE_RELEASE = 1;//松开刷新状态
	private final int STATE_REFRESHING = 2;//刷新中状态
	/**
	 * Only onTouchEvent and finishRefresh change this, and finishRefresh is the only way back out
	 * of refreshing.
	 */
	private int state = STATE_PULL_DOWN;//当前状态是下拉刷新

	private TextView stateTextView; //下拉刷新状态的文本
	private ImageView arrowImage; //下拉刷新状态的箭头
	private TextView lastUpdateTextView;//下拉刷新最后刷新时间

	private Animation flipAnimation;//向上反转的动画
	private Animation reverseAnimation;//向下反转的动画

	private View footer;// 加载更多底部布局的布局文件
	private int footerHeight;// 加载更多底部布局的高度
	/**
	 * Guards against firing onLoadMore again while a load is running, until finishLoadMore clears
	 * it.
	 */
	private boolean isLoadingMore = false;// 是否正在加载更多


	private OnRefreshListener refreshListener;
	private Context context;


	public RefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initHeader();
		initFooter();
		setOnScrollListener(this);
	}

	/**
	 *初始化底部加载更多布局 
	 */
	private void initFooter()
	{
		footer = View.inflate(getContext(), ResourceHelper.getLayoutId(context, "l_listview_footer"), null);
		// 测量底部加载更多布局的高度
		footer.measure(0, 0); // 系统会自动计算出高度
		footerHeight = footer.getMeasuredHeight();
		// A top padding of minus the full height pushes the footer out of view without removing it
		// from the list.
		footer.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footer);
	}

	/**
	 * 初始化顶部下拉刷新相关布局 
	 */
	private void initHeader()
	{
		header = View.inflate(getContext(), ResourceHelper.getLayoutId(context, "l_listview_header"), null);
		arrowImage = (ImageView) header.findViewById(ResourceHelper.getId(context, "iv_listview_header_arrow"));
		stateTextView = (TextView) header.findViewById(ResourceHelper.getId(context, "tv_listview_header_state"));
		lastUpdateTextView = (TextView) header.findViewById(ResourceHelper.getId(context, "tv_listview_header_last_update_time"));
		lastUpdateTextView.setText("首次加载"+getLastUpdateTime());

		// Measuring with zero (unspecified) specs gives the header's natural height, which is read
		// before it is ever laid out.
		header.measure(0, 0);//系统会自动计算高度
		headerHeight = header.getMeasuredHeight();
		header.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(header);

		//初始化两个动画的方法
		initAnimations();
	}

	/**
	 * 获得当前的系统时间
	 */
	private String getLastUpdateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
	}

	/**
	 * 初始化两个动画 
	 */
	private void initAnimations()
	{
		flipAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		flipAnimation.setDuration(1000);
		flipAnimation.setFillAfter(true);

		// Continuing from -180 to -360 turns the arrow the rest of the way round, so it points as
		// it did at first without jumping back.
		reverseAnimation = new RotateAnimation(-180, -360,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		reverseAnimation.setDuration(1000);
		reverseAnimation.setFillAfter(true);
	}

	/*
	 * 处理下拉刷新的触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean result;

		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			startY = (int) ev.getY();//记录滑动起点的y坐标
			break;

		case MotionEvent.ACTION_MOVE:

			int endY=(int) ev.getY();
			// Half the drag distance is added to the hidden offset; with headerHeight 100 and a
			// 240 pixel drag, padding is 120 - 100 = 20, so the header is fully shown.
			int paddingTop = (endY-startY)/2+(-headerHeight);

			// The event is consumed without calling super, so the list does not scroll while the
			// header is being stretched.
			if (firstVisibleItem == 0 && -headerHeight < paddingTop )
			{
				// A positive padding means the header has been pulled past its full height, as in
				// the example of 20.
				if (paddingTop > 0 && state == STATE_PULL_DOWN) {
					//paddingTop大于0并且当前是下拉刷新状态时，切换为松开刷新
					state = STATE_RELEASE;
					updateHeaderState();

				}
				else if (paddingTop < 0 && state == STATE_RELEASE) {
					state = STATE_PULL_DOWN;
					updateHeaderState();
				}
				header.setPadding(0, paddingTop, 0, 0);
				result = true;
				return result;
			}
			break;

		case MotionEvent.ACTION_UP:

			// When the finger lifts during refreshing, the header is shown whole again.
			if (state == STATE_RELEASE)
			{//如果已经松开刷新了状态
				header.setPadding(0, 0 , 0, 0);
				state = STATE_REFRESHING;
				updateHeaderState();
				// onRefresh runs inside the touch handler, and the header stays open until
				// finishRefresh hides it.
				if (refreshListener!=null) {
					refreshListener.onRefresh();
				}
			}
			else if (state == STATE_PULL_DOWN) {
				header.setPadding(0, -headerHeight , 0, 0);//将顶部下拉刷新布局隐藏
			}
			else if (state == STATE_REFRESHING) {
				header.setPadding(0, 0, 0, 0);
			}

			break;

		default:
			break;
		}

		result=super.onTouchEvent(ev);

		return result;
	}


	/**
	 * 更新下拉刷新头部的状态
	 */
	private void updateHeaderState()
	{
		switch (state)
		{
		case STATE_PULL_DOWN:
			//提示用户下拉刷新的名字
			stateTextView.setText("下拉加载");
			arrowImage.startAnimation(reverseAnimation);
			break;
		case STATE_RELEASE:
			stateTextView.setText("松开加载");
			arrowImage.startAnimation(flipAnimation);
			break;
		case STATE_REFRESHING:
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			stateTextView.setText("加载中...");
			break;

		default:
			break;
		}
	}	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// A load starts when scrolling stops or flings while the last row is visible, and the
		// isLoadingMore flag allows only one at a time.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
				&& isAtBottom && !isLoadingMore)
		{

			isLoadingMore = true;// 正在加载更多

			footer.setPadding(0, 0, 0, 0);// 显示出整个底部布局
			// Selecting past the last data row scrolls the list so that the now padded footer
			// comes fully into view.
			setSelection(getCount());// 设置显示出最后一条,最后一条完整的展示出来

			if (refreshListener != null)
			{
				refreshListener.onLoadMore();// 进入加载更多状态
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		this.firstVisibleItem = firstVisibleItem; // 记录当前第一个可见条目的位置
		// totalItemCount counts the header and footer, so this is true once the footer row is the
		// last one visible.
		if (getLastVisiblePosition() == totalItemCount - 1)
		{// 说明已经展示到了最后一条，加载更多的布局要处理
			isAtBottom = true;// 已经展示到了最后一条
		}
		else
		{
			isAtBottom = false;
		}
	}
	
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 刷新完成
	 */
	public void finishRefresh()
	{

		header.setPadding(0, -headerHeight, 0, 0); // 把header布局完全隐藏起来

		arrowImage.setVisibility(View.VISIBLE); // 显示箭头图片

		stateTextView.setText("下拉加载"); // 改变状态为下拉刷新

		lastUpdateTextView.setText("上次加载" + getLastUpdateTime()); // 由于加载完成，要更新时间

		// Without this reset, later drags could never reach the release state and onRefresh would
		// not be called again.
		state = STATE_PULL_DOWN; // 状态要由刷新状态改为下拉刷新，为下一次刷新做准备
	}

	/**
	 * 加载更多完成
	 */
	public void finishLoadMore()
	{
		footer.setPadding(0, -footerHeight, 0, 0); // 隐藏底部加载更多的布局

		isLoadingMore = false; // 加载更多完成，要改变状态
	}
}
