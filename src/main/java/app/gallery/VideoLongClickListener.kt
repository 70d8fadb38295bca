/*
 * Long-pressing a ShareImagesAdapter row turns on selection mode, selects that row and rebinds
 * every row; the adapter's context must be a MainHomeActivity.
 */
package app.gallery

import android.view.View
import com.s.status.activity.MainHomeActivity

class VideoLongClickListener : View.OnLongClickListener {


    private val adapter: ShareImagesAdapter

    constructor(adapter: ShareImagesAdapter) {
        this.adapter = adapter
    }

    override fun onLongClick(v: View?): Boolean {
        if (adapter.isSelectionMode())
            return false
        val activity = adapter.context as MainHomeActivity
        // Shows the count from before the toggle below.
        activity.showSelectionCount(adapter.selected.size())
        adapter.setSelectionMode(true)

        adapter.toggleSelection(v!!.tag as Int)
        adapter.notifyDataSetChanged()
        return true
    }
}
