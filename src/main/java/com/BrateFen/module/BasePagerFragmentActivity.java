/*
 * Tabbed screen base built on the l_activity_base layout. onCreate sets the title, adds one text
 * tab per label to the indicator, and binds a ViewPager to the subclass's fragments. Tabs and
 * pages stay in step both ways: tapping a tab moves the pager, and a page change recolors the
 * tabs. The back view and the tabs share one click handler, which tells them apart by whether the
 * view carries an Integer tag.
 */
package com.BrateFen.module;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BrateFen.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页界面基类（l_activity_base）：返回键、标题、每页一个标签、ViewPager
 */
public abstract class BasePagerFragmentActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Tabs are kept in the order setTabs gave, so index i is both a tab's tag and its page number.
     */
    private final List<TextView> tabViews = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "l_activity_base"));
        View back = findViewById(ResourceHelper.getId(this, "base_goBack"));
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(ResourceHelper.getId(this, "base_title"));
        title.setText(setTitleText());

        // The fragment list alone sets the page count; if setTabs returns a different number, some
        // tabs or pages have no partner.
        final List<Fragment> fragments = setFragmentsList();
        LinearLayout indicator = (LinearLayout) findViewById(ResourceHelper.getId(this, "indicator"));
        List<String> tabs = setTabs();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(tabs.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            // The tab's index is stored as an Integer tag; onClick reads it back as the page to
            // show.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // A width of 0 with weight 1 gives every tab an equal share of the indicator's width,
            // e.g. three tabs get a third each.
            indicator.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }

        viewPager = (ViewPager) findViewById(ResourceHelper.getId(this, "viewpager"));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page listener fires only on later changes, so the first tab is colored here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            // The selected tab gets the highlight color and every other tab dark gray; a position
            // beyond the list leaves all tabs gray.
            tabViews.get(i).setTextColor(i == position ? Color.parseColor("#2196F3") : Color.DKGRAY);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            viewPager.setCurrentItem((Integer) v.getTag());
        } else {
            // Any view without an Integer tag, which here is the back view, closes the screen.
            finish();
        }
    }

    /**
     * @return 标题
     */
    public abstract String setTitleText();

    /**
     * @return 各页 fragment，与 setTabs 顺序一致
     */
    public abstract List<Fragment> setFragmentsList();

    /**
     * @return 各页标签文字
     */
    public abstract List<String> setTabs();
}
