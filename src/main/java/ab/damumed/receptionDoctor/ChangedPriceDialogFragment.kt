/*
 * Shows a full-height bottom sheet with the price passed under "offerPrice" and offers continue,
 * back and close buttons that each dismiss it. On attach the host is taken as the Listener: the
 * parent fragment if there is one, otherwise the activity. The host is released on detach, and
 * only the continue button notifies it.
 */
package ab.damumed.receptionDoctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChangedPriceDialogFragment : BottomSheetDialogFragment() {

    private var mListener: Listener? = null
    private lateinit var mActivity: MainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes precedence over the activity; whichever is chosen must implement
        // Listener, or the cast throws a ClassCastException during attach.
        mListener = if (parentFragment != null) {
            parentFragment as Listener
        } else {
            context as Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the hosting context is not a MainActivity.
        mActivity = context as MainActivity
        setStyle(STYLE_NORMAL, 2131951912)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(), theme
        )
        // Opening expanded, with a peek height equal to the full screen height, keeps the sheet
        // from resting part-way up the screen.
        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetDialog.behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493015, container, false)
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing "offerPrice" key yields null, which leaves the price label empty; with no
            // arguments at all, the label keeps its layout text.
            val offerPriceBundle = it.getString("offerPrice")
            requireView().findViewById<TextView>(R.id.txtActualPrice).text = offerPriceBundle
        }

        requireView().findViewById<Button>(R.id.btnContinue).setSafeOnClickListener{
            dismiss()
            // The safe call skips the notification when onDetach has already cleared mListener.
            mListener?.onContinueClick()
        }
        requireView().findViewById<Button>(R.id.btnBack).setSafeOnClickListener{
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.imgClose).setSafeOnClickListener{
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Listener {
        fun onContinueClick()
    }
}
