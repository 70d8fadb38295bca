/*
 * Shows image files in a RecyclerView grid with date labels and supports multi-selection for
 * sharing. All rows share one click listener and one long-click listener. These find their row
 * through the position stored in the view tag and call back into toggleItem. Selection is kept as
 * a sparse map of positions. toggleSelection updates it, redraws the row and reports the count to
 * the hosting MainHomeActivity, and clearSelection resets both the map and the mode.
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
import com.bumptech.glide.Glide
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import app.storage.StorageUtils
import java.io.File

class ImageListAdapter(context : Context?) : RecyclerView.Adapter<ImageListAdapter.ViewHolder>()  {


    private var context: Context? = null
    init {
        this.context = context
    }
    private var files: ArrayList<File>? = ArrayList<File>()
    /**
     * Holds only selected positions, each mapped to true; deselected entries are deleted, so
     * size() is the selection count.
     */
    private var selectedPositions = SparseBooleanArray()
    /**
     * Built once and attached to every row; the row index comes from the tag set in
     * onBindViewHolder.
     */
    private val itemClickListener: View.OnClickListener = ImageClickListener(this,context)
    private val itemLongClickListener: View.OnLongClickListener = ImageLongClickListener(this)


    /**
     * When true, every bound row shows its checkbox and taps toggle selection instead of opening
     * the viewer.
     */
    private var selectionMode:Boolean = false

    override fun getItemCount(): Int {
        return files!!.size
    }

    public fun  setFiles(files:ArrayList<File>?)
    {
        this.files = files
    }

    public fun setSelectionMode(mode:Boolean)
    {
        this.selectionMode = mode
    }

    public  fun getFiles() = files

    public fun  toggleItem(position: Int)
    {
        toggleSelection(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageListAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_images, parent, false)
        return ViewHolder(v)
    }

    /**
     * Holders are recycled, so every visual state (checkbox visibility, checked state, overlay) is
     * set on each bind, in both branches.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files?.get(position) as File

        val dateView = holder.getDateView()
        Glide.with(dateView!!.context).load(File(file.path)).into(holder.getImageView())
        dateView!!.text = StorageUtils.formatTime(file.lastModified(),"dd MMM")
        val chk = holder.getCheckBox()!!
        if (selectionMode) {
            chk.visibility = View.VISIBLE
        } else {
            chk.visibility = View.GONE
        }
        val imageContainer = holder.getContainerView()
        // The tags carry the position so the shared listeners can tell which row fired.
        imageContainer!!.tag = position

        imageContainer.setOnClickListener(itemClickListener)
        imageContainer.setOnLongClickListener(itemLongClickListener)
        chk!!.tag = position
        // SparseBooleanArray.get returns false for absent keys, so unselected rows bind unchecked.
        chk.isChecked = selectedPositions.get(position)
        if (chk.isChecked) holder.getOverlayView()!!.visibility = View.VISIBLE else holder.getOverlayView()!!.visibility = View.GONE
        chk.setOnClickListener(CheckBoxClickListener(this,position,holder))

    }



    /**
     * Looks up the row_images child views once per inflated row, so binds skip findViewById.
     */
    class ViewHolder : RecyclerView.ViewHolder {


        private  var dateView: TextView? = null
        private var imageView: ImageView? = null
        private var checkBox: CheckBox? = null
        private var containerView: FrameLayout? = null
        private var overlayView: View? = null


        fun getCheckBox() = checkBox
        fun getImageView() = imageView!!
        fun getContainerView() = containerView
        fun getDateView()= dateView
        fun getOverlayView() = overlayView

        constructor(itemView: View) : super(itemView) {
            dateView  = itemView!!.findViewById(R.id.txtDate)
            imageView = itemView!!.findViewById(R.id.image)
            containerView = itemView!!.findViewById(R.id.imgContainer)
            checkBox = itemView!!.findViewById(R.id.chk)
            overlayView  = itemView!!.findViewById(R.id.viewOverlay)
        }
    }


    /**
     * Keys come out in ascending position order. With positions 2 and 5 selected, the result is
     * the absolute paths of files[2] and then files[5].
     */
    public fun getSelectedPaths(): ArrayList<String> {
        val selectedFiles = ArrayList<String>()
        for (i in 0..selectedPositions.size() - 1) {
            val position = selectedPositions.keyAt(i)
            files?.get(position)?.absolutePath?.let { selectedFiles.add(it) }
        }
        return selectedFiles
    }



    public fun getSelectedPositions() = selectedPositions
    public fun isSelectionMode() = selectionMode

    /**
     * notifyDataSetChanged rebinds all rows, so checkboxes and overlays disappear along with the
     * mode.
     */
    public fun clearSelection()
    {
        selectedPositions.clear()
        selectionMode = false
        notifyDataSetChanged()
    }

    fun getContext(): Context? {
        return context
    }

    /**
     * At most 90 positions can be selected. A refused add shows a toast, redraws its row unchecked
     * and skips the count update.
     */
    private fun toggleSelection(position: Int) {
        if (selectedPositions.get(position)) {
            selectedPositions.delete(position)
        } else {
            if(selectedPositions.size() >= 90)
            {
                Toast.makeText(context,"Max 90 images will be shared",Toast.LENGTH_SHORT).show()
                notifyItemChanged(position)
                return
            }
            selectedPositions.put(position, true)
        }
        // This cast needs the adapter to have been created with a MainHomeActivity context.
        notifyItemChanged(position)
        (context as MainHomeActivity).showSelectionCount(selectedPositions!!.size())
    }


}
