package avalon.autocallrecorder.callrecorder;

import android.content.Intent;
import android.view.View;

import avalon.autocallrecorder.callrecorder.adapter.OnItemClickListener;
import avalon.autocallrecorder.callrecorder.util.ContactHelper;

class FavouriteItemListener implements OnItemClickListener {
    final CallFavourite favourite;

    FavouriteItemListener(CallFavourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent i = new Intent(view.getContext(), CallListenActivity.class);
        // The NUMBER extra receives the favourite's number as recording file names hold it. The
        // position must be a valid index into favourites.
        i.putExtra("NUMBER", ContactHelper.formatNumber(this.favourite.getApplicationContext(), this.favourite.favourites.get(position).getNumber()));
        this.favourite.startActivity(i);
    }
}
