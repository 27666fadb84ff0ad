/*
 * Collects a four-digit PIN twice on an on-screen keypad and stores it once both entries match.
 * Digit and delete taps edit pinCode and call updateDots. updateDots redraws four indicators and,
 * at four digits, schedules a step on stepHandler 700 ms later. That step either moves the first
 * entry into pinCode1 and clears pinCode for the repeat, or moves the second entry into pinCode2
 * and calls validateMatch. A mismatch clears all three fields and restarts from the first entry; a
 * match hands pinCode1 to one of three storage paths and finishes with RESULT_OK.
 */
package ab.damumed.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB

class PincodeActivity : BaseActivity() {

    /**
     * Digits typed so far on the current pass, from 0 to 4 characters; the keypad listeners never
     * grow it past 4.
     */
    private var pinCode: String = ""
    /**
     * First complete PIN; while it is empty the first pass is still in progress, and the delayed
     * step in updateDots picks its branch from that.
     */
    private var pinCode1: String = ""
    /**
     * Second complete PIN, set just before validateMatch compares it with pinCode1.
     */
    private var pinCode2: String = ""
    /**
     * Runs the delayed advance on the main thread; cleared at the start of every updateDots and in
     * onDestroy so a stale step does not fire.
     */
    private val stepHandler = Handler(Looper.getMainLooper())

    private fun initViews() {
        // The full name extra is optional: with no extras txtName keeps its layout text, and with
        // extras but no fullName key it shows an empty string.
        if (intent.extras != null) {
            var name = ""
            name = intent?.extras?.getString("fullName") ?: ""

            findViewById<TextView>(R.id.txtName).text = name
        }


        setKeyboardBehavior()
    }

    /**
     * Each of the ten digit keys appends one digit only while fewer than four are entered, so taps
     * on a full PIN are ignored, including during the 700 ms wait before the advance.
     */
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

        // Delete drops the last digit and does nothing on an empty PIN; because updateDots first
        // cancels pending callbacks, deleting during the wait after the fourth digit stops the
        // advance.
        findViewById<CardView>(R.id.viewDelete).setOnClickListener {
            if (pinCode.isNotEmpty()) {
                pinCode = pinCode.substring(0, pinCode.length - 1)
                updateDots()
            }
        }

    }

    /**
     * Turns on the first pinCode.length indicators and turns off the rest, e.g. length 2 gives on,
     * on, off, off. Pending steps are removed first, so only the latest state can schedule an
     * advance.
     */
    private fun updateDots() {
        stepHandler.removeCallbacksAndMessages(null)
        when (pinCode.length) {
            0 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
            }
            1 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
            }
            2 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
            }
            3 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.off_circle
                    )
                )
            }
            4 -> {
                findViewById<ImageView>(R.id.imgIndicator1).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator2).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator3).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )
                findViewById<ImageView>(R.id.imgIndicator4).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.on_circle
                    )
                )


                // The 700 ms pause lets the fourth dot show before the screen moves on. Example:
                // typing 1234 stores pinCode1 = "1234", clears pinCode and asks for a repeat;
                // typing 1234 again stores pinCode2 and calls validateMatch. If both are already
                // set, the step does nothing.
                stepHandler.postDelayed({
                    if (pinCode1 == "") {
                        pinCode1 = pinCode
                        pinCode = ""
                        findViewById<TextView>(R.id.txtComeup).text =
                            getString(R.string.repeat_pin_code)
                        // Called with pinCode now empty, so all four dots turn off for the second
                        // entry.
                        updateDots()
                    } else if (pinCode2 == "") {
                        pinCode2 = pinCode
                        validateMatch()
                    }
                }, 700)

            }
        }
    }

    /**
     * Compares the two entries by string equality and either restarts entry or stores the PIN and
     * closes.
     */
    private fun validateMatch() {
        if (!pinCode1.equals(pinCode2)) {
            // Clearing all three fields sends the next four-digit entry back to the first branch
            // of the delayed step, so the user starts over from the first entry.
            pinCode = ""
            pinCode1 = ""
            pinCode2 = ""
            findViewById<TextView>(R.id.txtComeup).text = getString(R.string.failed_come_up2)
            val animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
            findViewById<LinearLayout>(R.id.linearLayout).startAnimation(animShake)
            // Vibrate for 200 milliseconds
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists only from API 26, so older devices use the plain duration
            // overload.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                //deprecated in API 26
                vibrator.vibrate(200)
            }
            // Called with pinCode empty, this resets every indicator to off and cancels any
            // pending step.
            updateDots()

        } else {

            // Save pin and set passcode state
            if (SecretUuidUtil.isKeystoreAvailable(this)) {
                // Which storage call runs depends first on SecretUuidUtil.isKeystoreAvailable and
                // then on API level: from API 23 the PIN goes to SecretUtil.savePin, below it to
                // SecretUtil.savePinToKeyStore.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SecretUtil.savePin(pinCode1, this)
                } else {
                    SecretUtil.savePinToKeyStore(this, pinCode1)
                }

            } else {
                // When the keystore check fails, the PIN is passed through SecretUtil.encrypt with
                // the app_key string resource and the output is kept in TinyDB under
                // "encrypted_pin".
                val db = TinyDB(this)
                db.putString("encrypted_pin", SecretUtil.encrypt(pinCode1, getString(R.string.app_key)))
            }



            // RESULT_OK with an empty intent tells the caller a PIN was stored; the PIN itself is
            // not put in the result.
            setResult(RESULT_OK, Intent())
            finish()

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the content is laid out edge to edge behind the system
        // bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pincode)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarPincode))
        // The toolbar serves as the action bar with a custom back arrow, and the title is cleared
        // so it shows no text.
        val this_ = supportActionBar
        this_?.setDisplayHomeAsUpEnabled(true)
        this_?.setDisplayShowHomeEnabled(true)
        this_?.setHomeAsUpIndicator(R.drawable.ic_back)
        title = ""

        initViews()


    }

    override fun onDestroy() {
        // Removes a pending advance so it cannot touch views or call finish after the activity is
        // destroyed.
        stepHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Up navigation finishes without setting a result, so the caller receives the default canceled
     * result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }


}
