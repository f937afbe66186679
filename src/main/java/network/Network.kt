/*
 * Client for the home items. getHomeItems returns a deferred Single that sends a GET to
 * home?lang=..., throws HttpError for a non-success status and parses the body with Gson into an
 * ItemsResponse.
 */
package network

import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import okhttp3.*
import request.ItemsRequest

class HttpError(val response: Response) : Exception()

class HomeItem(val title: String, val url: String?, val packageName: String?, val email: String?)

class ItemsResponse(val data: List<HomeItem>)

class ApiClient(val serverUrl: String) {
    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * Nothing runs until a subscriber arrives, and then the blocking call runs on the subscribing
     * thread.
     */
    fun getHomeItems(request: ItemsRequest): Single<ItemsResponse> = Single.fromCallable {
        // use closes the response even when HttpError is thrown.
        client.newCall(Request.Builder().url("${serverUrl}home?lang=${request.lang}").build()).execute().use {
            if (!it.isSuccessful) throw HttpError(it)
            gson.fromJson(it.body!!.string(), ItemsResponse::class.java)
        }
    }
}
