/*
 * Handles taps on image rows. In selection mode a tap toggles that row; otherwise it opens
 * PhotoSlidingActivity at the tapped image. All rows share one instance, so the row comes from the
 * view's tag.
 */
package app.gallery

import android.content.Context
import android.content.Intent
import android.view.View
import com.s.status.activity.PhotoSlidingActivity
import java.io.File

class ImageClickListener : View.OnClickListener{
    private val adapter : ImageListAdapter
    private val context : Context?

    constructor(adapter: ImageListAdapter, context: Context?) {
        this.adapter = adapter
        this.context = context
    }

    override fun onClick(v: View?) {
        if (adapter.isSelectionMode()) {
            adapter.toggleItem(v!!.tag as Int)
        }
        else{
            var files = adapter.getFiles()
            var selectedFile:File = files?.get(v!!.tag as Int) as File
            // The list is passed through the activity's static setter; the intent carries only the
            // index, under "pos".
            PhotoSlidingActivity.setImageList(adapter.getFiles())
            var intent: Intent = Intent(context, PhotoSlidingActivity::class.java)
            intent.putExtra("pos", v.tag as Int)
            adapter.getContext()?.startActivity(intent)
        }
    }

}
