/*
 * Fills a RecyclerView from a mixed list in which String items become date header rows and
 * CallRecord items become call rows, each marked with the outgoing-call icon. getItemViewType
 * sorts every item into type 3 for headers, 0 for records with a name or 1 for records without
 * one. onCreateViewHolder inflates a layout for that type, and onBindViewHolder fills it by the
 * same type. The list and the click listener are static, so all instances show one list and report
 * to one listener. The Context used while binding is captured when a holder is created.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import avalon.autocallrecorder.callrecorder.R;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CallLogAdapter extends ContactAdapter {
    /**
     * This private static list hides ContactAdapter's field of the same name; every method here
     * reads this one, and all CallLogAdapter instances share it.
     */
    private static ArrayList<Object> items = new ArrayList<>();
    /**
     * CallClickListener reads this when a row is clicked, so it must be set before the first
     * click.
     */
    static CallItemListener listener;
    Context context;

    /**
     * This overloads rather than overrides the inherited setter that takes a ContactItemListener;
     * only the listener passed here reaches CallViewHolder rows.
     */
    public void setListener(CallItemListener listener) {
        CallLogAdapter.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and calls no notify method, so the caller must
     * notify the adapter after setting or changing the list.
     */
    public void setItems(ArrayList<Object> items) {
        CallLogAdapter.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: the items "1", a named record and a record with a null name yield types 3, 0 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        // plain strings are section headers
        if (items.get(position) instanceof String) {
            return 3;
        } else if (items.get(position) instanceof CallRecord) {
            if (((CallRecord) items.get(position)).getName() != null) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }


    /**
     * The holder's view type was set from getItemViewType when the holder was made, so each case's
     * cast matches the holder class that onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                CallRecord record = (CallRecord) items.get(position);
                String contactName = ContactHelper.getContactName(context, record.getNumber());
                // The star state is looked up by the contact name found for the number, not by the
                // record's own name; both branches assign an image because a recycled holder keeps
                // the previous row's icon.
                if (ContactStore.isUnstarred(context, contactName))
                    ((CallViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_border_black_24dp);
                else
                    ((CallViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_black_24dp);
                if (ContactStore.isEnabled(context, contactName))
                    ((CallViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                else
                    ((CallViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                ((CallViewHolder) holder).callTypeIcon.setImageResource(R.drawable.outgoing_ic);
                ((CallViewHolder) holder).name.setText(record.getName());
                ((CallViewHolder) holder).number.setText(record.getNumber());
                // With a photo, Picasso shows the profile placeholder until the image loads;
                // without one, the placeholder is set directly so a recycled holder drops the
                // earlier photo.
                if (record.getPhoto() != null) {
                    Picasso.with(context).load(record.getPhoto()).placeholder(R.drawable.profile).into(((CallViewHolder) holder).profileImage);
                } else {
                    ((CallViewHolder) holder).profileImage.setImageResource(R.drawable.profile);
                }

                ((CallViewHolder) holder).date.setTextColor(context.getResources().getColor(R.color.cyan_dark));
                ((CallViewHolder) holder).date.setText(record.getDate());
                ((CallViewHolder) holder).duration.setText(record.getDuration());

                break;
            // Records without a name take the same steps, but show the number in the name slot, so
            // 5551234 appears as UnknownNumber_5551234, and no profile image is set.
            case 1:
                record = (CallRecord) items.get(position);
                contactName = ContactHelper.getContactName(context, record.getNumber());
                if (ContactStore.isUnstarred(context, contactName))
                    ((CallViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_border_black_24dp);
                else
                    ((CallViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_black_24dp);
                if (ContactStore.isEnabled(context, contactName))
                    ((CallViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                else
                    ((CallViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                ((CallViewHolder) holder).callTypeIcon.setImageResource(R.drawable.outgoing_ic);
                ((CallViewHolder) holder).name.setText("UnknownNumber_" + record.getNumber());
                ((CallViewHolder) holder).number.setText(record.getNumber());


                ((CallViewHolder) holder).date.setTextColor(context.getResources().getColor(R.color.cyan_dark));
                ((CallViewHolder) holder).date.setText(record.getDate());
                ((CallViewHolder) holder).duration.setText(record.getDuration());
                break;
            // Header strings: "1" shows Today, "2" shows Yesterday, and any other string is shown
            // as it is.
            case 3:
                String s = items.get(position).toString();
                if ("1".equals(s)) {
                    ((TimeRowViewHolder) holder).timeView.setText("Today");
                } else if ("2".equals(s)) {
                    ((TimeRowViewHolder) holder).timeView.setText("Yesterday");
                } else
                    ((TimeRowViewHolder) holder).timeView.setText(s);
                break;
        }
    }


    /**
     * Each case inflates with attachToRoot false because RecyclerView attaches the view itself. It
     * also stores the view's Context, which onBindViewHolder needs; RecyclerView creates a holder
     * before binding it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_contact, parent, false);
                viewHolder = new CallViewHolder(v);
                context = v.getContext();
                break;
            case 1:
                v = inflater.inflate(R.layout.no_contact_list, parent, false);
                viewHolder = new CallViewHolder(v);
                context = v.getContext();
                break;
            case 3:
                v = inflater.inflate(R.layout.time_row, parent, false);
                viewHolder = new TimeRowViewHolder(v);
                context = v.getContext();
                break;
            default:
                v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new CallViewHolder(v);
                context = v.getContext();
        }
        return viewHolder;
    }
}
