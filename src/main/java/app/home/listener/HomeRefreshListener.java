/*
 * Pull-to-refresh on HomeFragment reloads the lessons. Unlike HomeFragment2's listener, this one
 * leaves the spinner running for other code, such as HomeLessonKeyObserver, to stop.
 */
package app.home.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelranix.safedrm.ui.home.fragment.HomeFragment;

public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;

    @Override
    public void onRefresh() {
        HomeFragment.refreshLessons(fragment);
    }

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
