/*
 * Hosts the login screen, adding LoginFragment to the content frame under the tag "LOGIN" on first
 * creation. showSignInErrorDialog stores an optional callback and launches ErrorActivity, and
 * signInLauncher runs that callback only if ErrorActivity returns RESULT_OK.
 */
package ab.damumed.login

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.error.ErrorActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentTransaction

class LoginActivity : BaseActivity() {
    private var nextAction: (() -> Unit)? = null
    private var fragmentLogin: LoginFragment = LoginFragment()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window lays out edge to edge from the first frame.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        setContentView (R.layout.activity_login)

        var toolbar : Toolbar = findViewById (R.id.toolbar)
        setSupportActionBar (toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled (true)
        supportActionBar?.setDisplayShowHomeEnabled (true)
        title = ""

        // Once a fragment sits on the back stack, the toolbar icon pops it through onBackPressed
        // instead of reaching onSupportNavigateUp.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount > 0) {
                //Navigation icon goes back
                toolbar.setNavigationOnClickListener {
                    onBackPressed ()
                }
            }
        }

        // On recreation the fragment manager restores the saved fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            val fragmentTransaction: FragmentTransaction = this.supportFragmentManager.beginTransaction()
            fragmentTransaction.add (R.id.content_frame, fragmentLogin, "LOGIN")
            fragmentTransaction.commit()
        }
    }

    /**
     * With no custom listener set, the up arrow closes the whole activity.
     */
    override fun onSupportNavigateUp (): Boolean {
        finish()
        return true
    }

    fun showSignInErrorDialog(nextAction: (() -> Unit)? = null) {
        try {
            this.nextAction = nextAction
            val intent = Intent (this, ErrorActivity::class.java)
            signInLauncher.launch (intent)
        } catch (ex: Exception) {
            ex.printStackTrace ()
        }
    }

    //Runs the pending action once ErrorActivity returns RESULT_OK
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                nextAction?.invoke ()
                nextAction = null
            }
        }
}
