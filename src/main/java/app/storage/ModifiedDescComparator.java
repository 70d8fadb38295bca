package app.storage;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by lastModified, newest first. A missing file reports 0, so it sorts after every
 * existing file.
 */
final class ModifiedDescComparator implements Comparator<File> {
    ModifiedDescComparator() {
    }

    public int compare(File file, File file2) {
        if (file.lastModified() > file2.lastModified()) {
            return -1;
        }
        if (file.lastModified() < file2.lastModified()) {
            return 1;
        }
        return 0;
    }
}
