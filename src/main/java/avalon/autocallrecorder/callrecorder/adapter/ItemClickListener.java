/*
 * Callback through which a tapped call-list row reports its view and adapter position.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

public interface ItemClickListener {
   public void onItemClick(View v, int pos);
}
