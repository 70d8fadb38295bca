/*
 * A checkbox tap toggles selection for the position that was stored in the checkbox's tag at bind
 * time.
 */
package app.gallery

import android.view.View

class ShareSelectListener(
    private val adapter: ShareImagesAdapter,
    private val position: Int,
    private val holder: ShareImagesAdapter.ShareImageHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.toggleSelection(v!!.tag as Int)
    }
}
