/*
 * Shows cached image files in a grid. The view lifecycle sets things up in order: onCreateView
 * inflates the layout, onViewCreated finds the RecyclerView and gives it a GridLayoutManager, and
 * onActivityCreated calls refreshAdapter. refreshAdapter fills one reused ImageListAdapter with
 * the files from StatusFiles.loadImageStatuses and attaches it. reload repeats that step, and
 * setColumns changes the grid width and saves it to default shared preferences.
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
import app.gallery.ImageListAdapter
import app.pager.StatusPagerAdapter
import app.storage.StatusFiles
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import java.io.File

class CachedImagesFragment : Fragment() {

    private var recyclerView: RecyclerView? = null;
    private var adapter: ImageListAdapter? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images,container,false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onViewCreated has run by now, so recyclerView is set and the adapter filled here is
        // attached to it.
        refreshAdapter();
    }

    public fun setColumns(columns:Int) {
        // A new GridLayoutManager replaces the old one. For example, columns = 3 lays the same
        // items out three to a row.
        val layoutManager = GridLayoutManager(activity, columns);
        this.recyclerView?.layoutManager = layoutManager;
        adapter?.notifyDataSetChanged();
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        val editor = prefs.edit();
        // The count is saved under "image". commit writes synchronously, so the value is stored
        // before this returns.
        editor.putInt("image",columns);
        editor.commit();
    }

    private var viewCache: HashMap<Any,Any>?=null;

    public fun loadImages():List<File> {
        return StatusFiles.loadImageStatuses(activity);
    }

    public fun getAdapter():ImageListAdapter? {
        return adapter;
    }

    public fun reload() {
        refreshAdapter();
        Log.i(logTag,"reloading content");
    }

    public fun refreshAdapter() {
        // The adapter is created only once, and later refreshes only replace its file list.
        if(adapter == null) {
            adapter = ImageListAdapter(context);
        }

        val list = loadImages();
        // The loaded list is copied into a new ArrayList, so the adapter holds its own list
        // instance.
        adapter?.setFiles(ArrayList(list));
        // If this runs before onViewCreated, recyclerView is null and the adapter is filled but
        // not attached.
        recyclerView?.adapter = adapter;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView = view.findViewById(R.id.recyclerImages);
        // The starting column count comes from MainHomeActivity for the images page position.
        val layoutManager = GridLayoutManager(activity, MainHomeActivity.getGridColumns(context, StatusPagerAdapter.getImagesPosition()));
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
        fun newInstance(sectionNumber: Int): CachedImagesFragment {
            // The section number goes into the arguments bundle under "section_number". This class
            // never reads it back.
            val fragment = CachedImagesFragment();
            val args = Bundle()
            args.putInt(getSectionNumberKey(), sectionNumber)
            fragment.arguments = args;
            return fragment
        }
    }

}
