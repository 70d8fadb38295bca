package com.s.status.service

import android.widget.Toast
import com.s.status.model.InstaResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchCallback(private val service: SocialService) : Callback<InstaResponse> {

    override fun onResponse(call: Call<InstaResponse>?, response: Response<InstaResponse>?) {
        // A null response or any code other than 200 is ignored without a message.
        if (response != null && response.code() == 200) {
            try {
                (response.body() as InstaResponse).data.media
            } catch (e: Exception) {
                Toast.makeText(service, "Failed to fetch media.", Toast.LENGTH_SHORT).show()
                return
            }
            throw NullPointerException()
        }
    }

    override fun onFailure(call: Call<InstaResponse>?, t: Throwable?) {
        // Network or parse failures only show a toast and are not retried.
        Toast.makeText(service, "Failed to fetch media.", Toast.LENGTH_SHORT).show()
    }

}
