/*
 * Shows a menu with two entries for a feature whose name comes from the "featureName" argument and
 * is used as the activity title. Tapping search opens the "Locations" fragment and tapping
 * messages opens the "Rooms" fragment, and each passes featureName on. mActivity is taken from the
 * context in onCreate, so the host must be MainActivity, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package ab.damumed.doctor

import ab.damumed.MainActivity
import ab.damumed.databinding.FragmentCheckDoctorMenuBinding
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class CheckDoctorMenuFragment : Fragment() {

    private var _binding: FragmentCheckDoctorMenuBinding? = null

    private val binding get() = _binding!!

    private lateinit var mActivity: MainActivity

    /**
     * Stays an empty string when there are no arguments, and becomes null when the arguments lack
     * "featureName".
     */
    private var menuName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        arguments?.let {
            menuName = it.getString("featureName")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCheckDoctorMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, which also covers coming back to this fragment after another
        // screen changed the title.
        mActivity.title = menuName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        // Each listener builds a fresh bundle at click time, so the current menuName is sent to
        // the next fragment.
        binding.viewSearch.setSafeOnClickListener {
            val bundle = Bundle().apply {
                putString("featureName", menuName)
            }
            mActivity.runFragment("Locations", bundle)
        }
        binding.viewMessages.setSafeOnClickListener {
            val bundle = Bundle().apply {
                putString("featureName", menuName)
            }
            mActivity.runFragment("Rooms", bundle)
        }
    }


}
