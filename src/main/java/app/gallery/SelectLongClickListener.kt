/*
 * A long press outside selection mode enters selection mode, selects the pressed row and rebinds
 * every row so checkboxes appear.
 */
package app.gallery

import android.view.View

import com.s.status.activity.MainHomeActivity

internal class SelectLongClickListener(private val adapter: ImageAdapter) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // The count shown first is taken before this row is added; handleItemClick then reports
        // the updated count.
        if (!adapter.isSelectionMode) {
            ((adapter.context as MainHomeActivity).showSelectionCount(adapter.selectedItems.size()))
            adapter.isSelectionMode = true
            adapter.handleItemClick(v.tag as Int)
            adapter.notifyDataSetChanged()
            return true
        }
        // In selection mode the long press is left unconsumed.
        return false
    }
}
