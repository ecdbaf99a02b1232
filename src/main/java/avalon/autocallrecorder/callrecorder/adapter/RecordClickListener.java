/*
 * Forwards a click on a call row to the listener held statically by CallListAdapter, together with
 * the holder's adapter position.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

class RecordClickListener implements View.OnClickListener{

    final RecordViewHolder holder;

    RecordClickListener(RecordViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time and can be RecyclerView.NO_POSITION while a layout
        // update is pending.
        CallListAdapter.itemClickListener.onItemClick(v, holder.getAdapterPosition());
    }
}
