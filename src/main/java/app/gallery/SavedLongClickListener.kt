/*
 * A long press outside selection mode starts it and selects the pressed row. During selection mode
 * the press is returned as not consumed.
 */
package app.gallery

import android.view.View
import com.s.status.activity.MainHomeActivity

class SavedLongClickListener(private val adapter: SavedStatusAdapter) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        return if (adapter.isSelectionMode()) {
            false
        } else {
            (adapter.context as MainHomeActivity).showSelectionCount(adapter.selected.size())
            adapter.setSelectionMode(true)
            adapter.toggleSelection(v!!.tag as Int)
            // Redraws every row, so all checkboxes appear and not only the pressed one.
            adapter.notifyDataSetChanged()
            true
        }
    }
}
