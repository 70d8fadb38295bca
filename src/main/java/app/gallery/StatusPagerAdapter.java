package app.gallery;

import android.support.v4.app.G;
import android.support.v4.app.l;
import android.support.v4.app.s;

import app.media.fragments.SliderMediaFragment;

import c.a.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StatusPagerAdapter extends G {
    private ArrayList<File> files;

    public StatusPagerAdapter(s fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public final void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * With no list set, the count comes from the fallback list instead.
     */
    public int a() {
        List fileList = this.files;
        if (fileList == null) {
            fileList = a_2.a();
        }
        return fileList.size();
    }

    /**
     * With no list set, the new fragment gets a null file.
     */
    public l c(int i) {
        SliderMediaFragment.Companion companion = SliderMediaFragment.Companion;
        ArrayList fileList = this.files;
        return companion.newInstance(fileList != null ? (File) fileList.get(i) : null);
    }
}
