/*
 * Shows a website in a WebView, but only when the device reports a connected active network;
 * otherwise it shows a toast and closes. On creation it styles the action bar, checks
 * connectivity, loads the page with JavaScript enabled and toasts the network kind. The options
 * menu has one share action that sends HTML text through a chooser, and other items go to the
 * superclass.
 */
package `in`.org.lannolix.recipes

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebViewClient
import android.webkit.WebView
import android.widget.Toast

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val actionBar = supportActionBar
        // supportActionBar is nullable, so `!!` throws if the theme supplies no action bar.
        actionBar!!.title = "Tasty Kitchen"
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setLogo(R.mipmap.ic_launcher_round)
        actionBar.setDisplayUseLogoEnabled(true)
        actionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FF016FBA")))
        val connectivityManager = this.baseContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, which sends control to the else
        // branch.
        val mNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

        if (mNetworkInfo != null && mNetworkInfo.isConnected) {
            val mWebView = findViewById<WebView>(R.id.webview1)
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            mWebView.webViewClient = WebViewClient()
            val webSettings = mWebView.settings // get settings of WebView

            webSettings.javaScriptEnabled = true // enable javascript

            mWebView.loadUrl("https://www.cookbook.example/")// load the website to webview
            // Only Wi-Fi and mobile types produce a toast; any other connection type, such as
            // Ethernet, loads the page silently.
            if (mNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                val toast1 = Toast.makeText(this.baseContext, "Connected via Wifi network", Toast.LENGTH_SHORT)
                toast1.show()
                toast1.setGravity(Gravity.RIGHT,5,5)
            }
            if (mNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                val toast1 = Toast.makeText(this.baseContext, "Connected via Mobile network", Toast.LENGTH_SHORT)
                toast1.show()
            }
        } else {
            val toast1 = Toast.makeText(this.baseContext, "No Internet Connection", Toast.LENGTH_SHORT)
            toast1.show()
            // Finishing inside onCreate closes the activity at once, so the toast is the only
            // feedback.
            this.finish()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.action_menu, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item is nullable, so a null item gives a null id, which matches nothing and falls to the
        // superclass.
        val id = item?.itemId
        if(id == R.id.menu_item_share){
            val intent = Intent(Intent.ACTION_SEND)
            intent.type="text/html"
            intent.putExtra(Intent.EXTRA_SUBJECT,"Tasty Kitchen On Android App")
            intent.putExtra(Intent.EXTRA_TEXT,"Tasty Kitchen On Android App <br/> https://play.google.com/store/apps/details?id=in.org.lannolix.recipes")
            startActivity(Intent.createChooser(intent,"Tasty Kitchen"))
            // Returning true marks the selection as handled.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
