/*
 * Builds one equal-width TextView per tab of MainTabPagerAdapter and keeps the tab bar and pager
 * in step both ways: tapping a tab sets the page, and a page change marks its tab as selected.
 * initData fetches the watermark with the session token and observes it. For a VIEW intent that
 * carries data, it asks FileCopyViewModel to copy that data, with the result posted to
 * uriLiveData.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.adapter.MainTabPagerAdapter;

import app.base.BaseActivity;
import app.session.UserSession;
import app.ui.activities.MainWatermarkObserver;
import app.viewmodel.FileCopyViewModel;
import app.viewmodel.WatermarkViewModel;

/**
 * Main screen: the home and settings tabs in a pager with a tab bar below. A file opened with the
 * app arrives as a VIEW intent; its local path is posted to uriLiveData.
 */
public class MainActivity extends BaseActivity {

    public WatermarkViewModel watermarkViewModel;
    public FileCopyViewModel fileCopyViewModel;
    /**
     * Posted to by FileCopyViewModel; getUriLiveData hands it out typed as LiveData, which has no
     * public setters.
     */
    public MutableLiveData<String> uriLiveData = new MutableLiveData<>();

    public ViewPager viewPager;
    public LinearLayout tabBar;

    public LiveData<String> getUriLiveData() {
        return uriLiveData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.view_pager);
        tabBar = findViewById(R.id.tab_bar);
        MainTabPagerAdapter adapter = new MainTabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Tab views are added in adapter order, so child i of tabBar matches page i; selectTab
        // depends on this.
        for (int i = 0; i < adapter.tabs.size(); i++) {
            MainTabPagerAdapter.TabItem tab = adapter.tabs.get(i);
            TextView tabView = new TextView(this);
            tabView.setText(tab.title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, tab.iconRes, 0, 0);
            // The anonymous listener can capture only a final or effectively final variable, so it
            // gets this copy of i rather than the loop counter.
            final int position = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the bar's width equally among the tabs.
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // ViewPager does not call onPageSelected for the page shown at start, so the first tab is
        // selected here directly.
        selectTab(0);
    }

    public final void selectTab(int position) {
        // For a position in range, exactly one tab ends up selected; a position out of range
        // leaves all tabs unselected.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void initData() {
        watermarkViewModel = new ViewModelProvider(this).get(WatermarkViewModel.class);
        // Needs a signed-in user, because the token is read straight from the current session.
        // Observing with this activity as owner stops updates once the activity is destroyed.
        watermarkViewModel.fetchWatermark(UserSession.getInstance().getCurrentSession().token)
                .observe(this, new MainWatermarkObserver(this));

        fileCopyViewModel = new ViewModelProvider(this).get(FileCopyViewModel.class);
        Intent intent = getIntent();
        // Only a VIEW intent with a data URI starts the copy; a normal launch skips it and
        // uriLiveData stays empty.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            fileCopyViewModel.copyFile(intent.getData(), uriLiveData);
        }
    }
}
