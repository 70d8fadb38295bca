/*
 * Shows social status files in a grid, above a switch that starts or stops a service through the
 * host activity. onViewCreated sets up the grid and the switch. onActivityCreated then clears the
 * shared reloadOnResume flag and loads files through refreshAdapter. refreshAdapter keeps one
 * ShareImagesAdapter and reads files only when storage permission is held. When that permission is
 * missing, the grid is left empty until a later reload. onResume reloads once each time the
 * companion flag has been set, so outside code can ask for a refresh by setting it.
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
import android.widget.Switch
import app.gallery.ShareImagesAdapter
import app.pager.StatusPagerAdapter
import app.storage.StatusFiles
import com.s.status.R
import com.s.status.activity.MainHomeActivity
import java.io.File

class InstaImagesFragment : Fragment() {

    private var recyclerView: RecyclerView? = null;
    private var adapter: ShareImagesAdapter? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insta_images,container,false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The flag is cleared before the first load because that load already reads the current
        // files. A flag set earlier would otherwise cause a second load at the next onResume.
        reloadOnResume = false;
        refreshAdapter()
    }

    public fun setColumns(columns:Int) {
        val layoutManager = GridLayoutManager(activity, columns);
        this.recyclerView?.layoutManager = layoutManager;
        adapter?.notifyDataSetChanged();
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        val editor = prefs.edit();
        // The count is saved under "status_insta_image". commit stores it synchronously.
        editor.putInt("status_insta_image",columns);
        editor.commit();
    }

    public fun getAdapter():ShareImagesAdapter? {
        return adapter;
    }

    public fun reload() {
        refreshAdapter();
        Log.i(logTag,"reloading content");
    }

    private fun loadFiles():List<File> {
        // Without storage access this asks for permission and returns an empty list, so the grid
        // shows nothing until a later reload. The activity must be a MainHomeActivity or the
        // cast throws.
        if (!MainHomeActivity.hasStoragePermission(context)) {
            (activity as MainHomeActivity).requestStoragePermission();
            return ArrayList();
        } else {
            return StatusFiles.loadSocialStatuses(activity);
        }
    }

    private fun refreshAdapter() {
        if(adapter == null) {
            // context!! throws if the fragment is not attached when the adapter is first created.
            adapter = ShareImagesAdapter(context!!)
        }

        val list = loadFiles();
        // The adapter gets its own copy of the list. With no permission, that copy is empty.
        adapter?.setFiles(ArrayList(list));
        recyclerView?.adapter = adapter;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView = view.findViewById(R.id.recyclerImages);
        // The starting column count comes from MainHomeActivity for the social page position.
        val layoutManager = GridLayoutManager(activity, MainHomeActivity.getGridColumns(activity, StatusPagerAdapter.getSocialPosition()));
        this.recyclerView?.layoutManager = layoutManager;

        val switchInsta = view.findViewById<Switch>(R.id.switchInsta);

        var prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // The switch starts from the saved "insta_service_running" value, and is off when that key
        // has never been written.
        switchInsta.isChecked = prefs.getBoolean("insta_service_running",false);
        // The listener holds the switch so it can read the switch's checked state after each
        // click.
        switchInsta.setOnClickListener(InstaSwitchListener(this,switchInsta));
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    public fun clearViewCache() {
        viewCache?.clear();
    }

    private var viewCache: HashMap<Any,Any>?=null;

    public override fun onResume() {
        super.onResume()
        // The flag is reset before reload runs, so a single request triggers only one reload.
        if(reloadOnResume) {
            reloadOnResume=false;
            reload();
        }
    }

    companion object {
        private var sectionNumberKey: String = "section_number";
        private var logTag:String = "StatusImagesFragment";

        @JvmStatic
        fun getSectionNumberKey():String {
            return sectionNumberKey;
        }

        @JvmStatic
        fun newInstance(sectionNumber: Int): InstaImagesFragment {
            val fragment = InstaImagesFragment();
            val args = Bundle()
            args.putInt(getSectionNumberKey(), sectionNumber)
            fragment.arguments = args;
            return fragment
        }

        /**
         * This flag sits in the companion object, so all instances share one value. Any code can
         * set it to true to request a reload on the next onResume.
         */
        var reloadOnResume : Boolean = false;

    }
}
