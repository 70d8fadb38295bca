/*
 * Supplies the four tabs of a fragment pager, with their titles: status, cached images, videos and
 * social photos. Each page's fragment is created in getItem and kept in a field, so the host can
 * reach the current instance through the getters. The companion holds the fixed tab indices that
 * both getItem and getPageTitle branch on.
 */
package app.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import app.media.fragments.CachedImagesFragment
import app.media.fragments.InstaImagesFragment
import app.media.fragments.StatusImagesFragment
import app.media.fragments.VideoFragment

public class StatusPagerAdapter: FragmentPagerAdapter
{

    // Stays null until getItem builds this page. FragmentPagerAdapter calls getItem only when its
    // FragmentManager holds no fragment for that page.
    private var statusImagesFragment : StatusImagesFragment? = null
    public fun getStatusImagesFragment () = statusImagesFragment

    private var statusInstaImageFragment : InstaImagesFragment? = null
    public fun getStatusInstaImageFragment()= statusInstaImageFragment

    private var imageFragment : CachedImagesFragment?=null
    public fun getImageFragment() = imageFragment

    private var videoFragment : VideoFragment? = null
    public fun getVideoFragment() = videoFragment

    // These indices match the 4 pages in getCount; changing one moves both the fragment and the
    // title.
    companion object {
        private val statusPosition: Int = 0
        private var imagesPosition: Int = 1
        private var videosPosition : Int = 2
        private var socialPosition : Int = 3
        fun getImagesPosition() = imagesPosition
        fun getVideosPosition() = videosPosition
        fun getStatusPosition() = statusPosition
        fun getSocialPosition() = socialPosition
    }


    constructor(fm: FragmentManager) : super(fm)


    override fun getItem(position: Int): Fragment {


        if(position == imagesPosition)
        {
            // Each fragment receives its position plus one, so images gets 2 and videos gets 3.
            imageFragment = CachedImagesFragment.newInstance(1 + position)
            return imageFragment as CachedImagesFragment
        }
        else if(position == videosPosition)
        {
            videoFragment = VideoFragment.newInstance(1 + position)
            return videoFragment as VideoFragment
        }

        else if(position == socialPosition)
        {
            statusInstaImageFragment = InstaImagesFragment.newInstance(1 + position)
            return statusInstaImageFragment as InstaImagesFragment
        }
        else
        {
            // Position 0, and any index outside 1 to 3, falls through to the status fragment.
            statusImagesFragment = StatusImagesFragment.newInstance(1 + position)
            return statusImagesFragment as StatusImagesFragment
        }

    }

    override fun getCount(): Int {
       return 4
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when(position)
        {
            statusPosition -> return "STATUS"
            imagesPosition -> return "IMAGES"
            videosPosition-> return "VIDEOS"
            socialPosition -> return "SOCIAL PHOTOS"
        }
        // Indices outside 0 to 3 have no title.
        return null
    }


}
