/*
 * Page base that holds a context and the page's root view for subclasses to use.
 */
package com.BrateFen.module.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 找回密码等分页的基类：createView 创建页面，handleClick 处理点击，返回是否已处理。
 */
public abstract class BaseLoginView {

	protected Context context;

	protected View view;

	public BaseLoginView(Context context) {
		this.context = context;
	}

	public abstract void createView(LayoutInflater inflater, ViewGroup viewPager);

	public abstract boolean handleClick(int id);

	public abstract void setClickListener(View.OnClickListener listener);

	/**
	 * Empty by default; a page overrides it to react when the shown index changes.
	 */
	public void onIndexChanged(int currentIndex) {
	}
}
