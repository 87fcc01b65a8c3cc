/*
 * Builds the login credentials screen and turns its actions into AuthEvent calls on the shared
 * view model: submitting a validated email and password, asking for a password reset, or entering
 * the demo account by tapping the shake text or shaking the phone. While a submit or demo request
 * runs, the submit button animates and the demo text stops taking taps; the error observer added
 * in onResume undoes both and shows the message under the password field. Shake detection is added
 * in onResume and removed in onPause only when the demo_account_enabled resource is true. Removing
 * it also cancels pending RxJava work, such as the delayed demo login started under Firebase Test
 * Lab.
 */
package com.lornelix.core.ui.login.screen.authentication

import android.content.Context.SENSOR_SERVICE
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lornelix.core.component.LoadingButtonView
import com.lornelix.core.component.RoundedEditField
import com.lornelix.core.model.VMSError
import com.lornelix.core.model.user.Credentials
import com.lornelix.core.ui.login.ShakeEventDetector
import com.lornelix.core.ui.login.screen.base.BaseLoginFragment
import com.lornelix.core.ui.login.viewmodel.event.AuthEvent
import com.lornelix.core.util.FirebaseTestLabDetector
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.hanwha.android.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.Locale
import java.util.concurrent.TimeUnit

class CredentialsFragment : BaseLoginFragment() {

    /**
     * Counts calls to onTitleClick and goes back to zero once the debug credentials are filled in.
     */
    private var debugCount: Int = 0

    /**
     * Reference to this screen's instance of the ShakeDetector that handles
     * detecting a shake
     */
    private lateinit var shakeDetector: ShakeEventDetector

    /**
     * Reference to this screen's instance of the [SensorManager] that handles
     * when to call [ShakeDetector] methods, and listen for shake events
     */
    private lateinit var sensorManager: SensorManager

    /**
     * Reference to this screen's instance of the [CompositeDisposable]
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout goes to setRootLayout before anything else because every view lookup below
        // goes through getRootLayout().
        val llRoot: View = inflater.inflate(R.layout.fragment_credentials, container, false)
        setRootLayout(llRoot)

        // Set Paint flag to draw underline in Forgot Password text
        getRootLayout().btn_forgot_password.paintFlags =
            getRootLayout().btn_forgot_password.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        getRootLayout().btn_forgot_password.setOnClickListener { onForgotPasswordClick(it) }
        getRootLayout().btn_submit_credentials.setOnClickListener { onSubmitClick(it) }

        // Init demo account option title
        val options = getString(R.string.ShakeYourPhone)
        // DemoApp is a format string whose placeholder takes the app name.
        val demo = getString(R.string.DemoApp)
        val text = String.format(demo, getString(R.string.app_name))

        // For turkish language, the option order is (demo app name) (shake)
        val spannable: SpannableString
        val startOffset: Int
        val endOffset: Int

        // Only the demo part is underlined and coloured, so the span offsets depend on which half
        // comes first.
        if (Locale.getDefault().language == TURKISH_LANGUAGE_CODE) {
            spannable = SpannableString(String.format("%s %s", text, options))
            startOffset = 0
            // In Turkish the span runs from 0 to the end of the demo text, which leaves the shake
            // part plain.
            endOffset = text.length
        } else {
            // For the rest of the languages, the order is (shake) (demo app name)
            spannable = SpannableString(String.format("%s %s", options, text))
            // Skips the shake text and the joining space: with options "Shake" (5 chars) and text
            // "Demo X", the span covers indices 6 to 12 of "Shake Demo X".
            startOffset = options.length + 1
            endOffset = spannable.length
        }
        spannable.setSpan(UnderlineSpan(), startOffset, endOffset, 0)
        val lightColor = ContextCompat.getColor(requireContext(), R.color.light)
        spannable.setSpan(ForegroundColorSpan(lightColor), startOffset, endOffset, 0)
        // BufferType.SPANNABLE keeps the underline and colour spans when the text is set.
        getRootLayout().btn_shake_to_demo.setText(spannable, TextView.BufferType.SPANNABLE)
        getRootLayout().btn_shake_to_demo.setOnClickListener { onDemoClick(it) }

        val currentYear = DateTime.now().year
        getRootLayout().text_app_version.text= String.format("©$currentYear. %s %s", getString(R.string.app_name), "8.0.9")

        // For qa environment
        initDebugLogin()
        initTestLab()

        return getRootLayout()
    }

    private fun initDebugLogin() { }

    /**
     * Locks the credentials form and logs into the demo account after a short delay
     */
    private fun initTestLab() {
        // Under Firebase Test Lab the form inputs are disabled, and the demo login fires by itself
        // after 5 seconds, delivered on the main thread.
        if (FirebaseTestLabDetector.isFirebaseTestLab(requireActivity())) {
            getRootLayout().btn_forgot_password.isEnabled = false
            getRootLayout().btn_submit_credentials.isEnabled = false
            getRootLayout().edit_email.isEnabled = false
            getRootLayout().edit_password.isEnabled = false

            // The subscription is held in compositeDisposable, so unregisterShakeDetector (on
            // pause, when demo accounts are enabled) cancels it if it has not fired yet.
            compositeDisposable.add(
                Observable.timer(5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        // Without this catch, an exception in onNext would go to the absent
                        // onError handler and then to RxJavaPlugins.
                        try {
                            viewModel.handleEvent(AuthEvent.Demo)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
            )
        }
    }

    override fun onPause() {
        unregisterShakeDetector()
        // The submit button is restored on leaving the screen, passing false where the error path
        // passes true.
        getRootLayout().btn_submit_credentials.restore(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The error observer is bound to this fragment's lifecycle and replaced on each
        // resume.
        viewModel.getErrorEvent().removeObservers(this)
        // ::showLoginError yields a new observer object on each resume, so the removeObservers
        // call above keeps just one registered.
        viewModel.getErrorEvent().observe(this, ::showLoginError)
        registerShakeDetector()
    }

    private fun onForgotPasswordClick(view: View) {
        viewModel.handleEvent(AuthEvent.ForgotPassword)
    }

    private fun onSubmitClick(view: View) {
        // && short-circuits: the password field is validated only after the email passes, so an
        // invalid email shows no password error.
        if (getRootLayout().edit_email.validate() && getRootLayout().edit_password.validate()) {
            hideKeyboard()
            getRootLayout().btn_submit_credentials.startAnimation()
            // Blocks the demo path until showLoginError turns it back on.
            getRootLayout().btn_shake_to_demo.isClickable = false
            val credentials = Credentials(
                email = getRootLayout().edit_email.text,
                password = getRootLayout().edit_password.text
            )

            viewModel.handleEvent(AuthEvent.Submit(credentials))
        }
    }

    /**
     * Starts the demo login in the same way a shake does, but leaves the shake detector
     * registered.
     */
    private fun onDemoClick(view: View) {
        hideKeyboard()
        getRootLayout().btn_submit_credentials.startAnimation()
        getRootLayout().btn_shake_to_demo.isClickable = false
        viewModel.handleEvent(AuthEvent.Demo)
    }

    private fun showLoginError(event: ConsumableEvent<*>) {
        // Null content does nothing; non-null content of another type throws ClassCastException at
        // this cast.
        val data = event.getContent() as VMSError?

        if (data != null) {
            getRootLayout().edit_password.setErrorAndShow(data.generalMessage)
            // Re-enables both entry points so the user can retry after an error.
            getRootLayout().btn_submit_credentials.restore(true)
            getRootLayout().btn_shake_to_demo.isClickable = true
        }
    }

    /**
     * Register this object to receive callbacks from the [SensorManager] managing accelerometer events
     */
    private fun registerShakeDetector() {
        // The same flag check in unregisterShakeDetector keeps the lateinit sensorManager and
        // shakeDetector from being read when they were never set.
        if (!resources.getBoolean(R.bool.demo_account_enabled)) {
            return
        }

        sensorManager = requireContext().getSystemService(SENSOR_SERVICE) as SensorManager
        // Takes the default accelerometer and feeds it to the detector at the SENSOR_DELAY_UI
        // rate.
        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // A new detector is built on every resume; the one from the previous resume was
        // unregistered in onPause.
        shakeDetector = ShakeEventDetector()
        sensorManager.registerListener(shakeDetector, gyroscope, SensorManager.SENSOR_DELAY_UI)

        shakeDetector.setOnShakeDetectedListener { onShakeDetected() }
    }

    /**
     * Unregister this object to receive callbacks from the [SensorManager] managing accelerometer events
     */
    private fun unregisterShakeDetector() {
        if (!resources.getBoolean(R.bool.demo_account_enabled)) {
            return
        }

        // clear() disposes pending subscriptions, including the Test Lab timer, and leaves
        // compositeDisposable usable for later adds.
        sensorManager.unregisterListener(shakeDetector)
        compositeDisposable.clear()
    }

    /**
     * Callback for when the phone is shook
     */
    private fun onShakeDetected() {
        // Unregistering first stops further shakes from sending more Demo events; onPause later
        // unregisters the same detector again.
        unregisterShakeDetector()

        hideKeyboard()
        getRootLayout().btn_submit_credentials.startAnimation()
        getRootLayout().btn_shake_to_demo.isClickable = false
        viewModel.handleEvent(AuthEvent.Demo)
    }

    private fun onTitleClick(view: View) {
        // Post-increment compares the old value, so calls with counts 0 to 5 do nothing and the
        // seventh call, seeing 6, fills the fields.
        if (debugCount++ > 5) {
            Toast.makeText(requireActivity(), "DEBUG Set credentials", Toast.LENGTH_SHORT).show()
            debugCount = 0
            getRootLayout().edit_email.setText("debug.user@company.example")
            getRootLayout().edit_password.setText("PASSWORD_PLACEHOLDER")
        }
    }

    companion object {
        /**
         * Compared with Locale.getDefault().language in onCreateView to choose the order of the
         * demo text.
         */
        const val TURKISH_LANGUAGE_CODE = "tr"
        const val TAG = "CredentialsFragment"
    }

}

/**
 * Each of these properties calls findViewById on every access; no view is cached.
 */
private val View.btn_forgot_password: TextView get() = findViewById(R.id.btn_forgot_password)
private val View.btn_submit_credentials: LoadingButtonView get() = findViewById(R.id.btn_submit_credentials)
private val View.btn_shake_to_demo: TextView get() = findViewById(R.id.btn_shake_to_demo)
private val View.text_app_version: TextView get() = findViewById(R.id.text_app_version)
private val View.edit_email: RoundedEditField get() = findViewById(R.id.edit_email)
private val View.edit_password: RoundedEditField get() = findViewById(R.id.edit_password)
