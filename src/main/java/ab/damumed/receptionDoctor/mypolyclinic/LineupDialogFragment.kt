/*
 * Shows the polyclinic's lineup actions as a three-column grid in a bottom sheet and forwards the
 * chosen one to the host. newInstance stores the area types as a JSON string, and onViewCreated
 * parses it and hands the list to LineupAdapter with this fragment as its Callback.
 * onLineupItemClick then closes the sheet and passes the model to the Listener found in onAttach.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.R
import ab.damumed.databinding.FragmentLineupDialogBinding
import ab.damumed.model.lineup.AreaTypeModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Sheet with every lineup action of the polyclinic (area types passed as a JSON list). A tapped
 * action goes to the Listener, and the sheet closes.
 */
class LineupDialogFragment : BottomSheetDialogFragment(), LineupAdapter.Callback {
    private var _binding: FragmentLineupDialogBinding? = null
    private val binding get() = _binding!!

    private var mListener: Listener? = null

    interface Listener {
        fun onLineupClicked(item: AreaTypeModel)
    }

    companion object {
        @JvmStatic
        fun newInstance(areaTypes: String): LineupDialogFragment =
            LineupDialogFragment().apply {
                // Arguments survive the system recreating the fragment, so the JSON is kept there
                // rather than in a field.
                arguments = Bundle().apply { putString("areaTypes", areaTypes) }
            }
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
        _binding = FragmentLineupDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If Gson returns null, the fallback leaves an empty list, so the grid shows nothing
        // instead of failing.
        val items: List<AreaTypeModel> = Gson().fromJson(
            arguments?.getString("areaTypes") ?: "",
            object : TypeToken<List<AreaTypeModel>>() {}.type
        ) ?: listOf()
        // With three columns, seven actions fill rows of 3, 3 and 1.
        binding.list.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.list.adapter = LineupAdapter(requireActivity(), items, this)
        binding.imgClose.setSafeOnClickListener {
            dismiss()
        }
    }

    override fun onLineupItemClick(position: Int, model: AreaTypeModel) {
        // The sheet is dismissed first, and the model still reaches the host because mListener is
        // cleared only in onDetach, which the dismissal reaches after this handler returns.
        dismiss()
        mListener?.onLineupClicked(model)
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
