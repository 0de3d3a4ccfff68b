/*
 * Adapter that gives a ViewPager a fixed list of fragments. The lists are stored as passed, not
 * copied, so later changes to them change the pages.
 */
package com.melverix.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager pages from a fixed list of fragments with their tab titles.
 */
public class FragmentVpAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final List<String> titles;

    public FragmentVpAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED, so only the
        // visible page gets onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles list, or a position past its end, the page title is null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
