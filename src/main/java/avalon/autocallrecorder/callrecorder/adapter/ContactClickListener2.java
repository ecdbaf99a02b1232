package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

class ContactClickListener2 implements View.OnClickListener{

    final ContactViewHolder2 holder;

    ContactClickListener2(ContactViewHolder2 holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException if no ItemClickListener was set. The position can be
        // RecyclerView.NO_POSITION (-1).
        CallListAdapter.itemClickListener.onItemClick(v, holder.getAdapterPosition());
    }
}
