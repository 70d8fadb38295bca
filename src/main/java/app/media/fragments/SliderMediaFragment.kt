/*
 * Shows one media file as a full page. newInstance stores the file in a plain field, not in the
 * arguments bundle. onViewCreated finds the zoomable image view and the video container, and shows
 * the file's modified date. onActivityCreated then chooses the display by file extension. For
 * "mp4", Glide loads the file into the container's first child and the second child becomes a
 * tinted, clickable button. Any other extension shows the file in the SubsamplingScaleImageView
 * with zoom enabled. The two views are toggled between VISIBLE and GONE, so only one of them shows
 * at a time.
 */
package app.media.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.storage.StorageUtils
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.s.status.R
import java.io.File

class SliderMediaFragment : Fragment() {

    private var imageView : SubsamplingScaleImageView? = null;
    private var containerVideo:RelativeLayout? = null;

    private var file: File? = null;

    private var viewCache: HashMap<Any,Any>?=null;

    public fun setFile(file: File?) {
        this.file = file;
    }

    public fun getFile(): File? {
        return file;
    }

    public fun getFileExtension(filePath:String?): String? {
        // The extension is the text after the last dot. For example, "/x/a.mp4" gives "mp4". With
        // no dot, lastIndexOf returns -1, so the start is 0 and the whole path is returned. A null
        // path gives null.
        val extension = filePath?.substring(filePath.lastIndexOf(".")+1,filePath.length)
        return extension;
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val outfpath = file?.absolutePath;
        // A null file becomes "", which yields an empty extension and takes the image branch.
        val extension = getFileExtension(outfpath ?: "");



        // The comparison ignores case, so "MP4" also counts as video.
        if(extension.equals("mp4",true)) {
            // The container's first child must be an ImageView or the cast throws.
            Glide.with(this).load(File(file?.absolutePath)).into(containerVideo?.getChildAt(0) as ImageView);
            imageView?.setVisibility(View.GONE);
            containerVideo?.setVisibility(View.VISIBLE);

            (containerVideo?.getChildAt(1) as ImageView).setColorFilter(this.containerVideo!!.getContext().getResources().getColor(R.color.colorAccent));
            // The click handler gets this fragment so it can reach the file.
            containerVideo?.getChildAt(1)?.setOnClickListener(
                    PhotoOpenClickListener(this)
            );
        }
        else {
            // Zoom is allowed up to 10 times the scale the view computes.
            imageView?.setMaxScale(10.0f);
            imageView?.setZoomEnabled(true);
            // The absolute path is passed as the image source; an empty string is used when the
            // file is null.
            imageView?.setImage(ImageSource.uri(outfpath ?: ""));
            imageView?.setVisibility(View.VISIBLE);
            containerVideo?.setVisibility(View.GONE);
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_slider_image_video,container,false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.imageView = view.findViewById<View>(R.id.imageView) as SubsamplingScaleImageView;
        this.containerVideo=view.findViewById(R.id.containerVideo);

        var txtDate = view.findViewById<TextView>(R.id.txtDate);
        if(file!=null) {
            // The date label is set only when a file exists; otherwise it keeps its text from the
            // layout.
            txtDate.setText(StorageUtils.formatTime(this.file!!.lastModified(),"dd MMM"));
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    public fun clearViewCache() {
        viewCache?.clear();
    }

    companion object {
        @JvmStatic
        fun newInstance(file: File?): SliderMediaFragment {
            val fragment = SliderMediaFragment();
            fragment.setFile(file);
            return fragment
        }
    }

}
