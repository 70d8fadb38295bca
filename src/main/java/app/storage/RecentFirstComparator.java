package app.storage;

import java.io.File;
import java.util.Comparator;

/**
 * Ranks files by lastModified, largest value first. Equal values give 0, so a stable sort leaves
 * those files as listed.
 */
final class RecentFirstComparator implements Comparator<File> {
    RecentFirstComparator() {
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
