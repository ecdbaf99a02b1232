/*
 * Keeps the single text view of a contact-list header row; ContactAdapter sets it to Today,
 * Yesterday or the header string.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.R;

public class TimeViewHolder extends RecyclerView.ViewHolder {
    TextView timeView;

    public TimeViewHolder(View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.time_view);
    }
}
