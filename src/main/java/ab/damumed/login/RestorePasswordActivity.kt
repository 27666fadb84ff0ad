/*
 * Hosts the password-restore flow. On creation it lays out edge to edge, sets up the toolbar with
 * an up arrow and a title, and places a RestorePasswordLoginFragment in the container.
 * showSignInErrorDialog stores a pending action and opens ErrorActivity. The launcher runs that
 * action only if the error screen returns RESULT_OK, then clears it, so a stored action runs at
 * most once.
 */
package ab.damumed.login

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.error.ErrorActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat

class RestorePasswordActivity : BaseActivity() {

    private var fragmentRestorePasswordLogin: RestorePasswordLoginFragment =
        RestorePasswordLoginFragment()

    // Runs the pending action once the error screen reports success.
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result leaves nextAction stored until the next showSignInErrorDialog call
            // replaces it.
            if (it.resultCode == Activity.RESULT_OK) {
                nextAction?.invoke()
                nextAction = null
            }
        }
    private var nextAction: (() -> Unit)? = null

    @SuppressLint("CommitTransaction")

    override fun onCreate(savedInstanceState: Bundle?) {
        val window = this.window
        // Lets content draw behind the system bars, so the layout itself must handle insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore_password)
        setSupportActionBar(findViewById(R.id.toolbar))

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)

            title = getString(R.string.title_activity_restore_password)
        }

        // Runs on every onCreate, including recreation; replace with a tag swaps out any fragment
        // already in the container.
        supportFragmentManager.beginTransaction().let {
            it.replace(
                R.id.containerRestorePassword,
                fragmentRestorePasswordLogin,
                "RESTORE_PASSWORD_LOGIN"
            )

            it.commit()
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes the whole activity rather than stepping back through fragments.
        finish()
        return true
    }

    fun showSignInErrorDialog(nextAction: (() -> Unit)? = null) {
        try {
            // Stored before launching so the result callback can find it; a second call before a
            // result overwrites the earlier action.
            this.nextAction = nextAction
            val intent = Intent(this, ErrorActivity::class.java)

            signInLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
