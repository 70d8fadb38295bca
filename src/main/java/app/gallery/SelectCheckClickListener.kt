/*
 * Sends a checkbox tap to the adapter as a selection toggle, using the row position stored in the
 * view's tag.
 */
package app.gallery

import android.view.View

internal class SelectCheckClickListener(private val adapter: ImageAdapter, private val position: Int, private val holder: ImageAdapter.ImageViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.handleItemClick(v.tag as Int)
    }
}
