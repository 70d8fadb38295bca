/*
 * Handles a tap on an image row. In selection mode it toggles that row; otherwise it opens
 * PhotoSlidingActivity at the tapped position.
 */
package app.gallery

import android.content.Context
import android.content.Intent
import android.view.View

import com.s.status.activity.PhotoSlidingActivity

internal class SelectClickListener(private val adapter: ImageAdapter, private val context: Context?) : View.OnClickListener {

    override fun onClick(v: View) {
        if (adapter.isSelectionMode) {
            adapter.handleItemClick(v.tag as Int)
        } else {
            // The whole list is handed over through the companion, and only the position travels
            // in the intent under "pos".
            PhotoSlidingActivity.Companion.setImageList(adapter.imageFiles)
            val intent = Intent(context, PhotoSlidingActivity::class.java)
            intent.putExtra("pos", v.tag as Int)
            adapter.context?.startActivity(intent)
        }
    }
}
