/*
 * Bottom sheet that confirms an analog search for one active substance. newInstance stores the
 * substance in the arguments under "substance", and onViewCreated reads it back, shows it in the
 * title and wires three buttons. Continue passes the substance to the Listener found in onAttach
 * and then dismisses the sheet, while Back and the close icon only dismiss it. The listener is
 * looked up once per attach, parent fragment first, and dropped again in onDetach.
 */
package ab.damumed.drugs

import ab.damumed.R
import ab.damumed.databinding.FragmentDrugsAnalogDialogBinding
import ab.damumed.utils.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks whether to look for medicines with the same active substance. Continue hands the substance
 * to the Listener (the parent fragment, else the activity) and closes the sheet.
 */
class DrugsAnalogDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentDrugsAnalogDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var mListener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null when neither host implements Listener, and then Continue only
        // closes the sheet.
        mListener = (parentFragment ?: context) as? Listener
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet opens fully expanded rather than in its collapsed peek state.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDrugsAnalogDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument gives an empty substance, so the title then ends with ": " and
        // Continue passes an empty string.
        val substance = arguments?.getString("substance") ?: ""
        binding.txtDialogTitle.text = getString(R.string.drugs_with_analogs) + ": " + substance
        AlertDialog.setSafeOnClickListener(binding.btnContinue) {
            mListener?.onContinueClick(substance)
            dismiss()
        }
        AlertDialog.setSafeOnClickListener(binding.btnBack) { dismiss() }
        AlertDialog.setSafeOnClickListener(binding.imgClose) { dismiss() }
    }

    interface Listener {
        fun onContinueClick(substance: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(substance: String): DrugsAnalogDialogFragment {
            val fragment = DrugsAnalogDialogFragment()
            val args = Bundle()
            args.putString("substance", substance)
            fragment.arguments = args
            return fragment
        }
    }
}
