/*
 * Shows a fixed screen: it sets the activity title, inflates its layout, and wires a finish button
 * that pops every back-stack entry. mActivity is set in onCreate, which must run before
 * onViewCreated because both initViews and the click handler use it.
 */
package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class SentRequestFragment : Fragment() {
    private lateinit var mActivity: MainActivity

    private fun initViews() {
        this.mActivity.title = getString(2131886593)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MainActivity; any other host makes this cast throw a
        // ClassCastException.
        this.mActivity = this.context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(2131493270, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        val button = requireView().findViewById<Button>(R.id.btnFinish)
        AlertDialog.setSafeOnClickListener(button) {
            val fragmentManager: FragmentManager = this.mActivity.supportFragmentManager
            // The count is read once, and each popBackStack call queues one asynchronous pop. With
            // 3 entries, 3 pops are queued, which empties the stack.
            for (i in 0 until fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStack()
            }
        }
    }
}
