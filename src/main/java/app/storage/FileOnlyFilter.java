/*
 * Accepts only non-null paths that name existing regular files, which leaves out folders.
 */
package app.storage;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    FileOnlyFilter() {
    }

    public boolean accept(File file) {
        return file != null && file.isFile();
    }
}
