/*
 * Shares the current tab's multi-selection from the floating button. The view pager's current page
 * is compared in turn with the status, images, videos and social tab positions that
 * StatusPagerAdapter reports. The matching tab's fragment adapter then supplies its selection mode
 * and its selected paths. Each branch either shows a hint toast or builds one ACTION_SEND_MULTIPLE
 * intent of file URIs and starts it on the activity. No state is kept between clicks, since
 * everything is read again from the activity's pager on each click.
 */
package com.s.status.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.pager.StatusPagerAdapter
import java.io.File
import java.util.ArrayList

/**
 * Handles multiple images share click
 *
 */
class ShareFabClickListener(private val activity: MainHomeActivity) : View.OnClickListener {

    /**
     * The only early return is for an empty selection. Every other case falls through the if/else
     * chain, so at most one branch runs on each click.
     */
    override fun onClick(v: View?) {
        val mainHomeActivity = activity

        // Each branch matches the current page against a tab index from StatusPagerAdapter; with
        // no view pager or no matching tab, the click does nothing.
        if (MainHomeActivity.getViewPager(activity) != null && MainHomeActivity.getViewPager(activity)!!.currentItem == StatusPagerAdapter.getStatusPosition()) {
            // Sharing needs the tab's adapter to be in selection mode; otherwise a toast tells the
            // user to long press.
            if (MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getStatusImagesFragment()?.getAdapter()?.isSelectionMode()!!) {
                // The cast expects the adapter to hand back an ArrayList. The list is only read
                // here, so its order becomes the order of the shared streams.
                val imageList = MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getStatusImagesFragment()?.getAdapter()?.getSelectedPaths() as ArrayList<String>

                // An empty selection shows a toast and returns without starting any activity.
                if (imageList.isEmpty()) {
                    Toast.makeText(mainHomeActivity, "Select images to share", Toast.LENGTH_LONG).show()
                    return
                }

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                // The MIME type is fixed for each tab instead of read from each file, so the
                // status and social tabs always declare images.
                shareIntent.type = "image/*"

                // Each selected path becomes a file URI, in selection order, and duplicates are
                // kept.
                val uris = ArrayList<Uri>()
                for (path in imageList) {
                    uris.add(Uri.fromFile(File(path)))
                }

                // EXTRA_STREAM with an ArrayList of URIs is the form ACTION_SEND_MULTIPLE expects.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                // No chooser is wrapped around this intent, unlike the single-file share, so the
                // system resolves ACTION_SEND_MULTIPLE targets directly.
                activity.startActivity(shareIntent)

            } else {
                Toast.makeText(mainHomeActivity, "Long press on image to share multiple images", Toast.LENGTH_LONG).show()
            }
        } else if (MainHomeActivity.getViewPager(activity) != null && MainHomeActivity.getViewPager(activity)!!.currentItem == StatusPagerAdapter.getImagesPosition()) {
            // The images tab repeats the status branch with the image fragment's adapter; only the
            // source of the selection differs.
            if (MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getImageFragment()?.getAdapter()?.isSelectionMode()!!) {
                val imageList = MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getImageFragment()?.getAdapter()?.getSelectedPaths() as kotlin.collections.ArrayList<String>

                // Each branch checks for emptiness on its own because selection mode can stay on
                // with every item toggled off. A long press followed by a tap on the same row
                // leaves it that way.
                if (imageList.isEmpty()) {
                    Toast.makeText(mainHomeActivity, "Select images to share", Toast.LENGTH_LONG).show()
                    return
                }

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.type = "image/*"

                val uris = ArrayList<Uri>()
                for (path in imageList) {
                    uris.add(Uri.fromFile(File(path)))
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                activity.startActivity(shareIntent)

            } else {
                Toast.makeText(mainHomeActivity, "Long press on image to share multiple images", Toast.LENGTH_LONG).show()
            }
        } else if (MainHomeActivity.getViewPager(activity) != null && MainHomeActivity.getViewPager(activity)!!.currentItem == StatusPagerAdapter.getVideosPosition()) {
            // Videos use the Kotlin property form of the adapter's selection accessors, and they
            // get video-specific toast texts.
            if (MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getVideoFragment()?.getAdapter()?.isSelectionMode!!) {
                val videoList = MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getVideoFragment()?.getAdapter()?.selectedPaths as ArrayList<String>

                if (videoList.isEmpty()) {
                    Toast.makeText(mainHomeActivity, "Select videos to share", Toast.LENGTH_LONG).show()
                    return
                }

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.type = "video/*"

                val uris = ArrayList<Uri>()
                for (path in videoList) {
                    uris.add(Uri.fromFile(File(path)))
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                activity.startActivity(shareIntent)

            } else {
                Toast.makeText(mainHomeActivity, "Long press on video to share multiple videos", Toast.LENGTH_LONG).show()
            }
        } else if (MainHomeActivity.getViewPager(activity) != null && MainHomeActivity.getViewPager(activity)!!.currentItem == StatusPagerAdapter.getSocialPosition()) {
            // The social tab reads the selection from the fragment of saved social-post images and
            // shares it as images.
            if (MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getStatusInstaImageFragment()?.getAdapter()?.isSelectionMode()!!) {
                val imageList = MainHomeActivity.getPagerAdapter(mainHomeActivity)?.getStatusInstaImageFragment()?.getAdapter()?.getSelectedPaths() as kotlin.collections.ArrayList<String>

                if (imageList.isEmpty()) {
                    Toast.makeText(mainHomeActivity, "Select images to share", Toast.LENGTH_LONG).show()
                    return
                }

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                shareIntent.type = "image/*"

                val uris = ArrayList<Uri>()
                for (path in imageList) {
                    uris.add(Uri.fromFile(File(path)))
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                activity.startActivity(shareIntent)

            } else {
                Toast.makeText(mainHomeActivity, "Long press on image to share multiple images", Toast.LENGTH_LONG).show()
            }
        }
    }
}
