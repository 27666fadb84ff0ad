/*
 * Unlocks the app with a four-digit PIN or, where strong biometrics and the keystore allow, a
 * biometric prompt, and opens MainActivity on success. initViews decides whether to show the
 * fingerprint card and may open the prompt at once, then setKeyboardBehavior wires the keypad. The
 * keypad grows or trims pinCode and calls updateDots, which redraws four indicators and, at four
 * digits, schedules validateMatch 700 ms later on validateHandler. Each updateDots call first
 * cancels any pending check. A menu action wipes the stored credentials and restarts at
 * LoginActivity.
 */
package ab.damumed.login

import ab.damumed.BaseActivity
import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

class LoginByCodeActivity : BaseActivity() {

    /**
     * The three lateinit fields are assigned only by initPincodeAction, and only on API 28 or
     * later.
     */
    private lateinit var executor : Executor
    private lateinit var biometricPrompt : BiometricPrompt
    private lateinit var promptInfo : BiometricPrompt.PromptInfo
    /**
     * Digits entered so far, from zero to four. Digit keys append to it, delete trims it, and a
     * failed match resets it.
     */
    private var pinCode : String = ""
    /**
     * Holds the single pending delayed validateMatch. updateDots and onDestroy clear it, so a
     * stale check does not run after an edit or after the activity is destroyed.
     */
    private val validateHandler = Handler (Looper.getMainLooper())

    override fun onCreate(savedInstanceState : Bundle?) {
        WindowCompat.setDecorFitsSystemWindows (window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_by_code)
        val toolbar : Toolbar = findViewById (R.id.toolbar_pin_code)
        setSupportActionBar (toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled (true)
        supportActionBar?.setDisplayShowHomeEnabled (true)
        supportActionBar?.setHomeAsUpIndicator (R.drawable.ic_round_close_24)
        title = ""

        initViews()
    }

    override fun onCreateOptionsMenu(menu : Menu) : Boolean {
        val inflater : MenuInflater = menuInflater
        inflater.inflate (R.menu.menu_pin_code, menu)
        return true
    }

    /**
     * The settings item offers a sign-in under another name. Confirming the dialog resets the
     * stored credentials.
     */
    override fun onOptionsItemSelected (item : MenuItem) : Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                val title = getString (R.string.Attention)
                val message = getString (R.string.s_enter_by_other_name)
                createTwoButtonAlertDialog (title, message, this)
                return true
            }
        else -> super.onOptionsItemSelected(item)
        }
    }

    @RequiresApi (Build.VERSION_CODES.M)
    /**
     * Generates a fresh AES key in the Android keystore under the alias
     * "biometric_authentication_key". The key uses CBC with PKCS7 padding and can be used only
     * after user authentication. The method returns an encrypt-mode cipher on that key, which
     * callers wrap in a CryptoObject for the prompt. It returns null if any step throws, and
     * callers then skip the prompt.
     */
    private fun createCipher () : Cipher? {
        return try {
            val keyGenerator = KeyGenerator.getInstance (
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            val builder = KeyGenParameterSpec.Builder ("biometric_authentication_key", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            builder.setBlockModes (KeyProperties.BLOCK_MODE_CBC)
            builder.setEncryptionPaddings (KeyProperties.ENCRYPTION_PADDING_PKCS7)
            builder.setUserAuthenticationRequired (true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, enrolling a new biometric invalidates the key.
                builder.setInvalidatedByBiometricEnrollment (true)
            }
            val keySpec = builder.build()
            keyGenerator.init (keySpec)
            val key = keyGenerator.generateKey()
            val cypher = Cipher.getInstance (KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
            cypher.init (Cipher.ENCRYPT_MODE, key)
            cypher
        } catch (exception : Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Builds a dialog the user cannot dismiss by tapping outside. The positive button overwrites
     * the stored access token, PIN prompt flag, encrypted username, encrypted password and
     * encrypted PIN with empty strings. It then starts MainActivity and LoginActivity in that
     * order, so LoginActivity ends up on top, and finishes this screen. The negative button only
     * dismisses the dialog.
     */
    private fun createTwoButtonAlertDialog (title : String, message : String, context : Context) {
        val dialogBuilder = AlertDialog.Builder (context)

        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle (title)
        dialogBuilder.setMessage (message)
        dialogBuilder.setPositiveButton (getString (R.string.apply)) {
           _, _ -> run {
                val securedSettings = TinyDB (this)
                securedSettings.putString ("access_token", "")
                securedSettings.putString ("AskPincode", "")
                securedSettings.putString ("encryptedUsername", "")
                securedSettings.putString ("encryptedPassword", "")
                securedSettings.putString ("encrypted_pin", "")

                startActivity (Intent (this, MainActivity::class.java))
                startActivity (Intent (this, LoginActivity::class.java))
                finish()
            }
        }
        dialogBuilder.setNegativeButton (getString (R.string.cancel)) {
                _, _ -> run {
        }
        }
        dialogBuilder.show()
    }

    /**
     * Creates the prompt on the main executor, so its callbacks run on the UI thread. Only success
     * is overridden: it opens MainActivity and finishes this screen. Errors and failed reads fall
     * to the callback's empty defaults and leave the user on the keypad. Below API 28 only the
     * executor is set.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initPincodeAction() {
        executor = ContextCompat.getMainExecutor (this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            biometricPrompt = BiometricPrompt (
                this, executor, object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded (
                        result : BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        startActivity(Intent (this@LoginByCodeActivity, MainActivity::class.java))
                        finish()
                    }
                })
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.fingerprint_auth))
                .setSubtitle(getString(R.string.title_confirm_fingerprint))
                .setNegativeButtonText(getString(R.string.cancel))
                .build()
        }
    }

    /**
     * Shows the fingerprint card only when strong biometrics are usable, the device runs API 28 or
     * later, and the keystore check passes. In that case the prompt opens at once if a cipher can
     * be built. Every other path, including a thrown exception, hides the card with INVISIBLE,
     * which keeps its layout space. The keypad is wired last on every path.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("MissingPermission")
    private fun initViews() {
        // A missing "fullName" extra leaves the header with empty text.
        if (intent.extras != null) {
              val userInfoHeader : TextView = findViewById (R.id.txtName)
              val username = intent?.extras?.getString ("fullName") ?: ""
              userInfoHeader.text = username
        }

        // The card is made visible here before the API and keystore checks below can hide it
        // again.
        val biometricManager = BiometricManager.from(this)
        if (biometricManager.canAuthenticate (BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            findViewById<CardView>(R.id.viewFingerprint).visibility = View.VISIBLE
            initPincodeAction()
            //Check for available keystore
            try {
                //Only proceed if keystore is available
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (SecretUuidUtil.isKeystoreAvailable (this)) {
                        val cipher = createCipher()
                        if (cipher != null) {
                            val crypto = BiometricPrompt.CryptoObject (cipher)
                            biometricPrompt.authenticate (promptInfo, crypto)
                        }
                    } else {
                        findViewById<CardView>(R.id.viewFingerprint).visibility = View.INVISIBLE
                    }
                } else {
                    findViewById<CardView>(R.id.viewFingerprint).visibility = View.INVISIBLE
                }
            } catch (e : Exception) {
                e.printStackTrace()
                findViewById<CardView>(R.id.viewFingerprint).visibility = View.INVISIBLE
            }
        } else {
            findViewById<CardView>(R.id.viewFingerprint).visibility = View.INVISIBLE
        }
        setKeyboardBehavior()
    }

    /**
     * Each digit key appends its digit only while fewer than four are entered. A press at four
     * digits does nothing and does not reschedule the pending check.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun setKeyboardBehavior() {
        findViewById<ImageView>(R.id.img0).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "0"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img1).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "1"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img2).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "2"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img3).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "3"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img4).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "4"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img5).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "5"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img6).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "6"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img7).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "7"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img8).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "8"
                updateDots()
            }
        }
        findViewById<ImageView>(R.id.img9).setOnClickListener {
            if (pinCode.length < 4) {
                pinCode += "9"
                updateDots()
            }
        }
        // Drops the last digit, for example "1234" becomes "123". The updateDots call that follows
        // also cancels the check scheduled at four digits.
        findViewById<CardView>(R.id.viewDelete).setOnClickListener {
            if (pinCode.isNotEmpty()) {
                pinCode = pinCode.substring(0, pinCode.length - 1)
                updateDots()
            }
        }
        // Re-checks biometric availability at tap time. Each tap builds a new cipher, which
        // generates a new keystore key under the same alias.
        findViewById<CardView>(R.id.viewFingerprint).setOnClickListener {
            if (BiometricManager.from(this).canAuthenticate (BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val cipher = createCipher()
                    if (cipher != null) {
                        val crypto = BiometricPrompt.CryptoObject (cipher)
                        biometricPrompt.authenticate (promptInfo, crypto)
                    }
                }
            }
        }
    }

    /**
     * Indicator i is filled when i is at most pinCode.length, so a length of 2 fills the first two
     * dots and clears the last two. Earlier callbacks are removed first, so only the latest
     * arrival at four digits validates.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun updateDots() {
        validateHandler.removeCallbacksAndMessages (null)
        when (pinCode.length) {
            0 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
            }
            1 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
            }
            2 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
            }
            3 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_uncheck))
            }
            4 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable (ContextCompat.getDrawable (this, R.drawable.shape_pin_code_checked))

                // The 700 ms delay keeps the fourth filled dot on screen before the result shows.
                validateHandler.postDelayed({
                    validateMatch()
                }, 700)

            }
        }
    }

    /**
     * When the keystore is available, the entry is checked by SecretUtil.comparePins. Otherwise
     * the stored encrypted_pin is decrypted with the app_key string resource and compared as text.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun validateMatch() {
        var isMatch = false
        if (SecretUuidUtil.isKeystoreAvailable (this)) {
            isMatch = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUtil.comparePins (pinCode, this)
            } else {
                SecretUtil.comparePinsApi21 (this, pinCode)
            }
        } else {
            val securedSettings = TinyDB (this)
            isMatch = SecretUtil.decrypt (securedSettings.getString ("encrypted_pin"), getString (R.string.app_key)) == pinCode
        }
        if (isMatch) {
            startActivity (Intent (this, MainActivity::class.java))
            finish()
        } else {
            // On a mismatch the row shakes and the device vibrates for 200 ms. The entry is then
            // cleared, and updateDots empties all four dots.
            val anim = AnimationUtils.loadAnimation (this, R.anim.shake_error)
            findViewById<LinearLayout>(R.id.linearLayout).startAnimation (anim)
            val v : Vibrator = getSystemService (Context.VIBRATOR_SERVICE) as Vibrator
            // API 26 and later use a one-shot effect at default amplitude. Older releases use the
            // plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate (VibrationEffect.createOneShot (200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate (200)
            }
            pinCode = ""
            updateDots()
        }
    }

    /**
     * Cancels a queued validateMatch so it cannot start an activity after this one is destroyed.
     */
    override fun onDestroy() {
        validateHandler.removeCallbacksAndMessages (null)
        super.onDestroy()
    }

    /**
     * The up arrow shows as a close icon and only finishes this screen, without unlocking.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
