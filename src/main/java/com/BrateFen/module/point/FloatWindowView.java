/*
 * Draggable overlay window holding a floating icon and a five-item menu, added directly to the
 * WindowManager. Touches move the window, and on release it snaps to the nearer screen edge. A
 * hide task on a Timer, together with FloatViewHandler, later shrinks the icon into a translucent
 * edge strip. State shared with the handler and the click listeners sits in package-visible fields
 * such as dockedRight, hideScheduled, firstShow, menuLayout and layoutParams. Menu clicks route to
 * SdkManager messages or to the user-center activity.
 */
package com.BrateFen.module.point;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.BrateFen.config.GlobalConfig;
import com.BrateFen.util.Logger;
import com.BrateFen.util.ResourceHelper;
import com.BrateFen.net.dao.FloatDao;
import com.BrateFen.net.dao.MenuItemDao;
import com.BrateFen.sdk.SdkManager;
import com.BrateFen.module.user.UserCenterPagerFragmentActivity;
import com.BrateFen.wight.BadgeView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Must be constructed on a thread with a Looper, because the handler field uses the no-argument
 * Handler constructor, which binds to the current thread's looper.
 */
public class FloatWindowView extends FrameLayout implements View.OnTouchListener {
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;

	ImageView floatIcon; // 其实是一张图
	LinearLayout menuLayout; // 菜单布局
	Context context;// 仅仅是一个上下文
	// 创建菜单按钮
	private ImageView rightArrow;
	private ImageView leftArrow; /* 菜单标志箭头 */
	private ImageView firstMenuImage; // 个人菜单
	private ImageView secondMenuImage;
	private ImageView thirdMenuImage;
	private ImageView fourthMenuImage;
	private ImageView fifthMenuImage;
	private View rootView;
	private FrameLayout iconContainer;
	BadgeView iconBadge;// 悬浮图标上面的红点
	private BadgeView firstMenuBadge;// 个人菜单上面的红点
	/**
	 * Clamped so it never exceeds the number of menu items actually returned.
	 */
	private int menuCount;
	private int totalMenuCount;
	private ImageLoader imageLoader;
	/**
	 * Which edge the icon last snapped to; drives dockToSide, the strip image chosen by the
	 * handler, and the x position after rotation.
	 */
	boolean dockedRight;
	/**
	 * Set by scheduleHide and consumed by the MSG_SHRINK handler, so one pending hide shrinks the
	 * icon at most once.
	 */
	boolean hideScheduled;
	/**
	 * Touch position inside the view at ACTION_DOWN, subtracted from raw screen coordinates so the
	 * grabbed point stays under the finger while dragging.
	 */
	private float downX;
	private float downY;
	private int screenWidth;
	private int screenHeight;
	boolean isDragging;
	/**
	 * Message codes shared with FloatViewHandler; the two values must stay distinct.
	 */
	static final int MSG_SHRINK = 100;
	static final int MSG_FIRST_SHOW_DONE = 101;
	private Timer hideTimer;/* 时间控制 */
	private TimerTask hideTask;
	private List<MenuItemDao> menuItems;/* 菜单对象集合 */
	private MenuItemDao selectedItem;
	private boolean badgeVisible;
	/**
	 * Lets show perform its full reset and hide scheduling only once, unless the handler or show
	 * clears it first.
	 */
	boolean firstShow = true;
	final Handler handler = new FloatViewHandler(this);

	public FloatWindowView(Context context) {
		super(context);
		// Only the first getInstance call in the process uses these arguments; later callers
		// receive the existing loader.
		imageLoader = ImageLoader.getInstance(3, ImageLoader.LoadOrder.LIFO);
		initWindow(context);
	}

	private void initWindow(Context context) {
		this.context = context;
		FloatDao floatDao = new FloatDao();
		menuCount = floatDao.getMenuCount();
		menuItems = floatDao.getMenuList();
		// For example, a configured count of 5 with 3 menu items leaves menuCount at 3. menuItems
		// must be non-null because size is read from it.
		if (menuCount > menuItems.size()) {
			menuCount = menuItems.size();
		}
		totalMenuCount = menuItems.size();
		FloatUtils.log("init menuList=" + menuItems);

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		layoutParams = new WindowManager.LayoutParams();
		// Above API 24 and below KitKat the window is TYPE_PHONE, and from KitKat through API 24
		// it is TYPE_TOAST.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			} else {
				layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the app window underneath the overlay.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With TOP|LEFT gravity, x and y are offsets from the top-left corner: x 0 sits on the
		// left edge and x equal to screenWidth pushes the window against the right edge.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		layoutParams.x = 0;
		// Starts at the vertical middle, for example y 960 on a 1920-pixel-high display.
		layoutParams.y = screenHeight / 2;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		addView(createView(context, menuCount));
		try {
			// A failed add is only logged and construction continues, leaving the view outside any
			// window.
			windowManager.addView(this, layoutParams);
		} catch (Exception e) {
			FloatUtils.log("7.1.1版本，权限不足 " + e);
		}

		// The timer must exist before scheduleHide, which schedules its task on it.
		hideTimer = new Timer();/* 进行时间控制处理 */
		scheduleHide();
	}
	/**
	 * 设备屏幕发生转变，初始化屏幕高度等等。。。
	 */
	//横竖屏发生变化
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Refreshes the screen size after rotation. A right-docked window moves to the new right
		// edge, while a left-docked one keeps its x; y is kept in both orientations.
		super.onConfigurationChanged(newConfig);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		int x = layoutParams.x;
		int y = layoutParams.y;
		switch (newConfig.orientation) {
			//竖屏
			case Configuration.ORIENTATION_PORTRAIT:

				if (dockedRight) {
					layoutParams.x = screenWidth;
					layoutParams.y = y;
				} else {
					layoutParams.x = x;
					layoutParams.y = y;
				}
				break;
			//横屏
			case Configuration.ORIENTATION_LANDSCAPE:
				if (dockedRight) {
					layoutParams.x = screenWidth;
					layoutParams.y = y;
				} else {
					layoutParams.x = x;
					layoutParams.y = y;
				}
				break;
			default:
				break;
		}
		windowManager.updateViewLayout(this, layoutParams);
	}

	/**
	 * Inflates the layout, sets up the icon and menu badges, attaches a click listener to each
	 * menu image and a touch listener to the root, docks to the current side, and returns the root
	 * with its menu hidden.
	 */
	private View createView(Context context, int menuSize) {
		// 获得 l_float_view View
		View rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "l_float_view"), null);
		// 建立一个大的容器 FrameLayout
		iconContainer = (FrameLayout) rootView.findViewById(ResourceHelper.getId(context, "l_fl_view"));
		// 悬浮图标 ImageView
		floatIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_view_icon_imageView"));
		iconBadge = new BadgeView(context, floatIcon);
		// 设置图标中未读消息显示位置
		iconBadge.setBadgePosition(2);
		// 未读消息字号
		iconBadge.setTextSize(7);
		// 显示未读标签
		iconBadge.show();
		// l_ll_menu 为隐藏菜单组件，里面放了5个菜单项以及箭头
		menuLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "l_ll_menu"));

		rightArrow = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_menu_img_marginRight"));
		leftArrow = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_menu_img_marginLeft"));
		firstMenuImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_menu_img_first"));
		firstMenuBadge = new BadgeView(context, firstMenuImage);
		firstMenuBadge.setBadgePosition(2);
		firstMenuBadge.setTextSize(7);
		firstMenuBadge.show();
		// Gives the badge a listener whose onClick does nothing.
		firstMenuBadge.setOnClickListener(new EmptyClickListener(this));
		firstMenuImage.setOnClickListener(new UserCenterClickListener(this));

		secondMenuImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_menu_img_second"));
		secondMenuImage.setOnClickListener(new IdCardClickListener(this));

		thirdMenuImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_menu_img_third"));
		thirdMenuImage.setOnClickListener(new ExitClickListener(this));

		fourthMenuImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_menu_img_fourth"));
		fourthMenuImage.setOnClickListener(new FourthMenuClickListener(this));

		fifthMenuImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "l_float_menu_img_fifth"));
		fifthMenuImage.setOnClickListener(new FifthMenuClickListener(this));

		// 将图标停靠在左边
		dockToSide(dockedRight);

		// onTouch returns false, so the root view's normal click handling still runs and the click
		// listener set next receives taps.
		rootView.setOnTouchListener(this);

		rootView.setOnClickListener(new ToggleVisibilityClickListener(this));
		// Measuring with UNSPECIFIED specs gives the root its natural size before the window
		// manager ever lays it out.
		rootView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		// 先隐藏掉菜单
		menuLayout.setVisibility(GONE);

		return rootView;
	}

	/**
	 * Sets fixed drawables on the five menu images; the fourth and fifth reuse the same image as
	 * the third.
	 */
	private void setMenuImages() {
		// 默认菜单
		firstMenuImage.setImageResource(ResourceHelper.getDrawableId(context, "account_center"));
		secondMenuImage.setImageResource(ResourceHelper.getDrawableId(context, "customer_service"));
		thirdMenuImage.setImageResource(ResourceHelper.getDrawableId(context, "quit"));
		fourthMenuImage.setImageResource(ResourceHelper.getDrawableId(context, "quit"));
		fifthMenuImage.setImageResource(ResourceHelper.getDrawableId(context, "quit"));
	}

	/**
	 * Every touch event cancels the pending hide. DOWN restores the full opaque icon, MOVE drags
	 * the window once the finger passes a 3-pixel slop, and UP or CANCEL snaps the window to an
	 * edge and schedules a new hide.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		cancelHideTimer();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				resetIconSize();
				floatIcon.setImageResource(ResourceHelper.getDrawableId(context, "float_img"));
				layoutParams.alpha = 1f;
				// 执行的是WindowManager的 updateViewLayout()方法
				windowManager.updateViewLayout(this, layoutParams);
				// 未拖动
				isDragging = false;
				break;
			// 手离开图标时 自动靠边
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Snaps to the nearer half: with a 1080-pixel-wide screen, x 600 is at least 540,
				// so x becomes 1080 and dockedRight becomes true. The else-if condition is the
				// exact complement, so exactly one branch runs.
				if (layoutParams.x >= this.screenWidth / 2) {
					layoutParams.x = this.screenWidth;
					dockedRight = true;
				} else if (layoutParams.x < this.screenWidth / 2) {
					dockedRight = false;
					layoutParams.x = 0;
				}
				resetIconSize();
				floatIcon.setImageResource(ResourceHelper.getDrawableId(context, "float_img"));
				dockToSide(dockedRight);
				scheduleHide();
				windowManager.updateViewLayout(this, layoutParams);
				// Clears the grab offset so the next gesture starts from its own ACTION_DOWN
				// values.
				downY = 0;
				downX = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getX();
				float moveY = event.getY();
				// 移动超过误差范围时，图标跟随手指拖动并收起菜单
				if (Math.abs(downX - moveX) > 3 || Math.abs(downY - moveY) > 3) {
					isDragging = true;
					// Window position equals the raw finger position minus the grab offset; for
					// example, rawX 500 with downX 20 gives x 480.
					layoutParams.x = (int) (rawX - downX);
					layoutParams.y = (int) (rawY - downY);
					// 执行的是WindowManager的 updateViewLayout()方法
					windowManager.updateViewLayout(this, layoutParams);
					menuLayout.setVisibility(GONE);
				}
			default:
				break;
		}
		return false;
	}

	/**
	 * Cancels only the current task; hideTimer stays alive so scheduleHide can reuse it.
	 */
	private void cancelHideTimer() {
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
	}

	private void removeFromWindow() {
		try {
			// removeView throws when the view is not attached, for example after a failed addView,
			// and the catch only prints that error.
			windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts MSG_SHRINK before cancelling the timer task; the handler shrinks the icon only if
	 * hideScheduled is still true when it runs.
	 */
	public void hide() {
		setVisibility(GONE);
		Message message = handler.obtainMessage();
		message.what = MSG_SHRINK;
		handler.sendMessage(message);
		cancelHideTimer();
	}

	/**
	 * Does nothing if the view is already visible. The first visible show also restores the full
	 * opaque icon and starts the hide countdown.
	 */
	public void show() {
		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
			if (firstShow) {
				floatIcon.setImageResource(ResourceHelper.getDrawableId(context, "float_img"));
				resetIconSize();
				layoutParams.alpha = 1f;
				windowManager.updateViewLayout(this, layoutParams);
				scheduleHide();
				firstShow = false;
			}
			iconBadge.show();
			firstMenuBadge.show();
		}
	}

	//将悬浮球大小为原大小
	public void resetIconSize() {
		// Undoes the handler's 50-pixel strip sizing so the full icon shows again.
		LayoutParams iconParams = (LayoutParams) floatIcon.getLayoutParams();
		//修改悬浮图标大小
		iconParams.height = LayoutParams.WRAP_CONTENT;
		iconParams.width = LayoutParams.WRAP_CONTENT;
		floatIcon.setLayoutParams(iconParams);

		// Both badges are hidden only while badgeVisible is true.
		if (badgeVisible){
			iconBadge.hide();
			firstMenuBadge.hide();
		}
	}

	/**
	 * 图标停靠在屏幕两边
	 * @param isDockRight
	 *            是否停靠右边
	 */
	void dockToSide(boolean isDockRight) {
		// Sets the icon and its container to the chosen gravity with zero margins, and shows only
		// the arrow matching that edge.
		if (isDockRight) {
			LayoutParams containerLayoutParams = (LayoutParams) iconContainer
					.getLayoutParams();
			containerLayoutParams.setMargins(0, 0, 0, 0);
			containerLayoutParams.gravity = Gravity.RIGHT;
			iconContainer.setLayoutParams(containerLayoutParams);

			LayoutParams iconLayoutParams = (LayoutParams) floatIcon
					.getLayoutParams();
			iconLayoutParams.gravity = Gravity.RIGHT;
			floatIcon.setLayoutParams(iconLayoutParams);
			// 右停靠 左箭头隐藏
			leftArrow.setVisibility(View.GONE);
			// 显示右箭头
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			LayoutParams containerLayoutParams = (LayoutParams) iconContainer
					.getLayoutParams();
			containerLayoutParams.setMargins(0, 0, 0, 0);
			containerLayoutParams.gravity = Gravity.LEFT;
			iconContainer.setLayoutParams(containerLayoutParams);

			LayoutParams iconLayoutParams = (LayoutParams) floatIcon
					.getLayoutParams();
			iconLayoutParams.gravity = Gravity.LEFT;
			floatIcon.setLayoutParams(iconLayoutParams);
			// 左停靠 显示左箭头
			leftArrow.setVisibility(View.VISIBLE);
			// 隐藏右箭头
			rightArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces any pending hide task with a fresh ActionTimerTask that first runs after 4000 ms
	 * and then every 2000 ms. It needs hideTimer, so it must not run after destroy sets that field
	 * to null.
	 */
	private void scheduleHide() {
		hideScheduled = true;
		if (hideTask != null) {
			try {
				hideTask.cancel();
				hideTask = null;
			} catch (Exception e) {
			}
		}
		hideTask = new ActionTimerTask(this);
		if (hideScheduled) {
			hideTimer.schedule(hideTask, 4000, 2000);
		}
	}

	//用户中心
	final void openUserCenter() {
		// When GlobalConfig.phoneBound is false, MSG_NOTICE "BindPhone" is sent instead of
		// opening the user center.
		if (!GlobalConfig.phoneBound) {
			SdkManager.getInstance().sendMessage(SdkManager.MSG_NOTICE, "BindPhone");
			return;
		}
		Intent intent = new Intent(context, UserCenterPagerFragmentActivity.class);
		// NEW_TASK is required when the context is not an Activity, such as the context a service
		// uses to build this view.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	//实名认证
	final void openRealNameAuth() {
		// When GlobalConfig.realNameVerified is false, MSG_NOTICE "IDCard" is sent. Otherwise only a
		// toast is shown.
		if (!GlobalConfig.realNameVerified){
			SdkManager.getInstance().sendMessage(SdkManager.MSG_NOTICE, "IDCard");
			return;
		}
		Toast.makeText(getContext(), "您已实名认证成功！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 关闭APP
	 */
	final void exitApp(){
		// Exiting only sends MSG_LOGOUT with "exit" to SdkManager; nothing is torn down here.
		SdkManager.getInstance().sendMessage(SdkManager.MSG_LOGOUT, "exit");
	}

	/**
	 * The fourth and fifth menu entries only log their click.
	 */
	final void onFourthMenuClick() {
		Logger.info("clickMenuFour");
	}

	final void onFifthMenuClick() {
		Logger.info("clickMenuFive");
	}

	// 移除悬浮窗并停止定时器
	public void destroy() {
		// Hides first, then detaches from the window manager, then stops the timer for good.
		hide();
		removeFromWindow();
		cancelHideTimer();
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		try {
			// Drops any queued MSG_SHRINK, including the one hide just posted, so the handler does
			// not run updateViewLayout on a view that has been removed.
			handler.removeMessages(MSG_SHRINK);
		} catch (Exception e) {
		}
		selectedItem = null;
	}
}
