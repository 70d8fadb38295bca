/*
 * On click, opens PhotoDisplayActivity for the fragment's file and passes its absolute path in the
 * "path" extra.
 */
package app.media.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.s.status.activity.PhotoDisplayActivity;

import java.io.File;

final class PhotoOpenClickListener implements View.OnClickListener {
    final SliderMediaFragment fragment;

    PhotoOpenClickListener(SliderMediaFragment sliderMediaFragment) {
        this.fragment = sliderMediaFragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), PhotoDisplayActivity.class);
        File file = this.fragment.getFile();
        String path = file != null ? file.getAbsolutePath() : null;
        // With no file, the extra is an empty string rather than null.
        if (path == null) {
            path = "";
        }
        intent.putExtra("path", path);
        Activity activity = this.fragment.getActivity();
        // getActivity is null once the fragment is detached, and the click is then ignored.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
