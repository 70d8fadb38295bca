/*
 * Feeds a view pager with one SliderMediaFragment per file, taken from a list handed in through
 * setFiles.
 */
package app.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.media.fragments.SliderMediaFragment;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<File> files;

    public PhotoPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public final void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * A list that has not been set yet counts as empty, so the pager has no pages to build.
     */
    public int getCount() {
        List fileList = this.files;
        if (fileList == null) {
            fileList = CollectionsKt.emptyList();
        }
        return fileList.size();
    }

    public Fragment getItem(int i) {
        // Builds a fresh fragment for the file at position i, which must be below getCount.
        return SliderMediaFragment.newInstance(this.files != null ? this.files.get(i) : null);
    }
}
