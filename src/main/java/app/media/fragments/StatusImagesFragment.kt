/*
 * Shows saved status files in a grid. onViewCreated sets up the RecyclerView with a
 * GridLayoutManager. onActivityCreated then calls refreshAdapter, which keeps one
 * SavedStatusAdapter and fills it with files from StatusFiles.loadSavedStatuses. Files are read
 * only when storage permission is held; without it, permission is requested and the grid shows an
 * empty list. reload repeats the refresh, and setColumns resizes the grid and saves the count to
 * default shared preferences. loadAsync hands this fragment to a SaveStatusTask and executes it.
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
import app.gallery.SavedStatusAdapter
import app.pager.StatusPagerAdapter
import app.storage.StatusFiles
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import java.io.File

class StatusImagesFragment : Fragment() {

    private var recyclerView: RecyclerView? = null;
    private var adapter: SavedStatusAdapter? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images,container,false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view exists by now, so refreshAdapter can attach the adapter to recyclerView.
        refreshAdapter();
    }

    public fun setColumns(columns:Int) {
        // Replacing the layout manager changes how many cells fit in each row. For example, 4 puts
        // four files per row.
        val layoutManager = GridLayoutManager(activity, columns);
        this.recyclerView?.layoutManager = layoutManager;
        adapter?.notifyDataSetChanged();
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        val editor = prefs.edit();
        // The count is saved under "status_image". commit stores it synchronously.
        editor.putInt("status_image",columns);
        editor.commit();
    }

    private var viewCache: HashMap<Any,Any>?=null;

    public fun getAdapter():SavedStatusAdapter? {
        return adapter;
    }

    public fun reload() {
        refreshAdapter();
        Log.i(logTag,"reloading content");
    }


    public fun loadAsync() {
        // A new task is made on every call, and it gets a reference to this fragment.
        val saveStatusTask = SaveStatusTask(this);
        saveStatusTask.execute();
    }

    private fun loadFiles():List<File> {
        // Without storage access this asks for permission and returns an empty list, so the grid
        // stays empty until a later reload. The activity must be a MainHomeActivity or the
        // cast throws.
        if (!MainHomeActivity.hasStoragePermission(context)) {
            (activity as MainHomeActivity).requestStoragePermission();
            return ArrayList();
        } else {
            return StatusFiles.loadSavedStatuses(activity);
        }
    }


    private fun refreshAdapter() {
        if(adapter == null) {
            // context!! throws if this runs while the fragment is detached. The adapter is then
            // reused for every later refresh.
            adapter = SavedStatusAdapter(context!!)
        }

        val list = loadFiles();
        // The adapter receives its own ArrayList copy of the loaded files.
        adapter?.setFiles(ArrayList(list));
        // Before onViewCreated, recyclerView is null and this assignment is skipped.
        recyclerView?.adapter = adapter;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView = view.findViewById(R.id.recyclerImages);
        // The starting column count comes from MainHomeActivity for the status page position.
        val layoutManager = GridLayoutManager(activity, MainHomeActivity.getGridColumns(activity, StatusPagerAdapter.getStatusPosition()));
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
        private var logTag:String = "StatusImagesFragment";

        @JvmStatic
        fun getSectionNumberKey():String {
            return sectionNumberKey;
        }

        @JvmStatic
        fun newInstance(sectionNumber: Int): StatusImagesFragment {
            val fragment = StatusImagesFragment();
            val args = Bundle()
            args.putInt(getSectionNumberKey(), sectionNumber)
            fragment.arguments = args;
            return fragment
        }
    }

}
