/*
 * Shows a bottom sheet with continue, back and close controls, and only continue reports back to
 * the host. The host is bound through the Listener cast when the fragment attaches and is released
 * when it detaches, so the callback reaches it only while the fragment is attached. The sheet
 * opens expanded with its peek height set to the full screen height. Every control dismisses the
 * sheet before doing anything else.
 */
package ab.damumed.orders

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OrderMonitoringDialogFragment : BottomSheetDialogFragment() {
    /**
     * Implemented by the parent fragment or, when there is none, by the host activity; onAttach
     * throws a ClassCastException if that object does not implement it.
     */
    interface Listener {
        fun onContinueClick()
    }

    private var mListener: Listener? = null
    private lateinit var mActivity: MainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the parent fragment if there is one, otherwise the host activity
        mListener = if (parentFragment != null) parentFragment as Listener else context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host context must be a MainActivity, or this cast throws.
        mActivity = context as MainActivity
        setStyle(STYLE_NORMAL, 2131951912)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The peek height comes from the system display metrics rather than this window, so the
        // collapsed state is as tall as the whole screen.
        dialog.behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131493149, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val btnContinue: Button = requireView().findViewById(R.id.btnContinue)
        AlertDialog.setSafeOnClickListener(btnContinue) {
            dismiss()
            // The safe call skips the callback if onDetach has already cleared the listener.
            mListener?.onContinueClick()
        }

        val btnBack: Button = requireView().findViewById(R.id.btnBack)
        AlertDialog.setSafeOnClickListener(btnBack) {
            dismiss()
        }

        val imgClose: ImageView = requireView().findViewById(R.id.imgClose)
        AlertDialog.setSafeOnClickListener(imgClose) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Dropping the reference means a late click cannot reach a host this fragment has already
        // left.
        mListener = null
        super.onDetach()
    }
}
