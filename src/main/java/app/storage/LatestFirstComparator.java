/*
 * Orders files by modification time, newest first. Equal times compare as 0, so a stable sort
 * keeps their listing order.
 */
package app.storage;

import java.io.File;
import java.util.Comparator;

final class LatestFirstComparator implements Comparator<File> {
    LatestFirstComparator() {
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
