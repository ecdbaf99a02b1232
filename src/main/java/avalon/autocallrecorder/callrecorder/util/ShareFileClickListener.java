/*
 * Sends one recording to another app. The file is wrapped in a content URI from the app's
 * FileProvider and passed as an audio stream in an ACTION_SEND intent.
 */
package avalon.autocallrecorder.callrecorder.util;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

class ShareFileClickListener implements View.OnClickListener {

    private final String fileName;

    ShareFileClickListener(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // The authority must match a declared provider, or getUriForFile throws
        // IllegalArgumentException.
        Uri uriFile = FileProvider.getUriForFile(v.getContext(), "avalon.autocallrecorder.callrecorder.provider", new File(ContactStore.getRecordingsFolder(v.getContext()) + "/" + fileName));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uriFile);
        intent.setType("audio/*");
        v.getContext().startActivity(intent);
    }
}
