package avalon.autocallrecorder.callrecorder.util;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * Sends the recording to another app as an audio stream; it holds no dialog, so nothing is
 * dismissed.
 */
class ShareClickListener implements View.OnClickListener {
    private final String fileName;


    ShareClickListener(final String fileName) {
        this.fileName = fileName;

    }

    @Override
    public void onClick(View v) {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(v.getContext(),
                "avalon.autocallrecorder.callrecorder.provider",
                new File(ContactStore.getRecordingsFolder(v.getContext())+"/" + this.fileName));
        Intent intent = new Intent(
                Intent.ACTION_SEND);
        intent.putExtra(
                Intent.EXTRA_STREAM, uri);
        intent.setType("audio/*");
        v.getContext().startActivity(intent);
    }
}
