/*
 * Handles the reply to a media request. On HTTP 200 it reads the media address from the response,
 * downloads that file into StatusFiles.socialPath on a worker thread and flags InstaImagesFragment
 * to reload. Every failure path ends in the same short toast, and onFailure serves as the shared
 * error handler.
 */
package com.s.status.service

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.media.fragments.InstaImagesFragment
import app.model.insta.InstaResponse
import app.storage.StatusFiles
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.net.URL

class FetchCallback(private val service: SocialService) : Callback<InstaResponse> {

    override fun onResponse(call: Call<InstaResponse>?, response: Response<InstaResponse>?) {
        // Any other status code, or a null response, is ignored without a toast.
        if (response != null && response.code() == 200) {
            val media: String
            try {
                media = (response.body() as InstaResponse).graphql.data.media
            } catch (e: Exception) {
                Toast.makeText(service, "Failed to fetch media.", Toast.LENGTH_SHORT).show()
                return
            }
            // Retrofit calls back on the main thread, so the download runs on its own. The file
            // keeps the address's own name, and the social page reloads on its next resume.
            Thread {
                try {
                    val url = URL(media)
                    // For a path such as /p/abc.jpg the file is saved as abc.jpg, and an existing
                    // file of that name is overwritten.
                    FileUtils.copyURLToFile(url, File(StatusFiles.socialPath, FilenameUtils.getName(url.path)))
                    InstaImagesFragment.reloadOnResume = true
                } catch (e: Exception) {
                    // Toasts need a Looper, so the error is posted back to the main thread.
                    Handler(Looper.getMainLooper()).post { onFailure(call, e) }
                }
            }.start()
        }
    }

    override fun onFailure(call: Call<InstaResponse>?, t: Throwable?) {
        Toast.makeText(service, "Failed to fetch media.", Toast.LENGTH_SHORT).show()
    }

}
