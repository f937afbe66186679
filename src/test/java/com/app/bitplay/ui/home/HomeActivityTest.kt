/*
 * Robolectric test that drives HomeActivity against a MockWebServer. A first response of 500 shows
 * the error, and a retry loads two items. Clicks on the items and on the info view are checked
 * through the intents they start, and a missing network gives the offline error.
 */
package com.app.bitplay.ui.home

import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.widget.TextView
import com.app.bitplay.ui.reviewCompany.ReviewCompanyActivity
import kotlinx.android.synthetic.main.activity_home.*
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val server = MockWebServer()

    /**
     * The sleep lets the io thread finish the HTTP call, and idling the main looper then runs the
     * results it posted.
     */
    private fun settle() = Thread.sleep(2500).also { shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) }

    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun loadsHomeItems() = with(server) {
        // Queued responses are served in order: the first load gets the 500 and the retry gets the
        // JSON.
        enqueue(MockResponse().setResponseCode(500))
        enqueue(MockResponse().setBody("""{"data":[{"title":"M","email":"a@b.c"},{"title":"W","url":"http://w/"}]}"""))
        // This must be set before setupActivity, because the view model is resolved with the URL
        // during activity creation.
        injection.serverUrl = url("/").toString()
        with(Robolectric.setupActivity(HomeActivity::class.java)) {
            settle()
            assertEquals("Server error", tvErrorMessage.text)
            btnRetry.performClick()
            settle()
            // takeRequest returns the first recorded request, the one that failed, and it has the
            // same path as the retry.
            assertEquals("/home?lang=en", takeRequest().path)
            // Joins the titles of the bound rows, which should be in server order.
            assertEquals("M, W", (0 until rvHomeItems.childCount).joinToString { (rvHomeItems.getChildAt(it) as TextView).text })
            rvHomeItems.getChildAt(0).performClick()
            // Creating the activity from the recorded intent runs its onCreate, which starts the
            // mailto intent checked next.
            Robolectric.buildActivity(ReviewCompanyActivity::class.java, started()).create()
            assertEquals("mailto:a@b.c", started().dataString)
            rvHomeItems.getChildAt(1).performClick()
            assertEquals("http://w/", started().dataString)
            flInfo.performClick()
            assertEquals(url("/info").toString(), started().dataString)
            // A null active network makes isNetworkAvailable return false for the next retry.
            shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            btnRetry.performClick()
            settle()
            assertEquals("No internet", tvErrorMessage.text)
        }
    }
}
