/*
 * Supplies the welcome pager's pages by inflating the layout id at each position of
 * activity.slides. The count follows that list's size, so the list must be complete before the
 * adapter is set on the pager.
 */
package avalon.autocallrecorder.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidesAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    final CallWelcomeActivity activity;

    public SlidesAdapter(CallWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching and then added by hand; the view itself is returned as the
        // page key, which isViewFromObject compares by identity.
        View view = inflater.inflate(activity.slides.get(position), container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.slides.size();
    }
}
