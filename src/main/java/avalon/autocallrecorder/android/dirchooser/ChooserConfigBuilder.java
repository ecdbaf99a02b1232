/*
 * Fluent builder for ChooserConfig: each setter returns the builder so calls can be chained, and
 * build produces the finished configuration.
 */
package avalon.autocallrecorder.android.dirchooser;

public abstract class ChooserConfigBuilder {

    public abstract ChooserConfigBuilder setInitialDirectory(String value);

    public abstract ChooserConfigBuilder setNewDirectoryName(String value);

    public abstract ChooserConfigBuilder setAllowReadOnlyDirectory(boolean value);

    public abstract ChooserConfigBuilder setShowHidden(boolean value);

    public abstract ChooserConfigBuilder setAllowNewDirectory(boolean value);

    public abstract ChooserConfig build();
}
