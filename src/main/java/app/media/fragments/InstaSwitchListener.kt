/*
 * Passes clicks on the service switch to the host activity. By the time onClick runs, the click
 * has already toggled the switch, so its checked state is the new wanted state. The host must be a
 * MainHomeActivity or the cast throws.
 */
package app.media.fragments

import android.view.View
import android.widget.Switch
import com.s.status.activity.MainHomeActivity

class InstaSwitchListener : View.OnClickListener {

    val switchView: Switch;
    val fragment : InstaImagesFragment;

    constructor(fragment:InstaImagesFragment, switchInsta: Switch) {
        this.fragment = fragment;
        this.switchView = switchInsta;
    }

    override fun onClick(view: View?) {
        ((fragment.activity) as MainHomeActivity).setInstaServiceRunning(switchView.isChecked);
    }

}
