/*
 * Handles taps on ShareImagesAdapter rows. In selection mode a tap toggles that row; otherwise
 * PhotoSlidingActivity opens with the adapter's file list, starting at the tapped index under
 * "pos".
 */
package app.gallery

import android.content.Context
import android.content.Intent
import android.view.View
import com.s.status.activity.PhotoSlidingActivity

class VideoClickListener : View.OnClickListener {

    private val adapter: ShareImagesAdapter
    private val context: Context

    constructor(adapter: ShareImagesAdapter, context: Context) {
        this.adapter = adapter
        this.context = context
    }

    override fun onClick(v: View?) {
        if (adapter.isSelectionMode()) {
            adapter.toggleSelection(v!!.tag as Int)
        } else {
            PhotoSlidingActivity.setImageList(adapter.getFiles())
            val intent = Intent(context, PhotoSlidingActivity::class.java)
            intent.putExtra("pos", v!!.tag as Int)
            // The activity is started from the adapter's context; the context field is used only
            // to build the intent.
            adapter.context.startActivity(intent)
        }
    }




}
