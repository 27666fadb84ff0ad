/*
 * Shows a bottom sheet that asks whether to leave a queue for one ticket, read from JSON in the
 * "item" argument during onCreate. The host, either the parent fragment or the activity, receives
 * the ticket through Listener only when Leave is pressed; Stay and the close icon just dismiss.
 * The listener reference lives from onAttach to onDetach, and the view binding lives from
 * onCreateView to onDestroyView.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.R
import ab.damumed.databinding.FragmentLeaveTicketDialogBinding
import ab.damumed.model.lineup.TicketModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/**
 * Asks whether to leave the queue of the ticket passed as JSON under "item". "Leave" hands the
 * ticket to the Listener; "Stay" and the close icon only dismiss.
 */
class LeaveTicketDialogFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentLeaveTicketDialogBinding? = null
    private val binding get() = _binding!!

    private var mListener: Listener? = null
    private var item: TicketModel? = null

    interface Listener {
        fun onLeaveTicket(item: TicketModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Listener, and a parent fragment is preferred over the activity;
        // if the chosen host does not implement it, the cast throws ClassCastException.
        mListener = if (parentFragment != null) parentFragment as Listener else context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
        // The parsed ticket may be null, in which case Leave only closes the sheet.
        item = Gson().fromJson(arguments?.getString("item") ?: "", TicketModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLeaveTicketDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLeave.setSafeOnClickListener {
            dismiss()
            item?.let { mListener?.onLeaveTicket(it) }
        }
        binding.btnStay.setSafeOnClickListener {
            dismiss()
        }
        binding.imgClose.setSafeOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }
}
