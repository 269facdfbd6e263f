/*
 * Builds the main tabs once in the constructor, pairing each fragment class with a name and an
 * icon by index, and serves the prebuilt fragments to the pager. tabNames is filled by
 * ButterKnife.bind through MainTabPagerAdapter_ViewBinding from a string array, so binding has to
 * come before the loop.
 */
package com.pelranix.safedrm.ui.home.adapter;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.ui.home.fragment.HomeFragment2;
import com.pelranix.safedrm.ui.home.fragment.SettingFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainTabPagerAdapter extends FragmentPagerAdapter {

    public static class TabItem {
        public Fragment fragment;
        public String title;
        public int iconRes;

        public TabItem(String title, int iconRes, Fragment fragment) {
            this.title = title;
            this.iconRes = iconRes;
            this.fragment = fragment;
        }
    }

    public String[] tabNames;

    public int[] tabIcons = new int[]{
            R.drawable.selector_mian_tab_icon_home,
            R.drawable.selector_mian_tab_icon_setting};
    public Class<?>[] tabFragments = new Class<?>[]{HomeFragment2.class, SettingFragment.class};
    public ArrayList<TabItem> tabs = new ArrayList<>();

    public MainTabPagerAdapter(FragmentManager fragmentManager, AppCompatActivity activity) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible fragment
        // reaches the resumed state.
        super(fragmentManager, 1);
        ButterKnife.bind(this, activity);
        if (tabs.size() > 0) {
            tabs.clear();
        }
        // Without names the adapter stays empty and getCount returns 0.
        if (tabNames == null)
            return;
        // The loop runs over tabFragments, so tabNames and tabIcons must have at least as many
        // entries as there are fragment classes.
        for (int i = 0; i < tabFragments.length; i++) {
            Class<?> clazz = tabFragments[i];
            if (clazz.getClassLoader() != null) {
                // Each fragment is created from its class name through the manager's
                // FragmentFactory.
                Fragment fragment = fragmentManager.getFragmentFactory().instantiate(clazz.getClassLoader(), clazz.getName());
                tabs.add(new TabItem(tabNames[i], tabIcons[i], fragment));
            }
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }
}
