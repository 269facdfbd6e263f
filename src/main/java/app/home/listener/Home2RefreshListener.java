/*
 * Pull-to-refresh on HomeFragment2 reloads the file list and then stops the spinner straight away.
 */
package app.home.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;

public class Home2RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment2 fragment;

    @Override
    public void onRefresh() {
        // The spinner stops right after refreshFileList returns, not when a later result arrives.
        HomeFragment2.refreshFileList(fragment);
        // 刷新结束后关闭加载
        fragment.refreshLayout.setRefreshing(false);
    }

    public Home2RefreshListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
