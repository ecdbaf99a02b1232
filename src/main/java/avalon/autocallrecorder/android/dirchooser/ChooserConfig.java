/*
 * Describes the settings of a directory chooser as a Parcelable value; builder() starts with an
 * empty new-directory name, new-directory creation off and hidden entries not shown.
 */
package avalon.autocallrecorder.android.dirchooser;

import android.os.Parcelable;

public abstract class ChooserConfig implements Parcelable {


    public static ChooserConfigBuilder builder() {
        return new ChooserConfigBuilderImpl()
                .setNewDirectoryName("")
                .setAllowNewDirectory(false)
                .setShowHidden(false);
    }

    abstract String getInitialDirectory();

    abstract String getNewDirectoryName();

    abstract boolean isShowHidden();

    abstract boolean isAllowNewDirectory();

    abstract boolean isAllowReadOnlyDirectory();

}
