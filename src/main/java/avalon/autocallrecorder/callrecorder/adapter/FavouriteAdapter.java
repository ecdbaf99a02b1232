/*
 * Fills a RecyclerView with favourite entries from a list that holds only CallRecord, so it has no
 * header rows. Records with a name use the favourite view type and those without one use the
 * unsaved type. Both types inflate the same row layout and differ only in how bindViewHolder fills
 * it. The list and the click listener are static and shared by all instances.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import avalon.autocallrecorder.callrecorder.R;
import avalon.autocallrecorder.callrecorder.model.CallRecord;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter {
    /**
     * These are compile-time constants, which is what lets the switch statements below use them as
     * case labels.
     */
    private final int favouriteViewType = 0;
    private final int unsavedViewType = 1;
    /**
     * Holds the caller's list reference, not a copy; setItems sends no change notification.
     */
    private static ArrayList<CallRecord> items = new ArrayList<>();
    static OnItemClickListener listener;
    Context context;


    public void setItemClickListener(OnItemClickListener listener) {
        FavouriteAdapter.listener = listener;
    }

    public void setItems(ArrayList<CallRecord> items) {
        FavouriteAdapter.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null name selects unsavedViewType; any other name, even an empty one, selects
     * favouriteViewType.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getName() != null) {
            return favouriteViewType;
        } else {
            return unsavedViewType;
        }
    }

    /**
     * Each branch stores the new view's Context, which Picasso needs in bindViewHolder.
     */
    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavouriteViewHolder viewHolder;
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case favouriteViewType:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_layout_row, parent, false);
                viewHolder = new FavouriteViewHolder(v);
                context = v.getContext();
                break;
            case unsavedViewType:
                v = inflater.inflate(R.layout.favourite_layout_row, parent, false);
                viewHolder = new FavouriteViewHolder(v);
                context = v.getContext();
                break;
            default:
                v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new FavouriteViewHolder(v);
                context = v.getContext();
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a FavouriteViewHolder, so the cast holds.
        bindViewHolder((FavouriteViewHolder) holder, position);

    }

    public void bindViewHolder(FavouriteViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case favouriteViewType:
                holder.name.setText(items.get(position).getName());
                holder.number.setText(items.get(position).getNumber());
                // The profile placeholder shows until Picasso finishes loading the photo.
                Picasso.with(context).load(items.get(position).getPhoto()).placeholder(R.drawable.profile).into(holder.profileImage);
                break;
            case unsavedViewType:
                holder.number.setText(items.get(position).getNumber());
                // Unnamed entries show the number, the label unsaved and the unknown image, which
                // also replaces any photo left from a recycled row.
                holder.name.setText("unsaved");
                holder.profileImage.setImageResource(R.drawable.unknown);
                break;
        }
    }
}
