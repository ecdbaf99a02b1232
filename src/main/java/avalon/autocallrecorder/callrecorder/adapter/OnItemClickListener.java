/*
 * Receives favourite row clicks as the clicked view and its adapter position.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
