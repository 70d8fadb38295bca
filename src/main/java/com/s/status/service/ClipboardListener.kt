package com.s.status.service

import android.content.ClipboardManager
import android.webkit.URLUtil

/**
 * Hands each new primary clip that is a web link to the service, which fetches its media.
 */
class ClipboardListener(private val service: SocialService, private val clipboardManager: ClipboardManager) :
    ClipboardManager.OnPrimaryClipChangedListener {

    override fun onPrimaryClipChanged() {
        val text = clipboardManager.primaryClip?.getItemAt(0)?.text?.toString()
        if (URLUtil.isNetworkUrl(text)) {
            service.requestMedia(text!!)
        }
    }
}
