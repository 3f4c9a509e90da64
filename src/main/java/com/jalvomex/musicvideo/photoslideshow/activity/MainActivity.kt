/*
 * Builds the app's home screen and routes every feature button through a storage-permission check
 * and then an interstitial-ad counter before opening the chosen screen. The shared field
 * targetIntent carries the destination from the button tap to the Dexter permission listener,
 * onActivityResult and the ad callbacks, which all start it later. Remote settings are fetched
 * once per process through a Volley POST, stored in AppConfig, and only then are the banner and
 * interstitial loaded. When the device is offline, a non-cancelable dialog and a connectivity
 * receiver wait for a network, then dismiss the dialog and fetch the settings.
 */
package com.jalvomex.musicvideo.photoslideshow.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.objects.Update
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.jalvomex.musicvideo.photoslideshow.R
import app.binding.ActivityMainBinding
import dialogs.ExitDialog
import org.json.JSONObject
import utils.AppConfig
import utils.GradientTextSpan

class MainActivity : AppCompatActivity() {
    private lateinit var binding : ActivityMainBinding
    /**
     * Destination picked by the last button tap; each tap overwrites it, so a later callback opens
     * whatever was tapped most recently.
     */
    private var targetIntent : Intent? = null;
    /**
     * Replaced on every showNoInternetDialog call; the receiver dismisses whichever dialog is
     * current.
     */
    var internetDialog : Dialog? = null;
    /**
     * Set only after registerReceiver succeeds, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private var registeredReceiver : ConnectivityReceiver? = null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        // The update check runs on every create, online or not; a failure is only logged, and the
        // dialog appears only when the library reports a newer version.
        val appUpdaterUtils: AppUpdaterUtils = AppUpdaterUtils(this).withListener(
            object : AppUpdaterUtils.UpdateListener {
                override fun onFailed(error: AppUpdaterError?) {
                    Log.d("AppUpdater Error", "Something went wrong")
                }

                override fun onSuccess(update: Update?, isUpdateAvailable: Boolean) {
                    this.checkUpdate(update, isUpdateAvailable)
                }

                fun checkUpdate(update: Update?, isUpdateAvailable: Boolean) {
                    if (isUpdateAvailable) showUpdateDialog(this@MainActivity)
                }
            })
        appUpdaterUtils.start()
        // Three paths: online with no settings yet fetches them (the fetch adds the banner on
        // success), online with settings already loaded shows the banner at once, offline shows
        // the dialog and lets the receiver fetch later. setupViews runs on every path, so buttons
        // work offline and then only toast.
        if (AppConfig.isOnline(this)) {
            if (!AppConfig.isDataLoaded) {
                fetchAppConfig(this)}
            else {
                addBannerAd()
            }
        } else showNoInternetDialog(this)
        setupViews()
    }

    /**
     * The ad unit id is set before the view is attached and the size before loadAd, because an
     * AdView needs both before it can load.
     */
    private fun addBannerAd() {
        val relativeLayout = findViewById<RelativeLayout>(R.id.relative_banner)
        val adView = AdView(this)
        // A fetch that finishes after an earlier one replaces its banner instead of stacking.
        relativeLayout.removeAllViews()
        adView.setAdUnitId(AppConfig.googleBanner)
        relativeLayout.addView(adView)
        val adRequest =  AdRequest.Builder().build()
        adView.setAdSize(getAdSize())
        adView.loadAd(adRequest)
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner; for example
     * 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun getAdSize(): AdSize {
        val defaultDisplay = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels.toFloat()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, (adWidthPixels / density).toInt())
    }

    private fun setupViews() {
        val spannable = SpannableString("Photo Video Maker")
        val startColor = Color.parseColor("#CD29F9")
        val endColor = Color.parseColor("#2FB3E4")
        // The span runs from index 0 to the text length, covering all 17 characters of the title,
        // and the gradient height comes from the view's line height at the time setupViews runs.
        spannable.setSpan(
          GradientTextSpan(startColor, endColor, binding.xtView.lineHeight),
           0,
            spannable.length,
             android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.xtView.text =  SpannableStringBuilder().append(spannable)
        // Each of the four feature buttons first stores its destination, then navigates directly
        // if both storage permissions are held, or asks for them, in which case the listener
        // navigates once they are granted.
        binding.linearVideoCutter.setOnClickListener{
            targetIntent = Intent(this, VideoGalleryActivity::class.java)
            if (hasStoragePermissions()) showInterstitialThenNavigate() else requestStoragePermissions(targetIntent!!);
        }
        binding.linearJalvoMex.setOnClickListener {
            targetIntent =  Intent(this, ImageGalleryActivity::class.java)
            if (hasStoragePermissions())
                showInterstitialThenNavigate() else requestStoragePermissions(targetIntent!!);
        }
        binding.linearPhotoEditor.setOnClickListener {
            // The photo editor opens the same gallery screen as the slideshow button, told apart
            // only by the boolean extra "imageedit".
            targetIntent =  Intent(this, ImageGalleryActivity::class.java).putExtra("imageedit", true)
            if (hasStoragePermissions()) showInterstitialThenNavigate() else requestStoragePermissions(targetIntent!!);
        }
        binding.linearCreation.setOnClickListener {
            targetIntent =  Intent(this, StudioActivity::class.java)
            if (hasStoragePermissions()) showInterstitialThenNavigate() else requestStoragePermissions(targetIntent!!);
        }
        // Settings opens immediately, with no permission check and no ad.
        binding.imgSetting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    /**
     * Any result returning here, including from the app-settings screen started with request code
     * 101, re-runs the permission request for the last destination; the request code is not
     * checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (targetIntent != null) requestStoragePermissions(targetIntent!!);
    }

    /**
     * When a rationale is due, the request simply continues so the system prompt is shown again;
     * all permissions granted leads to the ad-then-navigate path, and any denial shows the
     * settings dialog.
     */
    fun requestStoragePermissions(targetIntent: Intent) {
        Dexter.withContext(this)
                .withPermissions(
                        *arrayOf<String>(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        )
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                            list: List<PermissionRequest>,
                            permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            showInterstitialThenNavigate()
                        } else {
                            showPermissionDeniedDialog()
                        }
                    }
                }).check()
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; its button closes it only once
     * AppConfig.isOnline reports a connection, and otherwise shows a toast.
     */
    fun showNoInternetDialog(mActivity: Activity) {
        internetDialog = Dialog(mActivity, R.style.UserDialog)
        internetDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        internetDialog!!.setCancelable(false)
        internetDialog!!.setContentView(R.layout.dialog_internet)
        if (!AppConfig.isOnline(mActivity)) {
            registerConnectivityReceiver(mActivity)
        }
        internetDialog!!.findViewById<TextView>(R.id.txt_conect).setOnClickListener {
            if (!AppConfig.isOnline(mActivity)) {
                Toast.makeText(
                        mActivity,
                        "Please Connect Internet Connection",
                        Toast.LENGTH_SHORT
                ).show()
            } else {
                internetDialog?.dismiss()
            }
        }
        // Connectivity is checked again here, so a connection that returned while the dialog was
        // being built means it is never shown.
        if (!AppConfig.isOnline(mActivity)) {
            internetDialog!!.show()
        }
        internetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Listens for Wi-Fi state and connectivity-change broadcasts. Any exception from registration
     * is swallowed, which leaves registeredReceiver null.
     */
    fun registerConnectivityReceiver(mActivity: Context) {
        try {
            val connectivityReceiver = ConnectivityReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            mActivity.registerReceiver(connectivityReceiver, intentFilter)
            registeredReceiver = connectivityReceiver
        } catch (ex: Exception) {
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity.
        registeredReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    inner class ConnectivityReceiver : BroadcastReceiver() {
        private var initialCheck = true
        /**
         * The receiver stays registered for the activity's whole life, so every later broadcast
         * that finds the device online while settings are still unloaded, for example after a
         * failed fetch, starts another fetch.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (initialCheck) {
                initialCheck = false
            }
            val cm =
                context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiInfo =
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileInfo =
                cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

            // A broadcast where neither Wi-Fi nor mobile reports available is ignored. The dialog
            // stays up. A device without one of them reports null for it.
            if (wifiInfo?.isAvailable != true && mobileInfo?.isAvailable != true) {
                return
            }
            // Availability of a network type is not enough; AppConfig.isOnline decides whether the
            // dialog closes and the fetch starts.
            if (AppConfig.isOnline(this@MainActivity)) {
                internetDialog?.dismiss()
                if (!AppConfig.isDataLoaded)
                fetchAppConfig(this@MainActivity)
            }
        }
    }

    //==================================permission=====================================
    fun hasStoragePermissions(): Boolean {
        // Inside the app's own process this checks the app's own grants; both the read and the
        // write permission must be granted for true.
        val readResult = checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
        val writeResult = checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
        return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Back never finishes the activity directly; the exit dialog handles it, and its window is
     * assumed to exist.
     */
    override fun onBackPressed() {
        val ald = ExitDialog(this)
        ald.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ald.show()
    }

    /**
     * Both buttons cancel the dialog; only "GOTO SETTINGS" leads on, and the return from settings
     * re-runs the permission request through onActivityResult.
     */
    private fun showPermissionDeniedDialog() {
        AlertDialog.Builder(this)
            .apply {
                setTitle("Need Permissions")
                setMessage("This app needs permission to use this feature. You can grant them in app settings.")
                setPositiveButton("GOTO SETTINGS") { dialog, _ ->
                    dialog.cancel()
                    openAppSettings()
                }
                setNegativeButton("Cancel") { dialog, _ ->
                    dialog.cancel()
                }
            }
            .show()
    }

    private fun openAppSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package" URI with this app's package name opens this app's details page, and the
            // request code 101 brings the result back to onActivityResult.
            data = Uri.fromParts("package", packageName, null)
            startActivityForResult(this, 101)
        }
    }

    fun showUpdateDialog(ctx: Activity) {
        val updateDialog = Dialog(ctx, R.style.dialogtheme)
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        updateDialog.setCancelable(true)
        updateDialog.setContentView(R.layout.update_layout)
        val cancel = updateDialog.findViewById<TextView>(R.id.cancel)
        val logo = updateDialog.findViewById<ImageView>(R.id.logo)
        val update = updateDialog.findViewById<TextView>(R.id.update)
        cancel.setOnClickListener { view: View? -> updateDialog.dismiss() }
        update.setOnClickListener { view: View? ->
            ctx.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=${ctx.packageName}")
                )
            )
        }
        updateDialog.show()
    }

    /**
     * The counter grows on every call, even offline. With adsClick at 3, calls one and two
     * navigate directly and call three shows the ad. The counter returns to 0 only when an ad is
     * dismissed, so while no ad is loaded or an ad fails to show, every tap tries the ad path
     * first.
     */
    fun showInterstitialThenNavigate() {
        AppConfig.adClickCount = AppConfig.adClickCount +1
        if (AppConfig.isOnline(this@MainActivity)) {
            if (AppConfig.adClickCount >= AppConfig.adsClick) {
                if (AppConfig.interstitialAd != null) {
                    if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                    {
                        // The flag is raised before show() and lowered in the callbacks, so other
                        // code reading AppConfig.isAdShowing sees the ad as active while it is on
                        // screen.
                        AppConfig.isAdShowing = true
                        AppConfig.interstitialAd.show(this@MainActivity)
                        AppConfig.interstitialAd.setFullScreenContentCallback(
                            object : FullScreenContentCallback() {
                                // A failed show still opens the destination and reloads an ad, but
                                // the counter stays at or above the threshold, so the next tap
                                // also tries an ad.
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    AppConfig.isAdShowing = false
                                    startActivity(targetIntent)
                                    AppConfig.loadInterstitialAd(this@MainActivity)
                                }

                                // Navigation waits for the dismissal, and a fresh ad is requested
                                // afterwards because a shown interstitial cannot be shown again.
                                override fun onAdDismissedFullScreenContent() {
                                    AppConfig.isAdShowing = false
                                    AppConfig.adClickCount = 0
                                    startActivity(targetIntent)
                                    AppConfig.loadInterstitialAd(this@MainActivity)
                                }

                                override fun onAdShowedFullScreenContent() {

                                }

                            }
                        )
                    }
                    // The ad callback opens the target screen once the ad is done
                    return
                }
                else{
                    // The threshold was reached with no ad loaded, so one is requested for the
                    // next tap and this tap navigates without an ad.
                    AppConfig.isAdShowing = false
                    AppConfig.loadInterstitialAd(this)
                }
            } else {
                AppConfig.isAdShowing = false
            }

            startActivity(targetIntent)
        }
        else {
            // Offline taps never navigate, but they still raise the counter.
            AppConfig.isAdShowing = false
            Toast.makeText(this@MainActivity, "Please connect internet", Toast.LENGTH_SHORT).show()
        }
    }


    //===================================================app config api============================
    fun fetchAppConfig(mActivity: Activity) {
        // A new request queue is created on each call. Each key is copied into AppConfig only when
        // present, so keys missing from the response keep their earlier values; the server's keys
        // must match the spellings written here exactly.
        val queue = Volley.newRequestQueue(mActivity)
        val configRequest = PackageNameRequest(
                mActivity,
                AppConfig.configApiUrl,
                Response.Listener<String> { response: String ->
                    Log.e("uvsss", "onResponse: $response")
                    try {
                        val jsonObject = JSONObject(response)
                        // isDataLoaded, the banner and the interstitial load only when "result"
                        // exists; a response without it, or any network error (ignored by the
                        // empty error listener), leaves isDataLoaded false, so the receiver or the
                        // next create can fetch again.
                        if (jsonObject.has("result")) {
                            val result = jsonObject.getJSONObject("result")
                            if (result.has("privacy_policy")) {
                                AppConfig.privacyPolicyLink =  result.getString("privacy_policy")
                            }
                            if (result.has("faqs")) {
                                AppConfig.faqsLink = result.getString("faqs")
                            }
                            if (result.has("playstore_link")) {
                                AppConfig.playStoreLink =  result.getString("playstore_link")
                            }
                            if (result.has("help_feedback")) {
                                AppConfig.helpFeedbackLink =  result.getString("help_feedback")}
                            if (result.has("contact_us")) { AppConfig.contactUsLink =  result.getString("contact_us")}
                             // getInt throws a JSONException when ads_click is not numeric; the
                             // catch then skips every later key and leaves isDataLoaded false.
                             if (result.has("ads_click")) { AppConfig.adsClick =  result.getInt("ads_click")}
                              if (result.has("ads_status")) { AppConfig.adsStatus =  result.getString("ads_status")}
                             if (result.has("google_banner")){ AppConfig.googleBanner =  result.getString("google_banner")}
                             if (result.has("google_native_banner")) { AppConfig.googleNativeBanner =  result.getString("google_native_banner")}
                              if (result.has("google_native")) { AppConfig.googleNative =  result.getString("google_native")}
                             if (result.has("google_intrestitial")) { AppConfig.googleInterstitial =  result.getString("google_intrestitial")}
                            if (result.has("google_intrestitial_splesh")) { AppConfig.googleInterstitialSplash =  result.getString("google_intrestitial_splesh")}
                            if (result.has("google_app_open")) { AppConfig.googleAppOpen =  result.getString("google_app_open")}
                              if (result.has("google_app_open_splesh")) { AppConfig.googleAppOpenSplash =  result.getString("google_app_open_splesh")}
                            AppConfig.isDataLoaded = true
                            addBannerAd()
                            AppConfig.loadInterstitialAd(this@MainActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { })
        queue.add(configRequest)
        queue.cache.clear()
    }

    /**
     * A POST StringRequest whose getParams is sent by Volley as a form-encoded body, so the server
     * receives this app's package name under "package_name".
     */
    internal class PackageNameRequest(
            private val activity: Activity,
            url: String,
            listener: Response.Listener<String>,
            errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getParams(): Map<String, String> {
            val map: MutableMap<String, String> = HashMap()
            val packageName = activity.packageName
            map["package_name"] = packageName
            return map
        }
    }

}
