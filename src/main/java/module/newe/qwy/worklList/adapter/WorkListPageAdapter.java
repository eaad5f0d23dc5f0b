package module.newe.qwy.worklList.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import module.newe.qwy.worklList.fragment.WorkListCommonFragment;

/**
 * One work-order list page for each tab title.
 */
public class WorkListPageAdapter extends FragmentStatePagerAdapter {
    private final String[] mTitles;

    public WorkListPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return new WorkListCommonFragment();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
