package app.network.api

import android.os.Handler
import android.os.Looper
import app.model.insta.InstaResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * Retrofit API on one copied post link: getMedia() fetches that post's media description.
 */
interface ApiClient {

    @GET(".")
    fun getMedia(): Call<InstaResponse>

    companion object {
        /**
         * Retrofit needs a base URL that ends in a slash. Results come back on the main thread.
         */
        fun create(url: String): ApiClient {
            return Retrofit.Builder()
                .baseUrl(if (url.endsWith("/")) url else "$url/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .create(ApiClient::class.java)
        }
    }
}
