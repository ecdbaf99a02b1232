/*
 * Passes a contact row click to the static listener in ContactAdapter, together with the row's
 * position at the time of the click.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
    final ContactViewHolder holder;

    ContactClickListener(ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ContactAdapter.listener.onItemClick(v, holder.getAdapterPosition());
    }
}
