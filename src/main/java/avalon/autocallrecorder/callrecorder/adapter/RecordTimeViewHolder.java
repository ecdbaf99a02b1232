/*
 * Holds the single text view of a date-header row, looked up once so CallListAdapter can set
 * "Today", "Yesterday" or a date on each bind.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import avalon.autocallrecorder.callrecorder.R;

public class RecordTimeViewHolder extends RecyclerView.ViewHolder {
    TextView timeView;




    public RecordTimeViewHolder(View itemView){

        super(itemView);

        timeView = (TextView)itemView.findViewById(R.id.time_view);



    }
}
