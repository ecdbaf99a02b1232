/*
 * Caches the views of a call-record row and attaches a click listener that reports the row through
 * CallListAdapter's shared listener. Rows for named and unnamed numbers both bind through these
 * fields, so each of those layouts needs views with these ids for binding to set them.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class RecordViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    TextView numberView;
    TextView dateView;
    TextView durationView;
    ImageView starView;

    CircleImageView profileImage;
    ImageView iconView;
    ImageView callTypeView;


    public RecordViewHolder(View itemView){

        super(itemView);
        // findViewById returns null wherever the inflated layout has no view with the given id.
        profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
        nameView = (TextView)itemView.findViewById(R.id.textView2);
        numberView = (TextView)itemView.findViewById(R.id.textView3);
        starView = (ImageView)itemView.findViewById(R.id.imageView);
        callTypeView =(ImageView)itemView.findViewById(R.id.imgCalltype);
        dateView = (TextView)itemView.findViewById(R.id.textView4);
        durationView = (TextView)itemView.findViewById(R.id.call_duration);




        iconView = (ImageView)itemView.findViewById(R.id.imageView5);
        // One listener is created per holder; because it reads the position at click time, reusing
        // the holder for another row needs no new listener.
        itemView.setOnClickListener(new RecordClickListener(this));
    }
}
