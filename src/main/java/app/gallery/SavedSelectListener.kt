/*
 * A checkbox tap toggles selection for the position that was stored in the checkbox's tag at bind
 * time.
 */
package app.gallery

import android.view.View

class SavedSelectListener(
    private val adapter: SavedStatusAdapter,
    private val position: Int,
    private val holder: SavedStatusAdapter.SavedImageHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.toggleSelection(v!!.tag as Int)
    }
}
