/*
 * Shows video status files in a grid. onViewCreated sets up a GridLayoutManager using the column
 * count for the videos page. onActivityCreated then calls refreshAdapter, which creates one
 * ImageAdapter on first use and passes it the files from StatusFiles.loadVideoStatuses. reload
 * runs that same refresh again. setColumns swaps in a new GridLayoutManager and saves the column
 * count to default shared preferences.
 */
package app.media.fragments

import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.gallery.ImageAdapter
import app.pager.StatusPagerAdapter
import app.storage.StatusFiles
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import java.io.File

class VideoFragment : Fragment() {

    private var recyclerView: RecyclerView? = null;
    private var adapter: ImageAdapter? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images,container,false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view has been created, so the adapter filled here is attached to recyclerView.
        refreshAdapter();
    }

    public fun setColumns(columns:Int) {
        // For example, columns = 2 shows two videos per row after the layout manager is replaced.
        val layoutManager = GridLayoutManager(activity, columns);
        this.recyclerView?.layoutManager = layoutManager;
        adapter?.notifyDataSetChanged();
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        val editor = prefs.edit();
        // The count is saved under "video". commit stores it synchronously.
        editor.putInt("video",columns);
        editor.commit();
    }

    private var viewCache: HashMap<Any,Any>?=null;

    public fun loadFiles():List<File> {
        // The files are read directly, with no storage permission check in this class.
        return StatusFiles.loadVideoStatuses(activity)
    }

    public fun getAdapter():ImageAdapter? {
        return adapter;
    }

    public fun reload() {
        refreshAdapter();
        Log.i(logTag,"reloading content");
    }

    public fun refreshAdapter() {
        // The adapter is created once, and each refresh only replaces its list.
        if(adapter == null) {
            adapter = ImageAdapter(context)
        }

        val list = loadFiles();
        // The adapter receives a new ArrayList holding the loaded files.
        adapter?.setImageList(ArrayList(list));
        // This has no effect until onViewCreated has set recyclerView.
        recyclerView?.adapter = adapter;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView = view.findViewById(R.id.recyclerImages);
        // The initial column count comes from MainHomeActivity for the videos page position.
        val layoutManager = GridLayoutManager(activity, MainHomeActivity.getGridColumns(activity, StatusPagerAdapter.getVideosPosition()));
        this.recyclerView?.layoutManager = layoutManager;
    }


    public override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    public fun clearViewCache() {
        viewCache?.clear();
    }

    companion object {
        private var sectionNumberKey: String = "section_number";
        private var logTag:String = "ImageFragment";

        @JvmStatic
        fun getSectionNumberKey():String {
            return sectionNumberKey;
        }

        @JvmStatic
        fun newInstance(sectionNumber: Int): VideoFragment {
            // The section number is put in the arguments bundle under "section_number" and is not
            // read in this class.
            val fragment = VideoFragment();
            val args = Bundle()
            args.putInt(getSectionNumberKey(), sectionNumber)
            fragment.arguments = args;
            return fragment
        }
    }

}
