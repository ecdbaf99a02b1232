/*
 * Builds an immutable, parcelable configuration for the folder chooser. Each setter stores one
 * value on the builder and returns the builder so calls can be chained, and build copies the five
 * current values into a new Config. A Config travels as a Parcelable, and
 * CallDirectoryChooserActivity copies its values into the library's own config. The parcel layout
 * is two strings followed by one boolean array, and CREATOR reads them back in the same order.
 */
package avalon.autocallrecorder.android.dirchooser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Collects the chooser's settings; the initial directory is empty, meaning the storage folder,
 * until one is set.
 */
class ChooserConfigBuilderImpl extends ChooserConfigBuilder {
    private String initialDirectory = "";
    /**
     * Stays null until setNewDirectoryName is called, and build passes it on unchanged.
     */
    private String newDirectoryName;
    private boolean showHidden;
    private boolean allowNewDirectory;
    private boolean allowReadOnlyDirectory;

    @Override
    public ChooserConfigBuilder setInitialDirectory(String value) {
        initialDirectory = value;
        return this;
    }

    @Override
    public ChooserConfigBuilder setNewDirectoryName(String value) {
        newDirectoryName = value;
        return this;
    }

    @Override
    public ChooserConfigBuilder setAllowReadOnlyDirectory(boolean value) {
        allowReadOnlyDirectory = value;
        return this;
    }

    @Override
    public ChooserConfigBuilder setShowHidden(boolean value) {
        showHidden = value;
        return this;
    }

    @Override
    public ChooserConfigBuilder setAllowNewDirectory(boolean value) {
        allowNewDirectory = value;
        return this;
    }

    @Override
    public ChooserConfig build() {
        // Copies the values, so setter calls made after build do not change a Config already
        // returned, and the same builder can build again.
        return new Config(initialDirectory, newDirectoryName, showHidden, allowNewDirectory, allowReadOnlyDirectory);
    }

    /**
     * All fields are final and set only by the constructor, so a Config never changes after it is
     * built, including one rebuilt from a parcel.
     */
    static class Config extends ChooserConfig {
        private final String initialDirectory;
        private final String newDirectoryName;
        private final boolean showHidden;
        private final boolean allowNewDirectory;
        private final boolean allowReadOnlyDirectory;

        Config(String initialDirectory, String newDirectoryName, boolean showHidden,
               boolean allowNewDirectory, boolean allowReadOnlyDirectory) {
            this.initialDirectory = initialDirectory;
            this.newDirectoryName = newDirectoryName;
            this.showHidden = showHidden;
            this.allowNewDirectory = allowNewDirectory;
            this.allowReadOnlyDirectory = allowReadOnlyDirectory;
        }

        @Override
        String getInitialDirectory() {
            return initialDirectory;
        }

        @Override
        String getNewDirectoryName() {
            return newDirectoryName;
        }

        @Override
        boolean isShowHidden() {
            return showHidden;
        }

        @Override
        boolean isAllowNewDirectory() {
            return allowNewDirectory;
        }

        @Override
        boolean isAllowReadOnlyDirectory() {
            return allowReadOnlyDirectory;
        }

        @Override
        public int describeContents() {
            // The parcel holds only strings and booleans and no file descriptors, so there are no
            // special contents to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(initialDirectory);
            dest.writeString(newDirectoryName);
            // The three flags are packed into one array in this order (showHidden,
            // allowNewDirectory, allowReadOnlyDirectory); createFromParcel reads them back by
            // index 0, 1 and 2, so the two orders must stay the same.
            dest.writeBooleanArray(new boolean[]{showHidden, allowNewDirectory, allowReadOnlyDirectory});
        }

        public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel source) {
                String initialDirectory = source.readString();
                String newDirectoryName = source.readString();
                // createBooleanArray reads the length that writeBooleanArray wrote, so flags has
                // exactly the three entries written above, provided the strings are read first, as
                // they were written.
                boolean[] flags = source.createBooleanArray();
                return new Config(initialDirectory, newDirectoryName, flags[0], flags[1], flags[2]);
            }

            @Override
            public Config[] newArray(int size) {
                // Lets Android allocate typed arrays when it unparcels arrays of Config.
                return new Config[size];
            }
        };
    }
}
