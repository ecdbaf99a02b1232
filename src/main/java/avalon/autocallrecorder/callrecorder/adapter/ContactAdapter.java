/*
 * Fills a RecyclerView from a mixed list in which String items become date header rows and
 * CallRecord items become contact rows, each marked with the incoming-call icon. getItemViewType
 * maps each item to a type, onCreateViewHolder builds a ContactViewHolder or TimeViewHolder for
 * it, and onBindViewHolder fills that holder by type. The static list and listener are shared by
 * all instances. CallLogAdapter extends this class but declares its own fields and replaces these
 * methods.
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

public class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Static, so setItems on any ContactAdapter changes what every instance shows.
     */
    private static ArrayList<Object> items = new ArrayList<>();
    /**
     * ContactClickListener reads this at click time, so setListener must run before a row is
     * clicked.
     */
    static ContactItemListener listener;
    Context context;

    public void setListener(ContactItemListener listener) {
        ContactAdapter.listener = listener;
    }

    /**
     * Stores the given list without copying and sends no change notification; the caller must
     * notify the adapter after setting or editing the list.
     */
    public void setItems(ArrayList<Object> items) {
        ContactAdapter.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only a CallRecord whose name is null gets type 1; a named record gets 0 and a String gets 3,
     * as do "1" and "2".
     */
    @Override
    public int getItemViewType(int position) {
        // plain strings are section headers
        if (items.get(position) instanceof String)
            return 3;
        else if (items.get(position) instanceof CallRecord &&
                ((CallRecord) items.get(position)).getName() == null) {
            return 1;
        }
        // Named records, and any item that is neither a String nor a CallRecord, fall through to
        // type 0.
        return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the type stored on the holder rather than recomputing it from the item,
        // so the cast in each case matches the layout that was inflated.
        switch (holder.getItemViewType()) {
            case 0:
                CallRecord record = (CallRecord) items.get(position);
                // The favourite state is read by the contact name found for the number, so two
                // records with the same number always show the same star.
                String contactName = ContactHelper.getContactName(context, record.getNumber());
                if (ContactStore.isUnstarred(context, contactName))
                    ((ContactViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_border_black_24dp);
                else
                    ((ContactViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_black_24dp);
                if (ContactStore.isEnabled(context, contactName))
                    ((ContactViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                else
                    ((ContactViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                ((ContactViewHolder) holder).callTypeIcon.setImageResource(R.drawable.incoming_ic);
                ((ContactViewHolder) holder).name.setText(record.getName());
                ((ContactViewHolder) holder).number.setText(record.getNumber());
                // A null photo sets the profile image directly, which clears any photo left from a
                // recycled row; otherwise Picasso loads it with that image as the placeholder.
                if (record.getPhoto() != null) {
                    Picasso.with(context).load(record.getPhoto()).placeholder(R.drawable.profile).into(((ContactViewHolder) holder).profileImage);
                } else {
                    ((ContactViewHolder) holder).profileImage.setImageResource(R.drawable.profile);
                }

                ((ContactViewHolder) holder).date.setTextColor(context.getResources().getColor(R.color.cyan_dark));
                ((ContactViewHolder) holder).date.setText(record.getDate());
                ((ContactViewHolder) holder).duration.setText(record.getDuration());

                break;
            // Records without a name repeat the case 0 steps, except that the name slot reads
            // UnknownNumber_ followed by the number and the profile image is left untouched.
            case 1:
                record = (CallRecord) items.get(position);
                contactName = ContactHelper.getContactName(context, record.getNumber());
                if (ContactStore.isUnstarred(context, contactName))
                    ((ContactViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_border_black_24dp);
                else
                    ((ContactViewHolder) holder).favouriteIcon.setImageResource(R.drawable.ic_star_black_24dp);
                if (ContactStore.isEnabled(context, contactName))
                    ((ContactViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                else
                    ((ContactViewHolder) holder).recordIcon.setImageResource(R.drawable.ic_launcher);
                ((ContactViewHolder) holder).callTypeIcon.setImageResource(R.drawable.incoming_ic);
                ((ContactViewHolder) holder).name.setText("UnknownNumber_" + record.getNumber());
                ((ContactViewHolder) holder).number.setText(record.getNumber());


                ((ContactViewHolder) holder).date.setTextColor(context.getResources().getColor(R.color.cyan_dark));
                ((ContactViewHolder) holder).date.setText(record.getDate());
                ((ContactViewHolder) holder).duration.setText(record.getDuration());
                break;
            // The headers "1" and "2" become Today and Yesterday; other header text is shown
            // unchanged.
            case 3:
                String s = items.get(position).toString();
                if ("1".equals(s)) {
                    ((TimeViewHolder) holder).timeView.setText("Today");
                } else if ("2".equals(s)) {
                    ((TimeViewHolder) holder).timeView.setText("Yesterday");
                } else
                    ((TimeViewHolder) holder).timeView.setText(s);
                break;
        }


    }


    /**
     * Every branch records the new view's Context in the context field, and binding relies on it,
     * so a holder must be created before any row is bound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_contact, parent, false);
                viewHolder = new ContactViewHolder(v);
                context = v.getContext();
                break;
            case 1:
                v = inflater.inflate(R.layout.no_contact_list, parent, false);
                viewHolder = new ContactViewHolder(v);
                context = v.getContext();
                break;
            case 3:
                v = inflater.inflate(R.layout.time_row, parent, false);
                viewHolder = new TimeViewHolder(v);
                context = v.getContext();
                break;
            default:
                // getItemViewType here returns only 0, 1 or 3, so this platform single-line layout
                // is a fallback for other types.
                v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new ContactViewHolder(v);
                context = v.getContext();
        }
        return viewHolder;
    }
}
