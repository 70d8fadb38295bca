/*
 * Gathers status media files from fixed folders on external storage, sorts them newest first, and
 * deletes old ones according to user settings. Every loader checks storage permission first, asks
 * for it through MainHomeActivity when it can, and returns an empty list without it.
 * loadSavedStatuses merges the saved folder with the statuses folder, and autoDeleteOldStatuses
 * reuses the loaders to find the files it may delete.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.s.status.R;
import com.s.status.activity.MainHomeActivity;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class StatusFiles {
    /**
     * The folder paths are built once, when the class loads, from the external storage root;
     * savedPath is the parent of socialPath.
     */
    private static final String imagesPath = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images");
    private static final String videosPath = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video");
    public static final String savedPath = (Environment.getExternalStorageDirectory().getPath() + "/MyStatus");
    public static final String statusesPath = (Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
    public static final String socialPath = (Environment.getExternalStorageDirectory().getPath() + "/MyStatus/Social");

    /**
     * listFiles returns null when the folder is missing or can't be read, so every caller checks
     * for null. The filter keeps regular files only, so subfolders such as Social under savedPath
     * are left out.
     */
    private static File[] listFilesIn(String dirPath) {
        return new File(dirPath).listFiles(new FileOnlyFilter());
    }

    public static ArrayList<File> loadSocialStatuses(Context context) {
        if (!MainHomeActivity.Companion.hasStoragePermission(context)) {
            if (context instanceof MainHomeActivity) {
                ((MainHomeActivity) context).requestStoragePermission();
            }
            return new ArrayList();
        }
        File[] filesArray = listFilesIn(socialPath);
        ArrayList<File> allFiles = new ArrayList(1);
        if (filesArray != null && filesArray.length > 0) {
            allFiles.addAll(Arrays.asList(filesArray));
        }
        Collections.sort(allFiles, new LatestFirstComparator());
        return allFiles;
    }

    /**
     * Returns saved copies plus statuses not yet saved, one entry per file name, and the saved
     * copy wins a name clash. Example: saved a.jpg with statuses a.jpg and b.mp4 gives saved a.jpg
     * and statuses b.mp4, then sorted newest first.
     */
    public static ArrayList<File> loadSavedStatuses(Context context) {
        if (!MainHomeActivity.Companion.hasStoragePermission(context)) {
            if (context instanceof MainHomeActivity) {
                ((MainHomeActivity) context).requestStoragePermission();
            }
            return new ArrayList();
        }
        File[] savedArray = listFilesIn(savedPath);
        File[] realArray = listFilesIn(statusesPath);
        ArrayList<File> savedFiles = new ArrayList();
        if (savedArray != null && savedArray.length > 0) {
            savedFiles.addAll(Arrays.asList(savedArray));
        }
        ArrayList<File> realFiles = new ArrayList();
        if (realArray != null && realArray.length > 0) {
            realFiles.addAll(Arrays.asList(realArray));
        }
        // Drop statuses that already have a saved copy with the same name
        for (File savedFile : savedFiles) {
            // At most one status is removed per saved file, because names within one folder are
            // unique and the first match is the only match.
            File duplicateStatus = null;
            String key = FilenameUtils.getName(savedFile.getAbsolutePath());
            Iterator it = realFiles.iterator();
            while (it.hasNext()) {
                File realFile = (File) it.next();
                if (FilenameUtils.getName(realFile.getAbsolutePath()).equals(key)) {
                    duplicateStatus = realFile;
                    break;
                }
            }
            if (duplicateStatus != null) {
                realFiles.remove(duplicateStatus);
            }
        }
        savedFiles.addAll(realFiles);
        Collections.sort(savedFiles, new NewestFirstComparator());
        return savedFiles;
    }

    public static ArrayList<File> loadVideoStatuses(Context context) {
        if (!MainHomeActivity.Companion.hasStoragePermission(context)) {
            if (context instanceof MainHomeActivity) {
                ((MainHomeActivity) context).requestStoragePermission();
            }
            return new ArrayList();
        }
        File[] filesArray = listFilesIn(videosPath);
        ArrayList<File> allFiles = new ArrayList(1);
        if (filesArray != null && filesArray.length > 0) {
            allFiles.addAll(Arrays.asList(filesArray));
        }
        Collections.sort(allFiles, new RecentFirstComparator());
        return allFiles;
    }

    /**
     * Each setting is read as a string with default "0", which turns that kind of clean-up off.
     * Any other value is passed to deleteIfOlderThan for each file; a value that matches none of
     * its codes deletes nothing.
     */
    public static void autoDeleteOldStatuses(Context context) {
        if (context != null) {
            String statusAutoDeleteInt = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getResources().getString(R.string.status_auto), "0");
            String imageAutoDeleteInt = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getResources().getString(R.string.image_auto), "0");
            String videoAutoDeleteInt = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getResources().getString(R.string.video_auto), "0");
            String statusAutoDelete = StorageUtils.Companion.textOrEmpty(statusAutoDeleteInt);
            String imageAutoDelete = StorageUtils.Companion.textOrEmpty(imageAutoDeleteInt);
            String videoAutoDelete = StorageUtils.Companion.textOrEmpty(videoAutoDeleteInt);
            if (!statusAutoDelete.equals("0")) {
                // The saved list also holds unsaved statuses from the statuses folder, so this
                // setting can delete those too.
                Iterator it = loadSavedStatuses(context).iterator();
                while (it.hasNext()) {
                    deleteIfOlderThan(statusAutoDelete, (File) it.next());
                }
            }
            if (!imageAutoDelete.equals("0")) {
                Iterator it2 = loadImageStatuses(context).iterator();
                while (it2.hasNext()) {
                    deleteIfOlderThan(imageAutoDelete, (File) it2.next());
                }
            }
            if (!videoAutoDelete.equals("0")) {
                Iterator it3 = loadVideoStatuses(context).iterator();
                while (it3.hasNext()) {
                    deleteIfOlderThan(videoAutoDelete, (File) it3.next());
                }
            }
        }
    }

    /**
     * Follows the same steps as the other single-folder loaders: a permission check, then the
     * regular files of one folder, newest first.
     */
    public static ArrayList<File> loadImageStatuses(Context context) {
        if (!MainHomeActivity.Companion.hasStoragePermission(context)) {
            if (context instanceof MainHomeActivity) {
                ((MainHomeActivity) context).requestStoragePermission();
            }
            return new ArrayList();
        }
        File[] filesArray = listFilesIn(imagesPath);
        ArrayList<File> allFiles = new ArrayList(1);
        if (filesArray != null && filesArray.length > 0) {
            allFiles.addAll(Arrays.asList(filesArray));
        }
        Collections.sort(allFiles, new ModifiedDescComparator());
        return allFiles;
    }

    // Type codes: 1 = one day, 2 = one week, 3 = 15 days, 4 = 30 days, 5 = 90 days
    private static void deleteIfOlderThan(String type, File file) {
        // Age is now minus lastModified in milliseconds, and a file is deleted only when it is
        // strictly older than the limit. Example: type "1" with a file changed 30 hours ago gives
        // 108000000 > 86400000, so it goes; at exactly 86400000 it stays.
        if (type.equals("1")) {
            if (System.currentTimeMillis() - file.lastModified() > 86400000) {
                file.delete();
            }
        } else if (type.equals("2")) {
            if (System.currentTimeMillis() - file.lastModified() > 604800000) {
                file.delete();
            }
        } else if (type.equals("3")) {
            if (System.currentTimeMillis() - file.lastModified() > 1296000000) {
                file.delete();
            }
        } else if (type.equals("4")) {
            // Limits of 30 days and more exceed the int range, so they are long literals;
            // 2592000000 is 30 × 86400000.
            if (System.currentTimeMillis() - file.lastModified() > 2592000000L) {
                file.delete();
            }
        } else if (type.equals("5") && System.currentTimeMillis() - file.lastModified() > 7776000000L) {
            file.delete();
        }
    }
}
