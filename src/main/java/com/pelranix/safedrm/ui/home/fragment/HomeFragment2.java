/*
 * Lists locally recorded lesson files with an edit mode for multi-select delete, offers an import
 * menu, and runs a whole-storage search for .vep, .pdf and .pdfx files. initData obtains six
 * fragment-scoped view models. onAttach starts a lesson fetch, observes pathsLiveData and, under
 * MainActivity, the activity's Uri LiveData. startSearch first asks for all-files access on
 * Android 11 and later, then shows a progress dialog, saves the fetched lessons and binds
 * SearchService through FilesSearchServiceConnection; each changed result goes to LicenseVerifier
 * and reloads the list. Within this class, the list is reloaded from stored records only through
 * updateFileAdapter.
 */
package com.pelranix.safedrm.ui.home.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.LessonDto;
import com.pelranix.safedrm.data.http.dto.LessonSettingsDto;
import com.pelranix.safedrm.service.SearchService;
import com.pelranix.safedrm.ui.home.activity.MainActivity;
import com.pelranix.safedrm.ui.home.adapter.FilesAdapter;
import com.pelranix.safedrm.widget.dialog.BottomDialog;
import com.pelranix.safedrm.widget.dialog.MultiChoiceDialog;
import com.pelranix.safedrm.widget.dialog.TipsDialog;

import app.base.BaseFragment;
import app.database.entity.LocalFile;
import app.database.entity.Lesson;
import app.database.entity.User;
import app.home.listener.Home2AddMenuListener;
import app.home.listener.Home2ItemClickListener;
import app.home.listener.Home2KeyDownloadObserver;
import app.home.listener.Home2LessonKeyObserver;
import app.home.listener.Home2LessonListObserver;
import app.home.listener.Home2RefreshListener;
import app.home.listener.ManageFilesPermissionListener;
import app.session.AppLog;
import app.session.FileScanner;
import app.session.LicenseVerifier;
import app.session.UserSession;
import app.ui.ToastHelper;
import app.viewmodel.DownloadViewModel;
import app.viewmodel.LessonKeyViewModel;
import app.viewmodel.LessonListViewModel;
import app.viewmodel.LessonRepository;
import app.viewmodel.LessonSettingsViewModel;
import app.viewmodel.WatermarkViewModel;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its public view and label fields are assigned by HomeFragment2_ViewBinding.
 */
public class HomeFragment2 extends BaseFragment
{

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public String[] importFileTypes;

    /**
     * Its selected state stands for "all items selected"; onClick and onCheckedChanged keep it in
     * step with the adapter.
     */
    public TextView checkAllTV;

    /**
     * Switches edit mode, and its text changes between edit and cancel.
     */
    public CheckBox editCB;

    public View editContainer;

    /**
     * Created together with the fragment, so it exists before initViews or any listener uses it.
     */
    public final FilesAdapter filesAdapter = new FilesAdapter();

    /**
     * Paths from the latest search result, used by updateSelectedPaths to detect an unchanged
     * result.
     */
    public final ArrayList<String> selectedPaths = new ArrayList<>();

    public TipsDialog tipsDialog;

    public LessonListViewModel lessonListViewModel;

    public LessonKeyViewModel importViewModel;

    public LessonRepository lessonViewModel;

    public WatermarkViewModel watermarkViewModel;

    public LessonSettingsViewModel lessonSettingsViewModel;

    /**
     * LicenseVerifier posts here, and the observer added in onAttach reloads the file list on each
     * post.
     */
    public final MutableLiveData<ArrayList<Lesson>> pathsLiveData = new MutableLiveData<>();

    /**
     * Supplies the stored file records shown in the list and performs deletes.
     */
    public DownloadViewModel fileViewModel;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_home2;
    }

    @Override
    public void initData()
    {
        // onAttach reads lessonViewModel and lessonListViewModel, so these assignments must have
        // happened by the time it runs.
        lessonViewModel = new ViewModelProvider(this).get(LessonRepository.class);
        fileViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);

        lessonListViewModel = new ViewModelProvider(this).get(LessonListViewModel.class);
        importViewModel = new ViewModelProvider(this).get(LessonKeyViewModel.class);
        watermarkViewModel = new ViewModelProvider(this).get(WatermarkViewModel.class);

        lessonSettingsViewModel = new ViewModelProvider(this).get(LessonSettingsViewModel.class);
    }

    @Override
    public void initViews(View contentView, Bundle savedInstanceState)
    {
        AppUtils.padBelowStatusBar(getActivity(), new View[]{contentView.findViewById(R.id.decor_view)});

        refreshLayout.setColorSchemeResources(R.color.blue);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(filesAdapter);

        refreshLayout.setOnRefreshListener(new Home2RefreshListener(this));

        filesAdapter.setOnItemClickListener(new Home2ItemClickListener(this));

        // Loads the stored records at once; searches, deletes and successful results call it again
        // later.
        updateFileAdapter();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The result is discarded; the call only makes getInstance run with this fragment's
        // repository before any search uses the verifier.
        LicenseVerifier.getInstance(lessonViewModel);

        // One lesson fetch per attach, with the response handled by Home2LessonListObserver.
        lessonListViewModel.fetchLessons()
                .observe(this, new Home2LessonListObserver(this));

        // The parse of found files saves their records before it posts here, so the list is
        // reloaded once it has ended.
        pathsLiveData.observe(this, new Observer<ArrayList<Lesson>>()
        {
            @Override
            public void onChanged(ArrayList<Lesson> lessons)
            {
                updateFileAdapter();
            }
        });

        // Each Uri emitted by MainActivity starts a new lesson fetch. Home2KeyDownloadObserver
        // receives the Uri and the loader, whose fragment field points back here.
        if (getActivity() instanceof MainActivity)
        {
            ((MainActivity) getActivity()).getUriLiveData().observe(this,
                    new Home2LessonKeyLoader()
                    {
                        @Override
                        public void onChanged(String uri)
                        {
                            HomeFragment2.this.lessonListViewModel.fetchLessons()
                                    .observe(HomeFragment2.this, new Home2KeyDownloadObserver(this, uri));
                        }
                    });
        }
    }

    /**
     * Observes MainActivity's Uri LiveData; Home2KeyDownloadObserver reaches the fragment through
     * it.
     */
    public abstract class Home2LessonKeyLoader implements Observer<String>
    {
        public final HomeFragment2 fragment = HomeFragment2.this;
    }

    /**
     * Called by the edit checkbox listener set in the view binding. Entering edit mode syncs
     * checkAllTV with the adapter. Leaving it skips the sync, so checkAllTV keeps its last state
     * until edit mode is entered again.
     */
    public void onCheckedChanged(boolean checked)
    {
        editCB.setText(checked ? R.string.cancel : R.string.edit);
        filesAdapter.setEditMode(checked);

        if (checked) checkAllTV.setSelected(filesAdapter.isAllSelected());
        editContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches by view id for the check-all, delete and add views wired in the view binding.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.check_all:
                // The adapter gets the toggled value first and the view is flipped after. Example:
                // if checkAllTV is not selected, selectAll(true) runs and checkAllTV then becomes
                // selected.
                filesAdapter.selectAll(!checkAllTV.isSelected());
                checkAllTV.setSelected(!checkAllTV.isSelected());
                break;

            case R.id.delete:
                // Only keys mapped to true are deleted. Each such key is compared by path against
                // every adapter item, so n selected keys and m items cost n*m comparisons, and
                // every item with a matching path is added.
                HashMap<String, Boolean> selectedMap = filesAdapter.getSelectedMap();
                ArrayList<LocalFile> list = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : selectedMap.entrySet())
                {
                    String key = entry.getKey();
                    boolean value = entry.getValue();
                    if (value) for (LocalFile recordSet : filesAdapter.getData())
                    {
                        if (recordSet.path.equals(key)) list.add(recordSet);
                    }
                }

                fileViewModel.deleteRecordList(list);
                // Reloads from storage so that deleted records disappear from the list.
                updateFileAdapter();
                break;

            // Same import menu as in HomeFragment, with Home2AddMenuListener handling the choice.
            case R.id.add:
                BottomDialog bottomDialog = new BottomDialog();

                Bundle bundle = new Bundle();
                bundle.putBoolean("BottomDialog_EXTRA_IS_SHOW_CANCEL", true);

                ArrayList<String> importTypes = new ArrayList<>();
                Collections.addAll(importTypes, importFileTypes);
                bundle.putStringArrayList("BottomDialog_EXTRA_SHOW_MSG", importTypes);

                bottomDialog.setArguments(bundle);
                bottomDialog.show(getParentFragmentManager(), "importFileDialog");
                bottomDialog.setListener(new Home2AddMenuListener(this));
                break;
        }
    }

    /**
     * Runs a storage search over three extensions, shows progress in tipsDialog and reloads the
     * file list after each changed result.
     */
    public class FilesSearchServiceConnection implements ServiceConnection
    {

        public String rootPath = "/";

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            AppLog.log(new Object[]{"搜索服务开启：清理搜索结果"});
            // Cleared so that results from an earlier search can't make the new results look
            // unchanged.
            selectedPaths.clear();

            SearchService.SearchBinder searchBinder = (SearchService.SearchBinder) service;
            // Searches from rootPath for .vep, .pdf and .pdfx files.
            searchBinder.search(rootPath, ".vep", ".pdf", ".pdfx");

            searchBinder.listener = new SearchService.SearchBinder.SearchListener()
            {
                @Override
                public void onSearchComplete(ArrayList<String> filePaths)
                {
                    updateSelectedPaths(FilesSearchServiceConnection.this, filePaths);
                    getActivity().unbindService(FilesSearchServiceConnection.this);

                    tipsDialog.dismiss();

                    // After the final result the service is unbound, the dialog closes and license
                    // keys are requested for all stored lessons.
                    observeImportedLessons(HomeFragment2.this);
                }

                @Override
                public void onFileFound(ArrayList<String> paths, String currentPath)
                {
                    // Progress text needs both a dialog and a non-empty path, while the paths are
                    // applied even when no dialog exists.
                    if (tipsDialog != null && !TextUtils.isEmpty(currentPath))
                    {
                        tipsDialog.setContent(currentPath);
                    }
                    updateSelectedPaths(FilesSearchServiceConnection.this, paths);
                }
            };
        }

        // Reloads lessons and the file list only when the found paths differ from the previous result
        public static void updateSelectedPaths(FilesSearchServiceConnection connection, ArrayList<String> paths)
        {
            // A result that only reorders the previous one, such as [x,y] after [y,x], returns
            // here with no reload.
            if (connection.getOuter().selectedPaths.size() == paths.size()
                    && connection.getOuter().selectedPaths.containsAll(paths))
            {
                return;
            }

            connection.getOuter().selectedPaths.clear();
            connection.getOuter().selectedPaths.addAll(paths);

            LicenseVerifier verifier = LicenseVerifier.getInstance(connection.getOuter().lessonViewModel);
            verifier.loadLessonsFromFiles(paths, getPathsLiveData(connection.getOuter()));
            // The list reloads right away from stored records, separately from the reload that
            // pathsLiveData triggers once LicenseVerifier posts.
            connection.getOuter().updateFileAdapter();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }

        private HomeFragment2 getOuter()
        {
            return HomeFragment2.this;
        }
    }

    /**
     * Replaces the adapter data with every stored record, read directly on the calling thread.
     */
    public final void updateFileAdapter()
    {
        List<LocalFile> recordSet = fileViewModel.getAllRecords();
        filesAdapter.setNewData(recordSet);
    }

    /**
     * Raw-typed so that the static helper can pass this LiveData to LicenseVerifier.
     */
    public static MutableLiveData getPathsLiveData(HomeFragment2 homeFragment)
    {
        return homeFragment.pathsLiveData;
    }

    /**
     * Requests keys for every stored lesson along with this device's id, and
     * Home2LessonKeyObserver takes the response. The fragment must be attached, because
     * getContext() is dereferenced.
     */
    public static void observeImportedLessons(HomeFragment2 homeFragment)
    {
        homeFragment.importViewModel.fetchLessonKeys(
                homeFragment.lessonViewModel.getAllLessons(), AppUtils.getDeviceId(homeFragment.getContext().getApplicationContext()))
                .observe(homeFragment, new Home2LessonKeyObserver(homeFragment));
    }

    /**
     * Starts another lesson fetch handled by Home2LessonListObserver, the same step that onAttach
     * runs.
     */
    public static void observeScanResults(HomeFragment2 homeFragment)
    {
        homeFragment.lessonListViewModel.fetchLessons()
                .observe(homeFragment, new Home2LessonListObserver(homeFragment));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1011 reloads the file list.
        if (requestCode == 1011 && resultCode == Activity.RESULT_OK)
        {
            updateFileAdapter();
        }
    }

    // Fetches and stores the lesson settings, then opens nextIntent if one is given
    public final void loadLessonSettings(long lessonId, final Intent nextIntent)
    {
        User user = UserSession.getInstance().getCurrentSession();
        // The current session's token authorizes the settings request, and the fragment owns the
        // observer.
        lessonSettingsViewModel.fetchSettings(user.token, lessonId)
                .observe(this, new Observer<BaseDto<LessonSettingsDto>>()
                {
                    @Override
                    public void onChanged(BaseDto<LessonSettingsDto> lessonSettingsDtoBaseDto)
                    {
                        // Code 0 counts as success. On success the settings are saved even without
                        // nextIntent. On failure a toast appears only when nextIntent was given,
                        // so calls with a null intent fail without any message.
                        if (lessonSettingsDtoBaseDto.getCode() == 0)
                        {
                            lessonSettingsViewModel.saveSettings(lessonSettingsDtoBaseDto.getData());
                            if (nextIntent != null) startActivity(nextIntent);
                        } else if (nextIntent != null)
                        {
                            ToastHelper.getInstance().showShortError(getContext().getApplicationContext(), R.string.open_wifi);
                        }
                    }
                });
    }

    public static void restartSearch(HomeFragment2 homeFragment)
    {
        homeFragment.startSearch();
    }

    public static void refreshFileList(HomeFragment2 homeFragment)
    {
        homeFragment.updateFileAdapter();
    }

    public final void startSearch()
    {
        // From Android 11 (API 30) on, without all-files access, a dialog explains the need and
        // ManageFilesPermissionListener handles the answer. No search starts in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
        {
            MultiChoiceDialog dialog = new MultiChoiceDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(MultiChoiceDialog.titleKey, R.string.manager_all_files_tip);
            bundle.putInt(MultiChoiceDialog.contentKey, R.string.manager_all_files_content);
            dialog.setArguments(bundle);
            dialog.show(getParentFragmentManager(), "dialog");
            dialog.setListener(new ManageFilesPermissionListener(this));
            return;
        }

        // Checked only after the permission branch, which never calls getContext().
        if (getContext() == null) return;

        tipsDialog = new TipsDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(TipsDialog.titleKey, R.string.import_type_every_where);
        bundle.putInt(TipsDialog.contentKey, R.string.search_init);
        bundle.putInt(TipsDialog.buttonKey, R.string.stop);
        // Allows up to four lines of the current search path in the dialog content.
        bundle.putInt(TipsDialog.maxLinesKey, 4);
        tipsDialog.setArguments(bundle);

        tipsDialog.show(getParentFragmentManager(), "searchEverywhereDialog");
        tipsDialog.setCancelable(false);
        // Pressing the dialog button sets FileScanner's scanning flag to true.
        tipsDialog.setListener(new TipsDialog.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {
                FileScanner.getInstance().scanning = true;
            }
        });

        // The service is bound only after the lessons are fetched and saved with code 0; any other
        // code shows the server message and no search starts.
        lessonListViewModel.fetchLessons()
                .observe(this, new Observer<Object>()
                {
                    @Override
                    public void onChanged(Object object)
                    {
                        // Unchecked cast: the observer is typed Object, so the LiveData is taken
                        // to carry BaseDto<List<LessonDto>>.
                        BaseDto<List<LessonDto>> arrayListBaseDto = (BaseDto<List<LessonDto>>) object;
                        if (arrayListBaseDto.getCode() == 0)
                        {
                            AppLog.log(new Object[]{"arrayListBaseDto:" + arrayListBaseDto});
                            lessonViewModel.saveLessons(arrayListBaseDto.getData());
                            Intent searchIntent = new Intent(getContext(), SearchService.class);
                            // Each search uses a new connection, which unbinds itself on
                            // completion; BIND_AUTO_CREATE starts the service if it isn't running.
                            getActivity().bindService(searchIntent, new FilesSearchServiceConnection(), Context.BIND_AUTO_CREATE);
                        } else
                        {
                            ToastHelper.getInstance().showShortError(getContext().getApplicationContext(), arrayListBaseDto.getMsg());
                        }
                    }
                });
    }
}
