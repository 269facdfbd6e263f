/*
 * Shows the user's lessons in a swipe-to-refresh list and imports lesson files found on device
 * storage. initData obtains four fragment-scoped view models, and initViews wires the adapter and
 * listeners, fills the list through refreshAdapter and registers a local broadcast receiver that
 * runs refreshLessons. A whole-storage search opens a TipsDialog, fetches lessons and binds
 * SearchService through SearchServiceConnection, which passes each changed set of found .vep paths
 * to LicenseVerifier; LicenseVerifier delivers lessons into pathsLiveData. The public fields are
 * shared with the view binding and with the listener classes that receive this fragment.
 */
package com.pelranix.safedrm.ui.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.service.SearchService;
import com.pelranix.safedrm.ui.home.activity.MainActivity;
import com.pelranix.safedrm.ui.home.adapter.HomeAdapter;
import com.pelranix.safedrm.widget.dialog.BottomDialog;
import com.pelranix.safedrm.widget.dialog.TipsDialog;

import app.base.BaseFragment;
import app.database.entity.Lesson;
import app.database.entity.LocalFile;
import app.home.listener.HomeAddMenuListener;
import app.home.listener.HomeItemClickListener;
import app.home.listener.HomeKeyDownloadObserver;
import app.home.listener.HomeLessonKeyObserver;
import app.home.listener.HomeLessonListObserver;
import app.home.listener.HomeRefreshListener;
import app.home.listener.HomeSearchServiceObserver;
import app.home.listener.TipsDismissListener;
import app.session.LicenseVerifier;
import app.viewmodel.LessonKeyViewModel;
import app.viewmodel.LessonListViewModel;
import app.viewmodel.LessonRepository;
import app.viewmodel.WatermarkViewModel;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The view binding assigns refreshLayout, recyclerView and importFileTypes directly, which is why
 * those fields are public and not final.
 */
@Deprecated
public class HomeFragment extends BaseFragment
{

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    /**
     * Labels for the import menu, read from a string array resource by the view binding.
     */
    public String[] importFileTypes;

    public HomeAdapter homeAdapter;

    /**
     * Paths from the latest search result; updateSelectedPaths compares each new result against
     * this list to skip reloading when nothing changed.
     */
    public final ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Progress dialog of the current storage search, replaced by each showSearchEverywhereDialog
     * call and dismissed when the search completes.
     */
    public TipsDialog tipsDialog;

    public LessonListViewModel lessonListViewModel;

    public LessonKeyViewModel importViewModel;

    /**
     * Despite its type name, it is obtained as a view model; it supplies the stored lessons and
     * each lesson's local file records.
     */
    public LessonRepository lessonViewModel;

    public WatermarkViewModel watermarkViewModel;

    /**
     * LicenseVerifier delivers lessons built from found files here, and HomeLessonListObserver,
     * attached in onAttach, reacts to each post.
     */
    public final MutableLiveData<ArrayList<Lesson>> pathsLiveData = new MutableLiveData<>();

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_home;
    }

    @Override
    public void initData()
    {
        // Each provider is scoped to this fragment, so the same instances are returned for as long
        // as the fragment's view model store lives.
        lessonListViewModel = new ViewModelProvider(this).get(LessonListViewModel.class);
        importViewModel = new ViewModelProvider(this).get(LessonKeyViewModel.class);
        lessonViewModel = new ViewModelProvider(this).get(LessonRepository.class);
        watermarkViewModel = new ViewModelProvider(this).get(WatermarkViewModel.class);
    }

    // Shows only the lessons that still have local records
    public final void refreshAdapter()
    {
        // The list from getAllLessons is filtered in place, so it must support removal through its
        // iterator; iterator.remove avoids a ConcurrentModificationException. Example: lessons 1,
        // 2 and 3, where lesson 2 has no records, leave 1 and 3 in the adapter.
        List<Lesson> lessons = lessonViewModel.getAllLessons();
        Iterator<Lesson> iterator = lessons.iterator();
        while (iterator.hasNext())
        {
            Lesson lesson = iterator.next();
            long lessonId = lesson.lessonId;
            List<LocalFile> recordSet = lessonViewModel.getRecords(lessonId);
            // A null record list and an empty one are treated alike: the lesson is dropped.
            if (recordSet == null || recordSet.size() == 0) iterator.remove();
        }

        homeAdapter.setNewData(lessons);
    }

    @Override
    public void initViews(View contentView, Bundle savedInstanceState)
    {
        AppUtils.padBelowStatusBar(getActivity(), new View[]{contentView.findViewById(R.id.decor_view)});

        // The adapter is built from lessonViewModel, so initData must already have assigned it.
        homeAdapter = new HomeAdapter(lessonViewModel);

        if (refreshLayout != null)
        {
            refreshLayout.setColorSchemeResources(R.color.blue);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(homeAdapter);

        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        homeAdapter.setOnItemClickListener(new HomeItemClickListener(this));

        // Fills the list once from local data before any network refresh runs.
        refreshAdapter();

        IntentFilter intentFilter = new IntentFilter();
        // Must stay equal to the action checked in refreshReceiver. It is registered here and
        // unregistered in onDestroyView, so each initViews needs a matching onDestroyView. The
        // action is sent through LocalBroadcastManager, so the receiver is registered there.
        intentFilter.addAction("HomeFragment_ACTION_REFRESH_LESSON_AUTH");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroyView()
    {
        // Releases the receiver registered in initViews.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);

        super.onDestroyView();
    }

    /**
     * Bound to the add view by the view binding. Opens a bottom menu listing importFileTypes with
     * a cancel entry, and HomeAddMenuListener handles the choice.
     */
    public void onClick()
    {
        BottomDialog bottomDialog = new BottomDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean("BottomDialog_EXTRA_IS_SHOW_CANCEL", true);

        ArrayList<String> importTypes = new ArrayList<>();
        Collections.addAll(importTypes, importFileTypes);
        bundle.putStringArrayList("BottomDialog_EXTRA_SHOW_MSG", importTypes);

        bottomDialog.setArguments(bundle);
        bottomDialog.show(getParentFragmentManager(), "importFileDialog");
        // show() commits the fragment transaction asynchronously, so setting the listener right
        // after still comes before any user choice.
        bottomDialog.setListener(new HomeAddMenuListener(this));
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The fragment is the lifecycle owner, so updates arrive only while it is started and the
        // observer is removed when it is destroyed.
        pathsLiveData.observe(this, new HomeLessonListObserver(this));

        // Only when hosted by MainActivity: each Uri string it emits starts a fresh lesson fetch
        // whose result HomeKeyDownloadObserver handles together with that Uri.
        if (getActivity() instanceof MainActivity)
        {
            ((MainActivity) getActivity()).getUriLiveData().observe(this,
                    new LessonKeyLoader()
                    {
                        @Override
                        public void onChanged(String uri)
                        {
                            // Here this is the LessonKeyLoader, not the fragment; the observer
                            // reaches the fragment through the loader's fragment field.
                            HomeFragment.this.lessonListViewModel.fetchLessons()
                                    .observe(HomeFragment.this, new HomeKeyDownloadObserver(this, uri));
                        }
                    });
        }
    }

    /**
     * Observes MainActivity's Uri LiveData; HomeKeyDownloadObserver reaches the fragment through it.
     */
    public abstract class LessonKeyLoader implements Observer<String>
    {
        /**
         * Captured at construction, so code holding only the observer can reach this fragment.
         */
        public final HomeFragment fragment = HomeFragment.this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1005 reloads the list; other results are
        // ignored.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK)
        {
            refreshAdapter();
        }
    }

    /**
     * Binds to SearchService for a whole-storage search of .vep files, shows progress in
     * tipsDialog, hands found paths to LicenseVerifier and unbinds itself when the search
     * completes.
     */
    public class SearchServiceConnection implements ServiceConnection
    {

        /**
         * Root of the search; it stays "/" unless changed before the service connects.
         */
        public String rootPath = "/";

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Cleared so that results from an earlier search don't suppress loading the new ones.
            selectedPaths.clear();

            SearchService.SearchBinder searchBinder = (SearchService.SearchBinder) service;
            searchBinder.search(rootPath, ".vep");

            searchBinder.listener = new SearchService.SearchBinder.SearchListener()
            {
                @Override
                public void onSearchComplete(ArrayList<String> filePaths)
                {
                    // The final list is processed before unbinding, then the dialog closes and
                    // license keys are requested for every stored lesson.
                    updateSelectedPaths(SearchServiceConnection.this, filePaths);
                    getActivity().unbindService(SearchServiceConnection.this);

                    tipsDialog.dismiss();

                    refreshLessons(HomeFragment.this);
                }

                @Override
                public void onFileFound(ArrayList<String> paths, String currentPath)
                {
                    // Partial results are applied only while a dialog exists, and a non-empty
                    // current path is shown as progress text.
                    if (getOuterFragment().tipsDialog != null)
                    {
                        updateSelectedPaths(SearchServiceConnection.this, paths);
                        if (!TextUtils.isEmpty(currentPath)) tipsDialog.setContent(currentPath);
                    }
                }
            };
        }

        // Reloads lessons only when the found paths differ from the previous result
        public static void updateSelectedPaths(SearchServiceConnection connection, ArrayList<String> paths)
        {
            // Equal size plus containsAll counts as unchanged. Example: stored [a,b] and new [b,a]
            // return early, while [a,c] replaces the list and reloads. With duplicates, stored
            // [a,b] and new [a,a] also count as unchanged.
            if (connection.getOuter().selectedPaths.size() == paths.size()
                    && connection.getOuter().selectedPaths.containsAll(paths)) return;

            connection.getOuter().selectedPaths.clear();
            connection.getOuter().selectedPaths.addAll(paths);

            // The verifier is obtained through getInstance with the fragment's repository and
            // loads lessons from the given files into pathsLiveData.
            LicenseVerifier verifier = LicenseVerifier.getInstance(connection.getOuter().lessonViewModel);
            verifier.loadLessonsFromFiles(paths, getPathsLiveData(connection.getOuter()));
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }

        /**
         * Both this accessor and getOuterFragment return the enclosing fragment.
         */
        private HomeFragment getOuter()
        {
            return HomeFragment.this;
        }

        final HomeFragment getOuterFragment()
        {
            return HomeFragment.this;
        }
    }

    /**
     * Raw-typed so that the static helper can pass the fragment's LiveData to LicenseVerifier.
     */
    public static MutableLiveData getPathsLiveData(HomeFragment homeFragment)
    {
        return homeFragment.pathsLiveData;
    }

    /**
     * Requests keys for every stored lesson along with this device's id, and HomeLessonKeyObserver
     * handles the response. Each call adds another observer to the LiveData that fetchLessonKeys
     * returns.
     */
    public static void refreshLessons(HomeFragment homeFragment)
    {
        // getContext() must be non-null here; the application context is used for the id lookup.
        String deviceId = AppUtils.getDeviceId(homeFragment.getContext().getApplicationContext());
        homeFragment.importViewModel.fetchLessonKeys(
                homeFragment.lessonViewModel.getAllLessons(), deviceId)
                .observe(homeFragment, new HomeLessonKeyObserver(homeFragment));
    }

    /**
     * Created with the fragment, so initViews and onDestroyView register and unregister the same
     * instance; the refresh action re-fetches lesson keys.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null && "HomeFragment_ACTION_REFRESH_LESSON_AUTH".equals(intent.getAction())) refreshLessons(HomeFragment.this);
        }
    };

    /**
     * Shows a non-cancelable progress dialog, then fetches the lesson list, which
     * HomeSearchServiceObserver handles. Each call replaces tipsDialog.
     */
    public static void showSearchEverywhereDialog(HomeFragment homeFragment)
    {
        // Nothing is created when getContext() returns null.
        if (homeFragment.getContext() == null) return;

        homeFragment.tipsDialog = new TipsDialog();

        Bundle bundle = new Bundle();
        // Resource ids, not resolved text, go into the dialog arguments.
        bundle.putInt(TipsDialog.titleKey, R.string.import_type_every_where);
        bundle.putInt(TipsDialog.contentKey, R.string.search_init);
        bundle.putInt(TipsDialog.buttonKey, R.string.stop);
        homeFragment.tipsDialog.setArguments(bundle);

        homeFragment.tipsDialog.show(homeFragment.getParentFragmentManager(), "searchEverywhereDialog");
        // Back presses and outside taps don't close it, so it closes through its button listener
        // or when the search completes.
        homeFragment.tipsDialog.setCancelable(false);
        homeFragment.tipsDialog.setListener(new TipsDismissListener(homeFragment));

        homeFragment.lessonListViewModel.fetchLessons()
                .observe(homeFragment, new HomeSearchServiceObserver(homeFragment));
    }

}
