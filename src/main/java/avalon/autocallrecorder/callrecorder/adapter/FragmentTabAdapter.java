/*
 * Supplies a view pager with page fragments and tab titles, kept in two parallel lists that
 * addFragment fills. Pages and titles appear in the order they were added.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Index i in fragments pairs with index i in titles; addFragment is the only method here that
     * adds to them, so both lists stay the same length.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    // page fragment at the given position
    @Override
    public Fragment getItem(int i) {

        return fragments.get(i);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }

    // page title at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);

    }
}
