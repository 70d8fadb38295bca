/*
 * Shows image files as RecyclerView rows, loading each thumbnail with Glide and labelling it with
 * its last-modified day and month. Selection is kept as row positions in selectedItems. Three
 * listener classes read each row's position from view tags set during binding and send taps back
 * through handleItemClick, which toggles the row and reports the new count to MainHomeActivity.
 * isSelectionMode decides whether checkboxes are shown and whether a tap selects a row or opens
 * the viewer.
 */
package app.gallery

import android.content.Context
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

class ImageAdapter(internal var context: Context?) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    /**
     * When true, every bound row shows its checkbox and taps toggle selection; the long-click
     * listener sets it and clearSelection resets it.
     */
    var isSelectionMode: Boolean = false
    internal var imageFiles: ArrayList<File>? = ArrayList()
    /**
     * Selected positions map to true, and deselected ones are deleted rather than stored as false,
     * so size() is always the selected count.
     */
    internal var selectedItems = SparseBooleanArray()
    private val clickListener: View.OnClickListener
    private val longClickListener: View.OnLongClickListener

    /**
     * One instance of each listener is shared by all rows; it finds the row from the view's tag,
     * not from a captured position.
     */
    init {
        clickListener = SelectClickListener(this, this.context)
        this.longClickListener = SelectLongClickListener(this)
    }

    /**
     * Rebinding every row after the reset hides all checkboxes and overlays at once.
     */
    fun clearSelection() {
        selectedItems.clear()
        isSelectionMode = false
        notifyDataSetChanged()
    }

    internal fun handleItemClick(position: Int) {
        toggleSelection(position)
    }

    /**
     * Only swaps the reference and notifies nothing, so rows change on screen after the caller
     * notifies the adapter; stored selections keep their old positions.
     */
    fun setImageList(list: ArrayList<File>?) {
        imageFiles = list
    }

    override fun getItemCount(): Int {
        return imageFiles?.size!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_images, parent, false)

        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {

        val imageFile = imageFiles?.get(position) as File
        Glide.with(holder.dateText.context)
                .load(File(imageFile.path))
                .into(holder.imageView)
        holder.dateText.text = StorageUtils.formatTime(imageFile.lastModified(), "dd MMM")
        holder.checkBox.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
        // Views are recycled, so the tag must be reset on every bind for the shared listeners to
        // see the current position.
        holder.imageContainer.tag = position
        holder.imageContainer.setOnClickListener(clickListener)
        holder.imageContainer.setOnLongClickListener(longClickListener)
        holder.checkBox.tag = position
        // Check state and overlay are restored from selectedItems on each bind, because a recycled
        // view may still show another row's state.
        holder.checkBox.isChecked = selectedItems.get(position, false)
        if (holder.checkBox.isChecked) {
            holder.overlayView.visibility = View.VISIBLE
        } else {
            holder.overlayView.visibility = View.GONE
        }

        holder.checkBox.setOnClickListener(SelectCheckClickListener(this, position, holder))
    }

    val selectedPaths: ArrayList<String>
        get() {
            val paths = ArrayList<String>()
            // SparseBooleanArray keeps its keys sorted, so paths come out in position order;
            // selections {5, 2} give the paths of files 2 and then 5.
            for (i in 0 until selectedItems.size()) {
                val key = selectedItems.keyAt(i)
                imageFiles?.get(key)?.absolutePath?.let { paths.add(it) }
            }
            return paths
        }

    private fun toggleSelection(position: Int) {
        // Deselecting always succeeds; only adding is limited.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position)
        } else {
            // Once 90 are selected, further additions are refused with a toast, the row is redrawn
            // unchecked and the count is not updated.
            if (selectedItems.size() < 90) {
                selectedItems.put(position, true)
            } else {
                Toast.makeText(context, "Max 90 images will be shared", Toast.LENGTH_SHORT).show()
                notifyItemChanged(position)
                return
            }
        }

        // The context is cast to MainHomeActivity, so any other context throws ClassCastException
        // here.
        notifyItemChanged(position)
        ((context) as MainHomeActivity).showSelectionCount(selectedItems.size())
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val checkBox: CheckBox = itemView.findViewById(R.id.chk)
        val imageView: ImageView = itemView.findViewById(R.id.image)
        val overlayView: View = itemView.findViewById(R.id.viewOverlay)

        val imageContainer: FrameLayout = itemView.findViewById(R.id.imgContainer)
        val dateText: TextView = itemView.findViewById(R.id.txtDate)
    }
}
