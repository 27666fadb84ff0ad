/*
 * Collects a free-text question in a bottom sheet and passes it to the host through Listener. The
 * agreement checkbox gates the Send button, and a text watcher toggles txtNoteError as the field
 * empties or fills. The Send handler checks the text again before sending. The host comes from
 * onAttach and is dropped in onDetach, and the binding is released in onDestroyView.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.R
import ab.damumed.databinding.FragmentReceptionAppealDialogBinding
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sheet for a question to the polyclinic's chief. Send stays disabled until the agreement is
 * ticked; an empty question shows txtNoteError and keeps the sheet open. A non-empty question is
 * handed to the Listener before the sheet closes.
 */
class ReceptionAppealDialogFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentReceptionAppealDialogBinding? = null
    private val binding get() = _binding!!

    private var mListener: Listener? = null

    interface Listener {
        fun onSendAppeal(note: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = if (parentFragment != null) parentFragment as Listener else context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReceptionAppealDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The change listener fires only on later toggles, so this sets the starting state;
        // otherwise Send would keep whatever state the layout gave it until the first toggle.
        binding.btnSend.isEnabled = binding.cbAgreement.isChecked
        binding.cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            binding.btnSend.isEnabled = isChecked
        }
        binding.etNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field shows the error at once, and any typed character hides it.
                binding.txtNoteError.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.btnSend.setSafeOnClickListener {
            val note = binding.etNote.text.toString()
            // The text is not trimmed, so a note of only spaces counts as non-empty and is sent.
            if (note.isEmpty()) {
                binding.txtNoteError.visibility = View.VISIBLE
            } else {
                // Unlike the other sheets here, the note is handed over before dismiss.
                mListener?.onSendAppeal(note)
                dismiss()
            }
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
