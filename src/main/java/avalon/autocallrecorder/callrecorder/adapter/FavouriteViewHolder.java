/*
 * Keeps the profile image, name and number views of a favourite row, found once by id. The
 * constructor attaches a FavouriteClickListener, so clicks reach the listener set on
 * FavouriteAdapter.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class FavouriteViewHolder extends RecyclerView.ViewHolder {
    CircleImageView profileImage;
    TextView name;
    TextView number;

    public FavouriteViewHolder(View itemView) {
        super(itemView);

        profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
        name = (TextView) itemView.findViewById(R.id.textView2);
        number = (TextView) itemView.findViewById(R.id.textView3);

        itemView.setOnClickListener(new FavouriteClickListener(this));
    }

}
