package avalon.autocallrecorder.callrecorder.transition;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages within one width of the center shrink and fade as they slide away. Pages further out are
 * only made invisible.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Scale and alpha are linked. At position 0.1, scale is 0.9 and alpha is 0.6 + 0.15 / 0.25 *
     * 0.4 = 0.84. From |position| 0.25 outward, both stay at their minimums.
     */
    private final float MIN_SCALE = 0.75f;
    private final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Out-of-range pages get only alpha 0, so their scale and translation stay as the last
        // in-range call set them.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: a 1000x2000 page at position 0.1 gives scale 0.9, vertMargin 100,
            // horzMargin 50 and a translation of 0.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Left pages shift right and right pages shift left, pulling the shrunken page back
            // toward the center.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
