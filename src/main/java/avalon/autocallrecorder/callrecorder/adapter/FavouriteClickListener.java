/*
 * Reports a click on a favourite row to the static listener in FavouriteAdapter, passing the
 * holder's adapter position at click time.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

class FavouriteClickListener implements View.OnClickListener {
    final FavouriteViewHolder holder;

    FavouriteClickListener(FavouriteViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FavouriteAdapter.listener.onItemClick(v, holder.getAdapterPosition());
    }
}
