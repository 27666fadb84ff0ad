/*
 * Shows the last step of password restoration, a screen whose only action is a finish button that
 * closes the hosting RestorePasswordActivity. The activity is captured in onCreate, and the button
 * listener is attached once the view exists.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment

class RestorePasswordFinishFragment : Fragment() {
    private lateinit var mActivity: RestorePasswordActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity, so it must only be
        // placed in RestorePasswordActivity.
        mActivity = context as RestorePasswordActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_restore_password_finish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Initialize views
     */
    private fun initViews() {
        setBtnFinishBehavior()
    }

    /**
     * Set onClick to button finish
     */
    private fun setBtnFinishBehavior() {
        val btnFinish = requireView().findViewById<Button>(R.id.btnFinish)
        // setSafeOnClickListener is reached through the AlertDialog receiver, which is why the
        // listener is set inside this with block.
        with(AlertDialog) {
            btnFinish.setSafeOnClickListener {
                mActivity.finish()
            }
        }
    }
}
