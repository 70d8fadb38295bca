/*
 * Small storage helpers held by a single Companion instance: turning null or empty text into
 * empty, creating the app's save folders, and formatting times.
 */
package app.storage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class StorageUtils {
    public static final Companion Companion = new Companion();

    /**
     * Static entry points for Kotlin callers, which can't reach the Companion field past the
     * nested class of the same name.
     */
    public static String formatTime(long timeMillis, String dateFormat) {
        return Companion.formatTime(timeMillis, dateFormat);
    }

    public static void ensureDirectories() {
        Companion.ensureDirectories();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String textOrEmpty(String text) {
            if (!(text == null || text.length() == 0)) {
                return text;
            }
            return "";
        }

        public final void ensureDirectories() {
            // mkdirs does nothing for folders that already exist, and its result is ignored;
            // creating socialPath would also create its parent savedPath.
            new File(StatusFiles.savedPath).mkdirs();
            new File(StatusFiles.socialPath).mkdirs();
        }

        public final String formatTime(long timeMillis, String dateFormat) {
            // Locale.US keeps month and day names in English whatever the device language, and
            // Calendar uses the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timeMillis);
            return simpleDateFormat.format(instance.getTime());
        }
    }
}
