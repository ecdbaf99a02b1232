/*
 * Click handler that passes any tap on its view to the CallFavourite screen's back-press handling.
 */
package avalon.autocallrecorder.callrecorder;

import android.view.View;

class FavouriteBackListener implements View.OnClickListener {
    final CallFavourite favourite;

    FavouriteBackListener(CallFavourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onClick(View v) {
        this.favourite.onBackPressed();
    }
}
