/*
 * Runs the login flow: it reads contact and source from the launching intent and shows an
 * AuthFragment in the fragment container. It can open an error screen for a result, and a callback
 * stored beforehand runs once, only if that screen returns RESULT_OK. Navigating up blanks the
 * stored token, pin and encrypted credentials, then closes the activity.
 */
package ab.damumed.login

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.error.ErrorActivity
import ab.damumed.utils.TinyDB
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat

class AuthActivity : BaseActivity() {
    var contact: String? = null
    var source: String? = null
    /**
     * Set by showSignInErrorDialog and nulled after running, so each stored callback fires at most
     * once.
     */
    private var nextAction: (() -> Unit)? = null
    private var fragmentAuth: AuthFragment = AuthFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the content can draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        title = ""
        contact = intent.extras?.getString("contact")
        source = intent.extras?.getString("source")

        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount > 0) {
                // The toolbar's navigation click handler is only set once the back stack holds at
                // least one entry.
                toolbar.setNavigationOnClickListener { onBackPressed() }
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragmentAuth, "AUTH")
        transaction.commit()
    }

    // Clears stored credentials before leaving the login flow
    override fun onSupportNavigateUp(): Boolean {
        val tinyDB = TinyDB(this)
        tinyDB.putString("access_token", "")
        tinyDB.putString("AskPincode", "")
        tinyDB.putString("encryptedUsername", "")
        tinyDB.putString("encryptedPassword", "")
        tinyDB.putString("encrypted_pin", "")
        finish()
        return true
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (nextAction != null) {
                nextAction?.invoke()
                nextAction = null
            }
        }
    }

    fun showSignInErrorDialog(nextAction: (() -> Unit)? = null) {
        try {
            // Stored before launching so the result callback can find it. Passing null clears any
            // earlier pending action.
            this.nextAction = nextAction
            val intent = Intent(this, ErrorActivity::class.java)
            signInLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
