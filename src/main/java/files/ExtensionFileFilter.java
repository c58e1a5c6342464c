package files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A {@link FilenameFilter} that accepts names beginning with a given prefix followed by a dot.
 */
public final class ExtensionFileFilter implements FilenameFilter {

    public final String mPrefix;

    public ExtensionFileFilter(String prefix) {
        mPrefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(mPrefix + ".");
    }

}
