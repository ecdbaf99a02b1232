package avalon.autocallrecorder.callrecorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shared by the people_contact and no_contact_list rows. Each layout must hold every id its bind
 * case writes, though no_contact_list is never asked for profile_image.
 */
public class CallViewHolder extends RecyclerView.ViewHolder {

    CircleImageView profileImage;
    TextView name;
    TextView number;
    TextView date;
    ImageView favouriteIcon;
    ImageView recordIcon;
    ImageView callTypeIcon;
    TextView duration;

    public CallViewHolder(View itemView) {
        super(itemView);
        profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
        name = (TextView) itemView.findViewById(R.id.textView2);
        number = (TextView) itemView.findViewById(R.id.textView3);
        date = (TextView) itemView.findViewById(R.id.textView4);
        favouriteIcon = (ImageView) itemView.findViewById(R.id.imageView);
        callTypeIcon = (ImageView) itemView.findViewById(R.id.imgCalltype);
        duration = (TextView) itemView.findViewById(R.id.call_duration);
        recordIcon = (ImageView) itemView.findViewById(R.id.imageView5);
        // The listener reads the adapter position at click time, so a recycled holder reports its
        // current row.
        itemView.setOnClickListener(new CallClickListener(this));
    }


}
