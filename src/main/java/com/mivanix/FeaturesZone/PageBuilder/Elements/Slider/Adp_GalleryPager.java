/*
 * Holds the slider's page fragments in a list that addFragment appends to and the pager reads by
 * position.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.Slider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/* The pages of a slider, one fragment per picture, in the order they are added. */
public class Adp_GalleryPager extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public Adp_GalleryPager(FragmentManager fm) {
        // With this behavior, only the fragment on screen reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // Notifying makes the pager read the new count, so a fragment added after attaching is
        // shown.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
