package avalon.autocallrecorder.android.dirchooser;

import android.os.Bundle;
import android.os.Parcelable;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

/**
 * The library's folder chooser, given the values of the ChooserConfig in the "config" extra. It
 * answers with result code 1 and the chosen folder in "selected_dir".
 */
public class CallDirectoryChooserActivity extends DirectoryChooserActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Parcelable extra = getIntent().getParcelableExtra(EXTRA_CONFIG);
        // A re-created chooser finds the library's config already in place.
        if (extra instanceof ChooserConfig) {
            ChooserConfig config = (ChooserConfig) extra;
            getIntent().putExtra(EXTRA_CONFIG, DirectoryChooserConfig.builder()
                    .initialDirectory(config.getInitialDirectory())
                    .newDirectoryName(config.getNewDirectoryName())
                    .allowNewDirectoryNameModification(config.isAllowNewDirectory())
                    .allowReadOnlyDirectory(config.isAllowReadOnlyDirectory())
                    .build());
        }
        super.onCreate(savedInstanceState);
    }
}
