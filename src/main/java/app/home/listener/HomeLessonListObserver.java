/*
 * Replaces the home adapter's whole data set with each lesson list that the observed LiveData
 * emits; nothing is merged or filtered.
 */
package app.home.listener;

import com.pelranix.safedrm.ui.home.fragment.HomeFragment;

import app.database.entity.Lesson;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public class HomeLessonListObserver implements Observer<ArrayList<Lesson>> {
    public final HomeFragment fragment;

    @Override
    public void onChanged(ArrayList<Lesson> lessons) {
        fragment.homeAdapter.setNewData(lessons);
    }

    public HomeLessonListObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
