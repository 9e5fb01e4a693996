/*
 * Robolectric tests covering MainActivity's startup and share menu. Each test calls start to fake
 * the active network, or none, before the activity is built and set up. The online helper then
 * checks the web view's last loaded URL and the latest toast text. The cases are Wi-Fi, mobile,
 * another network type, no connection, and the share chooser.
 */
package `in`.org.lannolix.recipes

import android.content.Intent
import android.content.Intent.*
import android.net.ConnectivityManager
import android.net.ConnectivityManager.*
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // The network is faked before buildActivity().setup() so that it is already in place while
    // setup runs the activity's lifecycle; a null type leaves no active network.
    private fun start(type: Int?): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(type?.let { ShadowNetworkInfo.newInstance(null, it, 0, true, true) })
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun web(activity: MainActivity) = activity.findViewById<WebView>(R.id.webview1)

    // Passing a null toast makes the check expect that no toast was shown at all.
    private fun online(type: Int, toast: String?): MainActivity {
        val activity = start(type)
        assertEquals("https://www.cookbook.example/", shadowOf(web(activity)).lastLoadedUrl)
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        return activity
    }

    @Test
    fun wifi() {
        val activity = online(TYPE_WIFI, "Connected via Wifi network")
        assertTrue(web(activity).settings.javaScriptEnabled)
        assertEquals("Tasty Kitchen", activity.supportActionBar!!.title)
    }

    @Test
    fun mobile() { online(TYPE_MOBILE, "Connected via Mobile network") }

    // An ethernet connection still loads the page, but no toast is expected.
    @Test
    fun otherNetworkHasNoToast() { online(TYPE_ETHERNET, null) }

    @Test
    fun offlineCloses() {
        val activity = start(null)
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(web(activity)).lastLoadedUrl)
    }

    @Test
    fun share() {
        val activity = start(TYPE_WIFI)
        val menu = activity.findViewById<Toolbar>(android.support.v7.appcompat.R.id.action_bar).menu
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_item_share)))
        // nextStartedActivity removes the intent it returns, so the assertNull at the end only
        // sees activities started after this.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("Tasty Kitchen", chooser.getStringExtra(EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(EXTRA_INTENT)!!
        assertEquals(ACTION_SEND, send.action)
        assertEquals("text/html", send.type)
        assertEquals("Tasty Kitchen On Android App", send.getStringExtra(EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(EXTRA_TEXT)!!.endsWith("details?id=in.org.lannolix.recipes"))
        // An item id the activity does not handle returns false and starts nothing.
        assertFalse(activity.onOptionsItemSelected(RoboMenuItem(R.id.webview1)))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
