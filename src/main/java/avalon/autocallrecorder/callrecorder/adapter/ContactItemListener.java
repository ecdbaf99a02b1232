/*
 * Receives contact row clicks as the clicked view and its adapter position.
 */
package avalon.autocallrecorder.callrecorder.adapter;

import android.view.View;

public interface ContactItemListener {
    void onItemClick(View view, int position);
}
