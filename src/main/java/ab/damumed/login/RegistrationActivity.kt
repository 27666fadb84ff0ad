/*
 * Hosts the registration fragment under a toolbar and routes back and up navigation through the
 * fragment back stack before closing. showSignInErrorDialog opens ErrorActivity through
 * signInLauncher and keeps a callback that runs only if that activity returns RESULT_OK.
 */
package ab.damumed.login

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.error.ErrorActivity

class RegistrationActivity : BaseActivity() {


    private var fragmentRegistration: RegistrationFragment = RegistrationFragment()
    /**
     * Callback held between launching ErrorActivity and receiving its result; each call to
     * showSignInErrorDialog replaces it, even with null.
     */
    private  var nextAction: (() -> Unit)? = null
    /**
     * Registered in a field initializer, before the activity starts, as the Activity Result API
     * requires. The callback is cleared only after a RESULT_OK run, so other results leave it in
     * place.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()

    ) { result ->
        if (result.resultCode == RESULT_OK) {
            nextAction?.invoke()
            nextAction = null
        }
    }
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStack()
        else
            super.onBackPressed()

        // Runs after either branch, so the window accepts touches again once back has been
        // handled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val this_ = supportActionBar

        if (this_ != null) {
            this_.setDisplayHomeAsUpEnabled(true)
            this_.setDisplayShowHomeEnabled(true)
            title = getString(R.string.auth)

        }

        // The fragment is placed without a back stack entry, so backStackEntryCount counts only
        // transactions added later and back or up with none left closes the activity.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                fragmentRegistration,
                "REGISTRATON"
            )
            .commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStack()
        else
            finish()

        return true
    }

    /**
     * Any exception from building or launching the intent is printed and swallowed, and nextAction
     * stays set.
     */
    fun showSignInErrorDialog(nextAction: (() -> Unit)? = null) {

        try {
            this.nextAction=nextAction

            val intent = Intent(this, ErrorActivity::class.java)
            signInLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
