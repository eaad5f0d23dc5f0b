/*
 * Pager adapter that turns each resource id in the given list into a guide image fragment. Its
 * page count equals the list size.
 */
package module.newe.qwy.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Describe: 引导页的viewpageadapter
 */

public class GuideViewpageAdapter extends FragmentStatePagerAdapter {
    HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    List<Integer> iconList;

    public GuideViewpageAdapter(FragmentManager fm, List<Integer> iconRes) {
        super(fm);
        this.iconList = iconRes;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Fragments are cached by position, so asking again for a position returns the same
        // instance instead of a new one.
        if (!mFragmentHashMap.containsKey(position)) {
            fragment = new GuideImageFragment(iconList.get(position));
            mFragmentHashMap.put(position, fragment);
        } else {
            fragment = mFragmentHashMap.get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return iconList.size();
    }
}
