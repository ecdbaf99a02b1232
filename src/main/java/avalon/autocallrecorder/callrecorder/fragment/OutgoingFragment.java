package avalon.autocallrecorder.callrecorder.fragment;

import avalon.autocallrecorder.callrecorder.CallMainActivity;
import avalon.autocallrecorder.callrecorder.adapter.CallItemListener;
import avalon.autocallrecorder.callrecorder.adapter.CallLogAdapter;
import avalon.autocallrecorder.callrecorder.adapter.ContactAdapter;

/**
 * Lists outgoing recordings, loaded, grouped, searched and tapped as the incoming list's are, in a
 * CallLogAdapter; its search handler is the main activity's queryListener.
 */
public class OutgoingFragment extends IncomingFragment {

    public OutgoingFragment() {
        this.filter = "OUT";
    }

    @Override
    ContactAdapter newAdapter() {
        return new CallLogAdapter();
    }

    @Override
    void setListeners() {
        ((CallLogAdapter) this.adapter).setListener((CallItemListener) new IncomingItemClickHandler(this));
        CallMainActivity.queryListener = new IncomingSearchHandler(this);
    }
}
