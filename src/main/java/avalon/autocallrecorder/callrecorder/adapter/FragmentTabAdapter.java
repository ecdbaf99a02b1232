package avalon.autocallrecorder.callrecorder.adapter;

import android.support.v4.b.af;
import android.support.v4.b.at;
import android.support.v4.b.t;

import java.util.ArrayList;

/**
 * Pages and titles are parallel lists. Index i in fragments belongs with index i in titles.
 */
public class FragmentTabAdapter extends at {
    ArrayList<t> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    public FragmentTabAdapter(af fm) {
        super(fm);
    }

    // page fragment at the given position
    @Override
    public t a(int i) {

        return fragments.get(i);
    }

    /**
     * Adds to both lists together, keeping them the same length. Pages appear in the order added.
     */
    public void addFragment(t fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    // page count
    @Override
    public int b() {
        return fragments.size();
    }

    // page title at the given position
    @Override
    public CharSequence b(int position) {
        return titles.get(position);

    }
}
