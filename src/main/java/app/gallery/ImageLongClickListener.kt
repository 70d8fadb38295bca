/*
 * Long-pressing an image row enters selection mode, selects that row and rebinds all rows so their
 * checkboxes appear.
 */
package app.gallery

import android.view.View
import com.s.status.activity.MainHomeActivity

class ImageLongClickListener : View.OnLongClickListener{
    private val adapter:ImageListAdapter


    constructor(adapter: ImageListAdapter) {
        this.adapter = adapter
    }

    override fun onLongClick(v: View?): Boolean {
        if (adapter.isSelectionMode())
            // When selection mode is already on, the press is left unconsumed and nothing changes.
            return false
        (adapter.getContext() as MainHomeActivity).showSelectionCount(adapter.getSelectedPositions().size())
        adapter.setSelectionMode(true)

        adapter.toggleItem(v!!.tag as Int)
        adapter.notifyDataSetChanged()
        return true
    }


}
