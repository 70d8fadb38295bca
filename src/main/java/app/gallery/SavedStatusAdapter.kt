/*
 * Shows status files as thumbnails with a date, a play badge for mp4 files, a selection checkbox
 * and a save-or-delete button, and keeps the set of selected positions. Each row carries its
 * position in view tags, so shared listeners can tell which row they belong to. The checkbox and
 * tap listeners call toggleSelection, which updates the set, redraws that row and reports the
 * count to the host activity. Selection mode decides whether rows show checkboxes or the save
 * button. saveOrDelete copies a row's file into the saved folder, or asks before deleting a copy
 * that is already saved.
 */
package app.gallery

import android.content.Context
import android.graphics.Color
import android.support.v7.app.AlertDialog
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
import app.storage.StatusFiles
import app.storage.StorageUtils
import com.bumptech.glide.Glide
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import java.io.File

/**
 * The context must be a MainHomeActivity, since selection changes cast it to report the count.
 */
class SavedStatusAdapter(val context: Context) :
    RecyclerView.Adapter<SavedStatusAdapter.SavedImageHolder>() {

    /**
     * One listener of each kind serves every row, and each one finds its row through the view's
     * tag.
     */
    private val clickListener = SavedOpenListener(this, context)
    private val longClickListener = SavedLongClickListener(this)

    /**
     * Keys are indices into files. A key is present only while it is selected, because deselection
     * deletes it, so size() gives the selection count.
     */
    internal val selected = SparseBooleanArray()
    private var files: ArrayList<File> = arrayListOf()
    private var selectionMode = false

    fun isSelectionMode(): Boolean {
        return selectionMode
    }

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
    }

    /**
     * Stores the caller's list itself and does not notify, so rows redraw only on a later notify
     * call. saveOrDelete writes into this same list.
     */
    fun setFiles(arrayList: ArrayList<File>) {
        files = arrayList
    }

    /**
     * Returns the live list rather than a copy, and the open listener hands it to the photo
     * viewer.
     */
    fun getFileList(): ArrayList<File> {
        return files
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedImageHolder {
        return SavedImageHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_status_images, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * Takes the text after the last dot and compares it to mp4, ignoring case, so "a/b.MP4" gives
     * "MP4" and true. With no dot, lastIndexOf gives -1, so the whole path is compared.
     */
    fun isVideoFile(path: String): Boolean {
        val extension = path.substring(path.lastIndexOf(".") + 1, path.length)
        return extension.equals("mp4", true);
    }

    /**
     * Every view is set in both branches on each bind, because holders are reused across positions
     * and keep whatever the previous row left.
     */
    override fun onBindViewHolder(holder: SavedImageHolder, position: Int) {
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


        // Tags and listeners are reset on every bind, since a recycled holder would otherwise
        // report its previous position.
        holder.getContainer().tag = position
        holder.getContainer().setOnClickListener(clickListener)
        holder.getContainer().setOnLongClickListener(longClickListener)

        holder.getCheckBox().tag = position
        // The checked state comes from selected, not from the checkbox's own toggle, so a rebind
        // undoes any tap that toggleSelection refused.
        holder.getCheckBox().isChecked = selected.get(position)
        holder.getCheckBox().setOnClickListener(SavedSelectListener(this, position, holder))

        // The overlay follows the checkbox that was just set, so it marks the selected rows.
        if (holder.getCheckBox().isChecked) {
            holder.getOverlay().visibility = View.VISIBLE
        } else {
            holder.getOverlay().visibility = View.GONE
        }

        // In selection mode the save button hides, so rows offer only the checkbox.
        if (selectionMode) {
            holder.getSaveImage().visibility = View.GONE
        } else {
            holder.getSaveImage().visibility = View.VISIBLE
        }

        val fileName = FilenameUtils.getName(file.absolutePath)

        // Already saved copies show a delete button, others a download button
        if (fileName != null && File(StatusFiles.savedPath + File.separator + fileName).exists()) {
            holder.getSaveImage().tag = position
            holder.getSaveImage().setImageResource(R.drawable.ic_rnd_delete)
        } else {
            holder.getSaveImage().tag = position
            holder.getSaveImage().setImageResource(R.drawable.ic_rnd_download)
        }

        // The dot marks files whose name also exists in the statuses folder.
        if (fileName != null && File(StatusFiles.statusesPath + File.separator + fileName).exists()) {
            holder.getDotImage().visibility = View.VISIBLE
        } else {
            holder.getDotImage().visibility = View.GONE
        }

        holder.getSaveImage().setOnClickListener(ViewClickListener(this))
    }

    /**
     * Deselecting always works; with 90 already selected, a new selection is refused and the row
     * redrawn unchecked.
     */
    internal fun toggleSelection(position: Int) {
        if (selected.get(position)) {
            selected.delete(position)
        } else {
            // Sharing is capped at 90 items
            if (selected.size() >= 90) {
                Toast.makeText(context, "Max 90 images will be shared", Toast.LENGTH_SHORT).show()
                notifyItemChanged(position)
                return
            }
            selected.put(position, true)
        }
        // Only the changed row is redrawn, and then the new count goes to the activity.
        notifyItemChanged(position)
        (context as MainHomeActivity).showSelectionCount(selected.size())
    }

    /**
     * Leaves selection mode and redraws all rows, so checkboxes and overlays hide and save buttons
     * come back.
     */
    fun clearSelection() {
        selected.clear()
        selectionMode = false
        notifyDataSetChanged()
    }

    /**
     * SparseBooleanArray keeps its keys ascending, so the paths follow list order. Picking
     * positions 5 and then 2 yields files[2] and then files[5].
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
     * The tag gives the row's position. The existence check matches the one in onBindViewHolder,
     * so a delete icon leads to this dialog and a download icon leads to a copy.
     */
    internal fun saveOrDelete(v: View?) {
        val pos = v!!.tag as Int
        val file = files[pos]

        var fileName = FilenameUtils.getName(file.absolutePath)

        // Already saved: ask before deleting, otherwise copy it into the saved folder
        if (fileName != null && File(StatusFiles.savedPath + File.separator + fileName).exists()) {
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setTitle("Delete")
            dialogBuilder.setMessage("Are you sure you want to delete saved status?")
            dialogBuilder.setPositiveButton("DELETE",
                DeleteReplaceListener(this, file, fileName!!, pos)
            )
            // Cancel has no listener and only closes the dialog. The other two buttons pass the
            // file and its name to their listeners, and the positive button also passes the
            // position.
            dialogBuilder.setNegativeButton("CANCEL", null)
            dialogBuilder.setNeutralButton(
                "DELETE FOREVER",
                DeleteConfirmListener(this, file, fileName!!)
            )
            dialogBuilder.show()
        } else {
            try {
                // The copy keeps the source's file name, which both existence checks rely on to
                // find it in the saved folder.
                FileUtils.copyFileToDirectory(file, File(StatusFiles.savedPath), true)
                val savedFile = File(StatusFiles.savedPath + File.separator + fileName)
                // Gives the copy the source's time, so the date shown for the row stays the same.
                savedFile.setLastModified(file.lastModified())
                // The row now points at the saved copy, so the next bind shows the delete icon and
                // the next tap offers deletion.
                files[pos] = savedFile
                Toast.makeText(context, "Status saved successfully", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(context, "Not able to save status", Toast.LENGTH_SHORT).show()
            }
            // This runs after a failure too, redrawing the row from whatever files now holds.
            notifyItemChanged(pos)
        }
    }

    companion object {
        /**
         * Lets the Java save-button listener reach saveOrDelete.
         */
        @JvmStatic fun onSaveButtonClick(adapter: SavedStatusAdapter, v: View?) = adapter.saveOrDelete(v)
    }

    /**
     * Each row view is looked up once, when the holder is created, so binding does not search the
     * layout again.
     */
    class SavedImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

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
