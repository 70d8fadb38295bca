/*
 * Runs the main screen, where a ViewPager holds the status, images, videos and social pages whose
 * positions StatusPagerAdapter reports. Each page's fragment has an adapter with a selection mode.
 * Share, delete, clear and grid-size actions all compare `viewPager.currentItem` with those
 * positions and route to the current page's fragment. The "N selected" bar lives in the shared
 * `snackbar` field, which showSelectionCount, dismissSnackbar and clearSelection all read and
 * reset. Deletion runs deleteSelected, then a confirm dialog, then deleteFiles, which clears the
 * selection, reloads the page and reports the result. Storage permission is requested in onStart
 * with request code 1, and the companion exposes private members to the Java listener classes.
 */
package com.s.status.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.Snackbar
import android.support.design.widget.TabLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.pager.StatusPagerAdapter
import app.storage.StorageUtils
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.s.status.R
import com.s.status.service.DelFileService
import com.s.status.service.SocialService
import com.s.status.supportfirebase.FirebaseSupportHelper
import java.io.File

class MainHomeActivity : AppCompatActivity() {

    /**
     * Replaced by a new instance each time loadInterstitialAd finds no loaded ad, so it always
     * refers to the newest request.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Created once in onCreate. Every per-page method gets its fragments through it, so calls made
     * before onCreate find it null and do nothing.
     */
    private var pagerAdapter: StatusPagerAdapter? = null
    private var viewPager: ViewPager? = null
    private var fab: FloatingActionButton? = null
    private var fabMenu: FloatingActionsMenu? = null
    private var cancelView: TextView? = null
    private var selectedCountView: TextView? = null
    private var selectionLayout: RelativeLayout? = null
    /**
     * Holds the indefinite "N selected" bar. It is set back to null on dismissal so that the next
     * showSelectionCount builds a fresh bar.
     */
    private var snackbar: Snackbar? = null
    /**
     * Set by the first back press outside selection mode. This class never sets it back to false,
     * so from then on the next such press leaves the screen.
     */
    private var backPressedOnce = false
    /**
     * Kept from onCreateOptionsMenu so the save-all item can be shown or hidden when the page
     * changes.
     */
    private var optionsMenu: Menu? = null

    /**
     * Reports the selection mode of the current page's adapter. The video adapter exposes
     * `isSelectionMode` as a property, not a method. If a fragment or adapter is missing, the `!!`
     * throws, and the catch turns that into false. A current item that matches no known position
     * also gives false.
     */
    private fun isSelectionMode(): Boolean {
        try {
            if (viewPager?.currentItem == StatusPagerAdapter.getStatusPosition()) {
                return pagerAdapter?.getStatusImagesFragment()?.getAdapter()?.isSelectionMode()!!
            }
            if (viewPager?.currentItem == StatusPagerAdapter.getImagesPosition()) {
                return pagerAdapter?.getImageFragment()?.getAdapter()?.isSelectionMode()!!
            }
            if (viewPager?.currentItem == StatusPagerAdapter.getVideosPosition()) {
                return pagerAdapter?.getVideoFragment()?.getAdapter()?.isSelectionMode!!
            }
            // The `&&` short-circuits: on any position other than the social page, false is
            // returned without touching that fragment.
            return viewPager?.currentItem == StatusPagerAdapter.getSocialPosition() && pagerAdapter?.getStatusInstaImageFragment()?.getAdapter()?.isSelectionMode()!!

        } catch (e: Exception) {
        }

        return false
    }


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
        // Constructed only for its side effects, since the instance is not kept.
        FirebaseSupportHelper(this)

        val fm = supportFragmentManager
        // The adapter is built before the pager is looked up, so setAdapter below gets a non-null
        // adapter.
        pagerAdapter = StatusPagerAdapter(fm)

        selectedCountView = findViewById(R.id.txtSelectedCount) as TextView
        cancelView = findViewById(R.id.txtCancel) as TextView
        selectionLayout = findViewById(R.id.relativeSelection) as RelativeLayout

        viewPager = findViewById(R.id.container) as ViewPager
        viewPager?.setAdapter(pagerAdapter)
        // The listener receives this activity so it can reach the members that the companion
        // accessors expose.
        viewPager?.addOnPageChangeListener(MainPageChangeListener(this))

        // When the launching intent carries "insta" = true, the runnable is posted to the pager's
        // message queue. It therefore runs after the current UI-thread work, once the adapter and
        // tabs are attached.
        if (intent != null && intent.getBooleanExtra("insta", false)) {
            viewPager?.post(SelectPageRunnable(this))
        }

        val tabLayout = findViewById(R.id.tabs) as TabLayout
        // This has to come after setAdapter, because the TabLayout builds its tabs from the
        // pager's adapter.
        tabLayout.setupWithViewPager(viewPager)


        fab = findViewById(R.id.fab) as FloatingActionButton
        // The design-library button takes the share listener and also serves as the anchor view
        // for every Snackbar in this class.
        fab?.setOnClickListener(ShareFabClickListener(this))

        fabMenu = findViewById(R.id.actionFabMenu) as FloatingActionsMenu
        // The full name is needed because the imported design FloatingActionButton already uses
        // the simple name.
        val actionShare = findViewById(R.id.actionShare) as com.getbase.floatingactionbutton.FloatingActionButton
        val actionDelete = findViewById(R.id.actionDelete) as com.getbase.floatingactionbutton.FloatingActionButton

        actionShare.setOnClickListener(MenuActionClickListener(this))
        actionDelete.setOnClickListener(MenuItemClickListener(this))

        // The first load passes showOnLoad = false, so the ad is only prepared here. The flag goes
        // into AdLoadedListener.
        loadInterstitialAd(false)

        if (intent != null) {
            val type = intent.getStringExtra("type")
            val pageUrl = intent.getStringExtra("page_url")

            // Only type "1" with a non-empty page_url acts. For example, type "1" with no page_url
            // gives "" of length 0, so nothing opens. Any other type is ignored. The viewer is
            // started on top of the fully built main screen.
            if (type != null) {
                when (type) {
                    "1"
                    -> if ((pageUrl ?: "").length > 0) {
                        val uri = Uri.parse(pageUrl)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
        }
        // Restarts SocialService on launch when the flag written by setInstaServiceRunning says it
        // was left on.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (sharedPreferences.getBoolean("insta_service_running", false)) {
            startService(Intent(this, SocialService::class.java))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The reference is stored before inflation. The item only exists after inflate, so
        // updateSaveAllMenu cannot find it before this call completes.
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Every page follows the same three-way check. Outside selection mode, a long-press hint is
     * shown. With an empty selection, a "select" toast is shown. Otherwise the paths go to
     * confirmDelete. The cast expects the adapter's selected paths to be an ArrayList<String>. The
     * video adapter exposes `selectedPaths` as a property.
     */
    private fun deleteSelected() {
        if (viewPager?.currentItem == StatusPagerAdapter.getStatusPosition()) {
            val imagesFragment = pagerAdapter?.getStatusImagesFragment()
            if (imagesFragment?.getAdapter()?.isSelectionMode()!!) {
                val selectedImagePaths = imagesFragment?.getAdapter()?.getSelectedPaths() as ArrayList<String>
                if (selectedImagePaths.isEmpty()) {
                    Toast.makeText(this, "Select images to delete", Toast.LENGTH_LONG).show()
                } else {
                    confirmDelete(selectedImagePaths)
                }
            } else {
                Toast.makeText(this, "Long press on image to delete", Toast.LENGTH_LONG).show()
            }

        } else if (viewPager?.currentItem == StatusPagerAdapter.getImagesPosition()) {
            val imagesFragment = pagerAdapter?.getImageFragment()
            if (imagesFragment?.getAdapter()?.isSelectionMode()!!) {

                val selectedImages = imagesFragment?.getAdapter()?.getSelectedPaths() as ArrayList<String>
                if (selectedImages.isEmpty()) {
                    Toast.makeText(this, "Select images to delete", Toast.LENGTH_LONG).show()
                } else {
                    confirmDelete(selectedImages)
                }
            } else {
                Toast.makeText(this, "Long press on image to delete", Toast.LENGTH_LONG).show()
            }

        } else if (viewPager?.currentItem == StatusPagerAdapter.getVideosPosition()) {
            val videoFragment = pagerAdapter?.getVideoFragment()
            if (videoFragment?.getAdapter()?.isSelectionMode!!) {
                val selectedVideoPaths = videoFragment?.getAdapter()?.selectedPaths as ArrayList<String>
                if (selectedVideoPaths.isEmpty()) {
                    Toast.makeText(this, "Select videos to delete", Toast.LENGTH_LONG).show()
                } else {
                    confirmDelete(selectedVideoPaths)
                }

            } else {
                Toast.makeText(this, "Long press on video to delete", Toast.LENGTH_LONG).show()
            }

        } else if (viewPager?.currentItem == StatusPagerAdapter.getSocialPosition()) {

            val imageFragment = pagerAdapter?.getStatusInstaImageFragment()
            if (imageFragment?.getAdapter()?.isSelectionMode()!!) {

                val selectedImages = imageFragment?.getAdapter()?.getSelectedPaths() as ArrayList<String>
                if (selectedImages.isEmpty()) {
                    Toast.makeText(this, "Select images to delete", Toast.LENGTH_LONG).show()
                } else {
                    confirmDelete(selectedImages)
                }
            } else {
                Toast.makeText(this, "Long press on media to delete", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The reference is cleared only when the bar is visible. A bar that exists but is not shown
     * keeps its reference, which clearSelection then handles.
     */
    private fun dismissSnackbar() {
        if (snackbar != null && snackbar!!.isShown) {
            snackbar!!.dismiss()
            snackbar = null
        }
    }

    /**
     * This and loadInterstitialAd call each other only on opposite results of the same `isLoaded`
     * check, so they never loop. `interstitialAd` must be non-null here, which the first
     * loadInterstitialAd call in onCreate ensures.
     */
    private fun showInterstitialAd() {
        if (interstitialAd!!.isLoaded) {
            interstitialAd!!.show()
        } else {
            loadInterstitialAd(true)
        }
    }

    /**
     * Reloads only the current page's fragment. The other pages keep their listings until they are
     * reloaded on their own, for example after a permission grant.
     */
    private fun refreshFragments() {
        if (viewPager?.currentItem == StatusPagerAdapter.getStatusPosition()) {
            val imagesFragment = pagerAdapter?.getStatusImagesFragment()
            imagesFragment?.reload()
        } else if (viewPager?.currentItem == StatusPagerAdapter.getImagesPosition()) {

            val imagesFragment = pagerAdapter?.getImageFragment()
            imagesFragment?.reload()

        } else if (viewPager?.currentItem == StatusPagerAdapter.getVideosPosition()) {
            val videoFragment = pagerAdapter?.getVideoFragment()
            videoFragment?.reload()

        } else if (viewPager?.currentItem == StatusPagerAdapter.getSocialPosition()) {


            val imagesFragmentInsta = pagerAdapter?.getStatusInstaImageFragment()
            imagesFragmentInsta?.reload()

        }
    }

    /**
     * dismissSnackbar runs first. Afterwards `snackbar` can be non-null only if that bar was not
     * shown, and the per-page null checks dismiss and drop such a bar as well. Either way,
     * `snackbar` is null when this returns.
     */
    private fun clearSelection() {
        dismissSnackbar()
        if (viewPager?.currentItem == StatusPagerAdapter.getStatusPosition()) {
            val imagesFragment = pagerAdapter?.getStatusImagesFragment()
            imagesFragment?.getAdapter()?.clearSelection()

            if (snackbar != null) {
                snackbar!!.dismiss()
                snackbar = null
            }
        } else if (viewPager?.currentItem == StatusPagerAdapter.getImagesPosition()) {

            val imagesFragment = pagerAdapter?.getImageFragment()
            imagesFragment?.getAdapter()?.clearSelection()
            if (snackbar != null) {
                snackbar!!.dismiss()
                snackbar = null
            }

        } else if (viewPager?.currentItem == StatusPagerAdapter.getVideosPosition()) {
            val videosfragment = pagerAdapter?.getVideoFragment()
            videosfragment?.getAdapter()?.clearSelection()
            if (snackbar != null) {
                snackbar!!.dismiss()
                snackbar = null
            }

        } else if (viewPager?.currentItem == StatusPagerAdapter.getSocialPosition()) {


            val imagesFragmentInsta = pagerAdapter?.getStatusInstaImageFragment()
            imagesFragmentInsta?.getAdapter()?.clearSelection()
            if (snackbar != null) {
                snackbar!!.dismiss()
                snackbar = null
            }

        }
    }

    /**
     * A visible bar is reused and only its text changes, so a count of 3 turns it into "3
     * selected". Otherwise a new indefinite bar is anchored at the share button, with a Clear
     * action bound to this activity.
     */
    fun showSelectionCount(count: Int) {
        if (snackbar != null && snackbar!!.isShown) {
            snackbar!!.setText(count.toString() + " selected")
        } else {
            snackbar = Snackbar.make(fab!!, count.toString() + " selected", Snackbar.LENGTH_INDEFINITE)
            snackbar!!.setAction("Clear", ClearSelectionClickListener(this))
            snackbar!!.show()
        }
    }

    private fun shareSelected() {
        var selectedImages: ArrayList<String>? = null
        if (viewPager?.currentItem == StatusPagerAdapter.getStatusPosition()) {
            val imagesFragment = pagerAdapter?.getStatusImagesFragment()
            if (imagesFragment?.getAdapter()?.isSelectionMode()!!) {
                selectedImages = imagesFragment?.getAdapter()?.getSelectedPaths() as ArrayList<String>
                if (selectedImages.isEmpty()) {
                    Toast.makeText(this, "Select images to share", Toast.LENGTH_LONG).show()
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageFiles = ArrayList<Uri>()
                    for (path in selectedImages) {
                        val file = File(path)
                        // The FileProvider authority is the package name plus ".provider", so a
                        // package com.s.status uses "com.s.status.provider". It has to match a
                        // provider declared in the manifest. getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's configured
                        // paths.
                        imageFiles.add(FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file))
                    }
                    // Without this read grant, the receiving app could not open the content URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageFiles)
                    startActivity(intent)
                }
            } else {
                Toast.makeText(this, "Long press on image to share multiple images", Toast.LENGTH_LONG).show()
            }
        } else if (viewPager?.currentItem == StatusPagerAdapter.getImagesPosition()) {
            val imagesFragment = pagerAdapter?.getImageFragment()
            if (imagesFragment?.getAdapter()?.isSelectionMode()!!) {
                selectedImages = imagesFragment?.getAdapter()?.getSelectedPaths() as ArrayList<String>
                if (selectedImages.isEmpty()) {
                    Toast.makeText(this, "Select images to share", Toast.LENGTH_LONG).show()
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageFiles = ArrayList<Uri>()
                    for (path in selectedImages) {
                        val file = File(path)
                        imageFiles.add(FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file))
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageFiles)
                    startActivity(intent)
                }
            } else {
                Toast.makeText(this, "Long press on image to share multiple images", Toast.LENGTH_LONG).show()
            }
        } else if (viewPager?.currentItem == StatusPagerAdapter.getVideosPosition()) {
            val videofragment = pagerAdapter?.getVideoFragment()
            if (videofragment?.getAdapter()?.isSelectionMode!!) {
                selectedImages = videofragment?.getAdapter()?.selectedPaths as ArrayList<String>
                if (selectedImages.isEmpty()) {
                    Toast.makeText(this, "Select videos to share", Toast.LENGTH_LONG).show()
                } else {

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "video/*"

                    val videoFiles = ArrayList<Uri>()
                    for (path in selectedImages) {
                        val file = File(path)
                        videoFiles.add(FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file))
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoFiles)
                    startActivity(intent)
                }
            } else {
                Toast.makeText(this, "Long press on video to share multiple videos", Toast.LENGTH_LONG).show()
            }
        } else if (viewPager?.currentItem == StatusPagerAdapter.getSocialPosition()) {
            val imageFragment = pagerAdapter?.getStatusInstaImageFragment()
            if (imageFragment?.getAdapter()?.isSelectionMode()!!) {
                selectedImages = imageFragment?.getAdapter()?.getSelectedPaths() as ArrayList<String>
                if (selectedImages.isEmpty()) {
                    Toast.makeText(this, "Select images to share", Toast.LENGTH_LONG).show()
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND_MULTIPLE
                    intent.type = "image/*"
                    val imageFiles = ArrayList<Uri>()
                    for (path in selectedImages) {
                        val file = File(path)
                        imageFiles.add(FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file))
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageFiles)
                    startActivity(intent)
                }
            } else {
                Toast.makeText(this, "Long press on media to share multiple media", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Nothing is deleted when the dialog opens. The positive button's listener receives this
     * activity and the selected paths, and the negative button uses a shared no-op listener.
     */
    private fun confirmDelete(selectedPaths: ArrayList<String>) {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()

        dialog.setTitle("Delete")
        dialog.setMessage("Are you sure you want to delete permanently?")
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "DELETE", ConfirmClickListener(this, selectedPaths))
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", NoOpClickListener.INSTANCE)
        dialog.show()
    }

    /**
     * Tries every path, even after a failure, and tracks any failure in a single flag. With three
     * paths where only the second delete returns false, all three are still attempted and the
     * message reads "Not able to delete some files". The selection and its bar are cleared before
     * the reload and before showMessage puts up its own bar.
     */
    private fun deleteFiles(selectedPaths: ArrayList<String>) {
        var failed = false
        for (path in selectedPaths) {
            val file = File(path)
            if (!file.delete()) failed = true
        }
        clearSelection()
        refreshFragments()
        showMessage(if (failed) "Not able to delete some files" else "Deleted successfully")
    }

    /**
     * Passes the column count only to the current page's fragment. The other pages keep their own
     * grid sizes.
     */
    private fun setColumnsForCurrentPage(grids: Int) {
        if (viewPager?.currentItem == StatusPagerAdapter.getImagesPosition()) {
            val imagesFragment = pagerAdapter?.getImageFragment()
            imagesFragment?.setColumns(grids)
        } else if (viewPager?.currentItem == StatusPagerAdapter.getStatusPosition()) {
            val imagesFragment = pagerAdapter?.getStatusImagesFragment()
            imagesFragment?.setColumns(grids)
        } else if (viewPager?.currentItem == StatusPagerAdapter.getVideosPosition()) {
            val imageFragment = pagerAdapter?.getVideoFragment()
            imageFragment?.setColumns(grids)
        } else if (viewPager?.currentItem == StatusPagerAdapter.getSocialPosition()) {


            val imageFragment = pagerAdapter?.getStatusInstaImageFragment()
            imageFragment?.setColumns(grids)

        }
    }

    protected override fun onPause() {
        super.onPause()
        // Closing the action menu here means the screen does not come back with the menu still
        // open.
        fabMenu?.collapse()
    }


    /**
     * Save-all is visible only on the status page. `optionsMenu` is null until onCreateOptionsMenu
     * runs, so earlier calls change nothing.
     */
    fun updateSaveAllMenu() {
        if (viewPager?.currentItem == StatusPagerAdapter.getStatusPosition()) {
            optionsMenu?.findItem(R.id.action_status_save_all)?.setVisible(true)
        } else if (viewPager?.currentItem == StatusPagerAdapter.getImagesPosition()) {
            optionsMenu?.findItem(R.id.action_status_save_all)?.setVisible(false)
        } else if (viewPager?.currentItem == StatusPagerAdapter.getVideosPosition()) {
            optionsMenu?.findItem(R.id.action_status_save_all)?.setVisible(false)
        } else if (viewPager?.currentItem == StatusPagerAdapter.getSocialPosition()) {
            optionsMenu?.findItem(R.id.action_status_save_all)?.setVisible(false)
        }
    }

    /**
     * Code 1 matches requestStoragePermission. An empty result, as when the request is
     * interrupted, or a denial does nothing. On a grant the directories are created and all four
     * fragments reload, not just the current page, because none could list files before.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            if (grantResults.size < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            } else {
                StorageUtils.ensureDirectories()
                pagerAdapter?.getStatusImagesFragment()?.reload()
                pagerAdapter?.getImageFragment()?.reload()
                pagerAdapter?.getVideoFragment()?.reload()
                pagerAdapter?.getStatusInstaImageFragment()?.reload()
            }
        }
    }

    protected override fun onStart() {
        super.onStart()
        // This check runs on every start, so a denied permission is asked for again each time the
        // screen becomes visible.
        if (!hasStoragePermission(this)) {
            requestStoragePermission()
        } else {
            StorageUtils.ensureDirectories()
        }
    }

    fun requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1)
    }


    /**
     * Each handled item returns true. Unknown ids fall through to the superclass. The grid items
     * pass 1, 2 or 3 columns to the current page, and the about item calls rateApp.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_settings) {
            startActivity(Intent(this, AppSettingsActivity::class.java))
        } else if (id == R.id.action_two_grid) {
            setColumnsForCurrentPage(2)
        } else if (id == R.id.action_three_grid) {
            setColumnsForCurrentPage(3)
        } else if (id == R.id.action_single_grid) {
            setColumnsForCurrentPage(1)
        } else if (id == R.id.action_status_save_all) {
            // Always targets the status fragment. updateSaveAllMenu shows this item only while
            // that page is current.
            pagerAdapter?.getStatusImagesFragment()?.loadAsync()
            Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show()
        } else if (id == R.id.action_share) {
            shareApp(this)
        } else if (id == R.id.action_about_us) {
            rateApp(this)
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Back works in three stages. In selection mode, it clears the selection and collapses the
     * menu. The first press outside selection mode warns and asks for an ad with showOnLoad =
     * true. The next press starts DelFileService and then lets the activity finish.
     */
    override fun onBackPressed() {
        if (isSelectionMode()) {
            clearSelection()
            fabMenu?.collapse()
            return
        }

        if (!backPressedOnce) {
            backPressedOnce = true
            Toast.makeText(this, "Press back again", Toast.LENGTH_SHORT).show()
            loadInterstitialAd( true)
            return
        }
        // The service is started before super.onBackPressed finishes the activity, while this
        // context is still valid.
        startService(Intent(this, DelFileService::class.java))
        super.onBackPressed()
    }

    /**
     * If the current ad passes the `isLoaded` check, it goes straight to showInterstitialAd. Otherwise
     * a new InterstitialAd replaces the old one and starts loading.
     */
    private fun loadInterstitialAd(showOnLoad: Boolean) {
        if (interstitialAd != null && interstitialAd!!.isLoaded) {
            showInterstitialAd()
            return
        }

        interstitialAd = InterstitialAd(this)
        interstitialAd!!.setAdUnitId(getString(R.string.ad_intestitial))
        interstitialAd!!.setAdListener(AdLoadedListener(this, showOnLoad))
        interstitialAd!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * Starts or stops SocialService, tells the user, and persists the choice under the key that
     * onCreate reads on the next launch.
     */
    fun setInstaServiceRunning(running: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPreferences.edit()
        if (running) {
            startService(Intent(this, SocialService::class.java))
            showMessage("Instagram saver started.")
            editor.putBoolean("insta_service_running", true)
        } else {
            stopService(Intent(this, SocialService::class.java))
            showMessage("Instagram saver stopped.")
            editor.putBoolean("insta_service_running", false)
        }
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit()
    }

    private fun showMessage(text: String) {
        // Needs `fab`, which onCreate sets, as the Snackbar anchor.
        Snackbar.make(fab!!, text, Snackbar.LENGTH_SHORT).show()
    }

    companion object {

        /**
         * Static accessors for the listeners of this package, which are Java classes.
         */
        @JvmStatic fun getFabMenu(activity: MainHomeActivity) = activity.fabMenu
        @JvmStatic fun getViewPager(activity: MainHomeActivity) = activity.viewPager
        @JvmStatic fun getPagerAdapter(activity: MainHomeActivity) = activity.pagerAdapter
        @JvmStatic fun triggerShowAd(activity: MainHomeActivity) = activity.showInterstitialAd()
        @JvmStatic fun triggerShare(activity: MainHomeActivity) = activity.shareSelected()
        @JvmStatic fun triggerDelete(activity: MainHomeActivity) = activity.deleteSelected()
        @JvmStatic fun triggerClearSelection(activity: MainHomeActivity) = activity.clearSelection()
        @JvmStatic fun deleteFilesOf(activity: MainHomeActivity, paths: ArrayList<String>) = activity.deleteFiles(paths)

        /**
         * Each page reads its own preference key, and every key defaults to 2. If no "video" value
         * has been saved, the videos page gets 2 columns. A position matching no page also gives
         * 2.
         */
        fun getGridColumns(context: Context?, pagePosition: Int): Int {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (pagePosition == StatusPagerAdapter.getStatusPosition()) {
                return sharedPreferences.getInt("status_image", 2)
            } else if (pagePosition == StatusPagerAdapter.getImagesPosition()) {
                return sharedPreferences.getInt("image", 2)
            } else if (pagePosition == StatusPagerAdapter.getVideosPosition()) {
                return sharedPreferences.getInt("video", 2)
            } else if (pagePosition == StatusPagerAdapter.getSocialPosition()) {
                return sharedPreferences.getInt("status_insta_image", 2)
            }
            return 2
        }

        /**
         * Opens the market details entry for the calling context's package name.
         */
        fun rateApp(ctx: Context) {
            val viewIntent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + ctx.packageName))
            ctx.startActivity(viewIntent)
        }

        /**
         * Offers a plain-text recommendation through a chooser. Any exception is swallowed, so a
         * failure leaves the menu action doing nothing.
         */
        fun shareApp(ctx: Context) {
            try {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name))
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nRecommend this application\n\nhttps://play.google.com/store/apps/details?id=" + ctx.packageName + " \n\n")
                ctx.startActivity(Intent.createChooser(sendIntent, "choose one"))

            } catch (e: Exception) {
            }

        }

        /**
         * A null context counts as not granted. Only WRITE_EXTERNAL_STORAGE is checked, the same
         * permission that requestStoragePermission asks for.
         */
        fun hasStoragePermission(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val permissionCheck = ContextCompat
                    .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return permissionCheck == PackageManager.PERMISSION_GRANTED
        }
    }
}
