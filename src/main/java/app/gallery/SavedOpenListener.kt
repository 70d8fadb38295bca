/*
 * A tap on a row toggles its selection in selection mode. Otherwise it opens the adapter's whole
 * file list in the photo viewer at the tapped position.
 */
package app.gallery

import android.content.Context
import android.content.Intent
import android.view.View
import com.s.status.activity.PhotoSlidingActivity

class SavedOpenListener(private val adapter: SavedStatusAdapter, private val activity: Context) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.isSelectionMode()) {
            adapter.toggleSelection(v!!.tag as Int)
        } else {
            PhotoSlidingActivity.setImageList(adapter.getFileList())
            val intent = Intent(activity, PhotoSlidingActivity::class.java)
            // The row's tag holds its adapter position, set when the row was bound.
            intent.putExtra("pos", v!!.tag as Int)
            adapter.context.startActivity(intent)
        }
    }
}
