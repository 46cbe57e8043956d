/*
 * Builds each tab's fragment on demand by position and takes the tab count from the titles array,
 * so that array decides how many tabs exist. Each position becomes a PageFragment page number, so
 * it needs a slot in PageFragment.list and a row in StartScreen.Memory.
 */
package ru.torvetra.dictkids;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The four level tabs: page n is PageFragment n, titled from R.array.tabs. */
public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;

    public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.tabs);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
