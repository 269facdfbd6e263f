/*
 * Shows one lesson's file records in a pull-to-refresh list. getLayoutId names the layout.
 * initViews binds the views and wires the refresh and item-click listeners, which are given this
 * activity. initData must run after initViews, because it writes to titleTV; it reads the lesson
 * id, loads the title and records through LessonRepository, and sets the result.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.adapter.FilesAdapter;

import app.base.BaseActivity;
import app.database.entity.Lesson;
import app.ui.activities.FilesItemClickListener;
import app.ui.activities.FilesRefreshListener;
import app.viewmodel.LessonRepository;

/**
 * The stored file records of one lesson (FilesActivity_EXTRA_LESSON_ID), opened from HomeFragment's
 * lesson list.
 */
public class FilesActivity extends BaseActivity
{

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public TextView checkAllTV;

    public TextView titleTV;

    /**
     * Created with the activity, so it already exists when initViews attaches it and registers the
     * click listener.
     */
    public final FilesAdapter adapter = new FilesAdapter();

    public LessonRepository lessonViewModel;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_files;
    }

    @Override
    public void initViews()
    {
        titleTV = findViewById(R.id.files_title);
        checkAllTV = findViewById(R.id.check_all);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler);

        // Sets the color of the pull-to-refresh spinner.
        refreshLayout.setColorSchemeResources(R.color.blue);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Both listeners get this activity so they can use its public fields, such as adapter,
        // refreshLayout and lessonViewModel.
        refreshLayout.setOnRefreshListener(new FilesRefreshListener(this));
        adapter.setOnItemClickListener(new FilesItemClickListener(this));
    }

    @Override
    public void initData()
    {
        // A missing extra gives 0. If no lesson is found, the title keeps whatever the layout set,
        // and the record list is still loaded for that id.
        long lessonId = getIntent().getLongExtra("FilesActivity_EXTRA_LESSON_ID", 0);
        // ViewModelProvider scopes the LessonRepository to this activity, so the same instance
        // survives configuration changes.
        lessonViewModel = new ViewModelProvider(this).get(LessonRepository.class);

        Lesson lesson = lessonViewModel.getLesson(lessonId);
        if (lesson != null) titleTV.setText(lesson.lessonName);
        adapter.setNewData(lessonViewModel.getRecords(lessonId));

        // HomeFragment reloads its lesson list on RESULT_OK for request 1005.
        setResult(RESULT_OK);
    }
}
