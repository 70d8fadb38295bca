/*
 * Shows status files as thumbnails for picking items to share, each with a date, an mp4 play badge
 * and a selection checkbox. Each row carries its position in view tags for the tap, long-press and
 * checkbox listeners. The checkbox listener calls toggleSelection, which keeps a set of selected
 * positions capped at 90 and reports the count to the host activity. getSelectedPaths turns that
 * set into file paths in list order.
 */
package app.gallery

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.storage.StorageUtils
import com.bumptech.glide.Glide
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import java.io.File

/**
 * The context must be a MainHomeActivity, because toggleSelection casts it to report the count.
 */
class ShareImagesAdapter(val context: Context) :
    RecyclerView.Adapter<ShareImagesAdapter.ShareImageHolder>() {

    /**
     * Keys are positions in files. A key is present only while that row is selected, so size()
     * gives the count.
     */
    internal val selected = SparseBooleanArray()
    private var files: ArrayList<File> = arrayListOf()
    private var selectionMode = false

    /**
     * A single tap listener and a single long-press listener serve all rows, and each is given
     * this adapter.
     */
    private val clickListener = VideoClickListener(this, context)

    private val longClickListener = VideoLongClickListener(this)

    fun getFiles() = files

    fun isSelectionMode(): Boolean {
        return selectionMode
    }

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
    }

    /**
     * Keeps the caller's list itself and does not notify, so rows redraw only on a later notify
     * call.
     */
    fun setFiles(files: ArrayList<File>) {
        this.files = files
    }

    /**
     * Deselecting always works, even at the cap. With 90 already selected, the next selection is
     * refused and its row redrawn unchecked.
     */
    internal fun toggleSelection(position: Int) {
        if (selected.get(position)) {
            selected.delete(position)
        } else {
            // Sharing is capped at 90 items
            if (selected.size() >= 90) {
                Toast.makeText(context, "Max 90 images will be shared", Toast.LENGTH_SHORT).show()
                // Rebinds the row, so the checkbox, which toggled itself when tapped, is reset
                // from selected.
                notifyItemChanged(position)
                return
            }
            selected.put(position, true)
        }
        notifyItemChanged(position)
        (context as MainHomeActivity).showSelectionCount(selected.size())
    }

    /**
     * Leaves selection mode and rebinds every row, so checkboxes and overlays hide.
     */
    fun clearSelection() {
        selected.clear()
        selectionMode = false
        notifyDataSetChanged()
    }

    /**
     * Keys come back in ascending order, so the paths follow list order, whatever order the rows
     * were picked in.
     */
    fun getSelectedPaths(): ArrayList<String> {
        val paths = arrayListOf<String>()
        for (i in 0 until selected.size()) {
            val file = files.get(selected.keyAt(i))
            paths.add(file.absolutePath)
        }
        return paths
    }

    /**
     * With no dot, lastIndexOf returns -1, so the whole path is compared. "x/clip.Mp4" passes
     * because the comparison ignores case.
     */
    fun isVideoFile(path: String): Boolean {
        val extension = path.substring(path.lastIndexOf(".") + 1, path.length)
        return extension.equals("mp4", true);
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareImageHolder {
        return ShareImageHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_status_images, parent, false)
        )
    }

    /**
     * Every view is set on each bind, because holders are reused and keep the previous row's
     * state.
     */
    override fun onBindViewHolder(holder: ShareImageHolder, position: Int) {
        val file = files[position]
        val context = holder.getDateText().context

        Glide.with(context)
            .load(File(file.path))
            .into(holder.getThumbnail())
        holder.getDateText().text = StorageUtils.formatTime(file.lastModified(), "dd MMM")

        if (selectionMode) {
            holder.getCheckBox().visibility = View.VISIBLE
        } else {
            holder.getCheckBox().visibility = View.GONE
        }

        val path = file.absolutePath
        if (isVideoFile(path)) {
            holder.getPlayImage().setColorFilter(Color.parseColor("#FF4081"))
            holder.getPlayImage().visibility = View.VISIBLE
        } else {
            holder.getPlayImage().visibility = View.GONE
        }

        // The tags let the shared listeners and the checkbox listener find the row they belong to.
        holder.getContainer().tag = position
        holder.getContainer().setOnClickListener(clickListener)
        holder.getContainer().setOnLongClickListener(longClickListener)

        holder.getCheckBox().tag = position
        // The checked state comes from selected, so a refused tap shows as unchecked after the
        // rebind.
        holder.getCheckBox().isChecked = selected.get(position)
        holder.getCheckBox().setOnClickListener(ShareSelectListener(this, position, holder))
        if (holder.getCheckBox().isChecked) {
            holder.getOverlay().visibility = View.VISIBLE
        } else {
            holder.getOverlay().visibility = View.GONE
        }

        // The shared row layout includes a save button and a dot, and this list hides both on
        // every bind.
        holder.getSaveImage().visibility = View.GONE
        holder.getDotImage().visibility = View.GONE
    }

    /**
     * Each row view is looked up once per holder, when the holder is created.
     */
    class ShareImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val dateText = itemView.findViewById(R.id.txtDate) as TextView
        private val thumbnail = itemView.findViewById(R.id.image) as ImageView
        private val container = itemView.findViewById(R.id.imgContainer) as FrameLayout
        private val checkBox = itemView.findViewById(R.id.chk) as CheckBox
        private val saveImage = itemView.findViewById(R.id.imgSave) as ImageView
        private val dotImage = itemView.findViewById(R.id.imgDot) as ImageView
        private val playImage = itemView.findViewById(R.id.imgPlay) as ImageView
        private val overlay = itemView.findViewById(R.id.viewOverlay) as View

        fun getDateText(): TextView {
            return dateText
        }

        fun getThumbnail(): ImageView {
            return thumbnail
        }

        fun getContainer(): FrameLayout {
            return container
        }

        fun getCheckBox(): CheckBox {
            return checkBox
        }

        fun getSaveImage(): ImageView {
            return saveImage
        }

        fun getDotImage(): ImageView {
            return dotImage
        }

        fun getPlayImage(): ImageView {
            return playImage;
        }

        fun getOverlay(): View {
            return overlay
        }
    }
}
