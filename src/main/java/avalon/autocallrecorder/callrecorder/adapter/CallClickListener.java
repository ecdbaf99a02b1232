/*
 * Passes a click on a call-log row to the listener stored statically in CallLogAdapter, along with
 * the row's current adapter position.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

class CallClickListener implements View.OnClickListener {
    final CallViewHolder holder;

    CallClickListener(CallViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CallLogAdapter.listener.onItemClick(v, holder.getAdapterPosition());
    }
}
