/*
 * Shows a mixed list of date-header strings and call records in a RecyclerView. getItemViewType
 * picks a row kind from each item's class and from whether the record has a name.
 * onCreateViewHolder inflates the matching layout and captures the view's Context, and
 * onBindViewHolder fills that holder from the item at the bound position. The item list and the
 * click listener are static, so every adapter instance shares them. setItems replaces the list,
 * and setItemClickListener has to run before any row is clicked.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import avalon.autocallrecorder.callrecorder.R;
import avalon.autocallrecorder.callrecorder.model.CallRecord;
import avalon.autocallrecorder.callrecorder.util.ContactStore;
import avalon.autocallrecorder.callrecorder.util.ContactHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CallListAdapter extends RecyclerView.Adapter {

 /**
  * Captured from each newly inflated row in onCreateViewHolder. onBindViewHolder relies on it for
  * number formatting, ContactStore lookups, Picasso and colours, which works because RecyclerView
  * creates a holder before it binds one.
  */
 Context context;
    /**
     * Static so RecordClickListener can reach it without an adapter reference. It must be set
     * before any row is clicked.
     */
    static ItemClickListener itemClickListener;
    /**
     * Holds String date headers and CallRecord entries in display order; because it is static,
     * every adapter instance reads the same list.
     */
    private static  ArrayList<Object> items = new ArrayList<>();

    /**
     * Assigns the static field through an instance, so the last listener set on any adapter
     * receives clicks from every RecordViewHolder.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * up here; this method does not call notifyDataSetChanged itself.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
    // 3: date header, 1: call without a contact name, 0: call with a contact name
    @Override
    public int getItemViewType(int position) {
        // String is checked first; a CallRecord with a non-null name, or an item of any other
        // class, falls through to type 0.
        if (this.items.get(position) instanceof String) {
            return 3 ;
        }else if(this.items.get(position) instanceof CallRecord) {
            if (((CallRecord) (this.items.get(position))).getName()==null) {
                return 1 ;
            }
        }


        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {


        // Switching on the holder's own type keeps the casts below in line with the holder class
        // that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {


            case 0:
                CallRecord contactModel = (CallRecord)this.items.get(i);

                // The formatted number, not the raw one, is the key used for the ContactStore star
                // and enabled lookups below.
                String num = ContactHelper.formatNumber(context,(contactModel).getNumber());

                // An unstarred number shows the hollow star, and every other number shows the
                // filled one.
                if (ContactStore.isUnstarred(context, num))
                {
                    ((RecordViewHolder) holder).starView.setImageResource(R.drawable.ic_star_border_black_24dp);

                } else {
                    ((RecordViewHolder) holder).starView.setImageResource(R.drawable.ic_star_black_24dp);

                }
                // Only the exact string "in" counts as incoming; any other call type gets the
                // outgoing icon.
                if(contactModel.getCallType().equals("in")){
                    ((RecordViewHolder) holder).callTypeView.setImageResource(R.drawable.incoming_ic);

                }else
                {
                    ((RecordViewHolder) holder).callTypeView.setImageResource(R.drawable.outgoing_ic);

                }

                if(ContactStore.isEnabled(context,num)) {
                    ((RecordViewHolder) holder).iconView.setImageResource(R.drawable.ic_launcher);

                }
                else{
                    ((RecordViewHolder) holder).iconView.setImageResource(R.drawable.ic_launcher);

                }


                ((RecordViewHolder) holder).nameView.setText(((CallRecord)items.get(i)).getName());
                ((RecordViewHolder) holder).numberView.setText(((CallRecord)items.get(i)).getNumber());
                // With a photo, Picasso shows the profile drawable while it loads; without one,
                // that drawable is set directly, so a recycled row never keeps the previous
                // contact's picture.
                if(((CallRecord)items.get(i)).getPhoto()!=null){
                    Picasso.with(context).load(((CallRecord) items.get(i)).getPhoto()).placeholder(R.drawable.profile).into(((RecordViewHolder) holder).profileImage);


                } else {
                    ((RecordViewHolder) holder).profileImage.setImageResource(R.drawable.profile);
                }

                ((RecordViewHolder) holder).dateView.setTextColor(context.getResources().getColor(R.color.cyan_dark));
                ((RecordViewHolder) holder).dateView.setText(((CallRecord) items.get(i)).getDate());



                ((RecordViewHolder) holder).durationView.setText(((CallRecord) items.get(i)).getDuration());


                break;
            case 1:
                // Binds the same way as case 0, except that the name is built as "UnknownNumber_"
                // plus the number and no profile photo is loaded.
                CallRecord contactModel2 = (CallRecord) this.items.get(i);

                 String num2 = ContactHelper.formatNumber(context,(contactModel2).getNumber());

                if (ContactStore.isUnstarred(context, num2))
                {
                    ((RecordViewHolder) holder).starView.setImageResource(R.drawable.ic_star_border_black_24dp);

                } else {
                    ((RecordViewHolder) holder).starView.setImageResource(R.drawable.ic_star_black_24dp);


                }
                if(contactModel2.getCallType().equals("in")){
                    ((RecordViewHolder) holder).callTypeView.setImageResource(R.drawable.incoming_ic);

                }else
                {
                    ((RecordViewHolder) holder).callTypeView.setImageResource(R.drawable.outgoing_ic);

                }

                if(ContactStore.isEnabled(context,num2)) {
                    ((RecordViewHolder) holder).iconView.setImageResource(R.drawable.ic_launcher);

                }
                else{
                    ((RecordViewHolder) holder).iconView.setImageResource(R.drawable.ic_launcher);

                }


                ((RecordViewHolder) holder).nameView.setText("UnknownNumber" + "_" + ((CallRecord)items.get(i)).getNumber());

                ((RecordViewHolder) holder).numberView.setText(((CallRecord)items.get(i)).getNumber());


                ((RecordViewHolder) holder).dateView.setTextColor(context.getResources().getColor(R.color.cyan_dark));

                ((RecordViewHolder) holder).dateView.setText(((CallRecord) items.get(i)).getDate());

                ((RecordViewHolder) holder).durationView.setText(((CallRecord) items.get(i)).getDuration());


                break;

            case 3:
                String time;
                time=this.items.get(i).toString();
                // Header strings "1" and "2" become "Today" and "Yesterday"; any other string,
                // such as a formatted date, is shown as it is.
                if("1".equals(time)){
                    ((RecordTimeViewHolder) holder).timeView.setText("Today");
                }
                else if("2".equals(time)){
                    ((RecordTimeViewHolder) holder).timeView.setText("Yesterday");
                }else{
                    ((RecordTimeViewHolder) holder).timeView.setText(time);
                }

                break;


            default:

                break;
        }



    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        RecyclerView.ViewHolder vh;

        // Types 0 and 1 inflate different layouts but share RecordViewHolder, so both are bound
        // through the same fields.
        switch (type) {
            // Each branch stores the inflated view's Context, so the bind calls have one even when
            // this is the first holder created.
            case 3:
                View listItem1 = inflater.inflate(R.layout.time_row, viewGroup, false);
                vh = new RecordTimeViewHolder(listItem1);
                context = listItem1.getContext();
                break;
            case 0:
                View listItem2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.people_contact, viewGroup, false);
                vh = new RecordViewHolder(listItem2);
                context = listItem2.getContext();

                break;
            case 1:
                View listItem3 = inflater.inflate(R.layout.no_contact_list, viewGroup, false);
                vh = new RecordViewHolder(listItem3);
                context = listItem3.getContext();

                break;
            default:
                // Unknown types get the platform's one-line list layout wrapped in
                // RecordViewHolder; getItemViewType only yields 0, 1 or 3, so it never leads here.
                View listItem4 = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
                vh = new RecordViewHolder(listItem4);
                context = listItem4.getContext();

                break;
        }

        return vh;
    }

}
