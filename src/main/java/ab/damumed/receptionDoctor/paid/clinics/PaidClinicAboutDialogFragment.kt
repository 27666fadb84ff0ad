/*
 * Shows a clinic's description, contacts and social networks in a bottom sheet, built from a
 * clinic JSON string and a title passed to newInstance. onCreate parses the clinic. onViewCreated
 * fills the note, a vertical contact list and a horizontal network list, or shows a no-data
 * message when all three are empty. The two inner adapters read the fragment's mListener at tap
 * time and forward the tapped contact or network type to the host found in onAttach.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.databinding.FragmentPaidClinicAboutContactItemBinding
import ab.damumed.databinding.FragmentPaidClinicAboutDialogBinding
import ab.damumed.databinding.FragmentPaidClinicDetailSocialNetworkItemBinding
import ab.damumed.model.account.ContactModel
import ab.damumed.model.partner.ClinicModelListModelItem
import ab.damumed.model.partner.SocialNetworkModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/**
 * "About the clinic" sheet: the clinic's note, its contacts and its social networks. A tap on a
 * contact or a network is handed to the Listener (the clinic card), which opens it.
 */
class PaidClinicAboutDialogFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentPaidClinicAboutDialogBinding? = null
    private val binding get() = _binding!!

    private var mListener: Listener? = null
    /**
     * Parsed once in onCreate; it stays null if the argument yields nothing, and every use below
     * falls back to empty values.
     */
    private var clinic: ClinicModelListModelItem? = null

    interface Listener {
        fun onContactClick(value: ContactModel)
        fun onSocialNetworkClick(socialNetworkType: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(clinic: String, title: String): PaidClinicAboutDialogFragment =
            PaidClinicAboutDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("clinic", clinic)
                    putString("title", title)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Listener, with the parent fragment taking precedence over the
        // activity; otherwise the cast throws ClassCastException.
        mListener = if (parentFragment != null) parentFragment as Listener else context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
        clinic = Gson().fromJson(arguments?.getString("clinic") ?: "", ClinicModelListModelItem::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaidClinicAboutDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title shows an empty header rather than failing.
        binding.txtDialogTitle.text = arguments?.getString("title") ?: ""
        binding.imgClose.setSafeOnClickListener { dismiss() }

        val note = clinic?.note ?: ""
        // Missing contacts or networks become empty lists, so both adapters always get a list and
        // simply show no rows.
        val contacts = clinic?.contacts ?: mutableListOf()
        val networks = clinic?.socialNetworks ?: mutableListOf()
        binding.txtNote.text = note
        // An empty note hides its text view while the lists stay visible.
        binding.txtNote.visibility = if (note.isEmpty()) View.GONE else View.VISIBLE

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = ContactsAdapter(contacts)
        binding.rvSocialNetworks.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvSocialNetworks.adapter = NetworksAdapter(networks)

        // The no-data view appears only when all three sources are empty; for example, no note but
        // one contact still shows viewMain with the note hidden.
        if (note.isEmpty() && contacts.isEmpty() && networks.isEmpty()) {
            binding.viewMain.visibility = View.GONE
            binding.txtNoData.visibility = View.VISIBLE
        } else {
            binding.viewMain.visibility = View.VISIBLE
            binding.txtNoData.visibility = View.GONE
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

    /**
     * Declared inner so that taps reach the outer fragment's mListener; a tap after onDetach finds
     * it null and is ignored.
     */
    inner class ContactsAdapter(private val items: List<ContactModel>) :
        RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>() {

        inner class ContactViewHolder(val binding: FragmentPaidClinicAboutContactItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
            ContactViewHolder(FragmentPaidClinicAboutContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            val item = items[position]
            holder.binding.txtTitle.text = item.contactTypeName ?: ""
            holder.binding.txtName.text = item.value ?: ""
            // The whole row is clickable and passes the full ContactModel, not just its value.
            holder.itemView.setSafeOnClickListener {
                mListener?.onContactClick(item)
            }
        }
    }

    /**
     * Holds the networks for the horizontal row and forwards only each entry's socialNetworkType
     * on tap.
     */
    inner class NetworksAdapter(private val items: List<SocialNetworkModel>) :
        RecyclerView.Adapter<NetworksAdapter.NetworkViewHolder>() {

        inner class NetworkViewHolder(val binding: FragmentPaidClinicDetailSocialNetworkItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetworkViewHolder =
            NetworkViewHolder(FragmentPaidClinicDetailSocialNetworkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: NetworkViewHolder, position: Int) {
            val item = items[position]
            // Every network shows the same system share icon, whatever its type.
            holder.binding.imgNetwork.setImageResource(android.R.drawable.ic_menu_share)
            holder.itemView.setSafeOnClickListener {
                // An entry with no type ignores taps.
                item.socialNetworkType?.let { mListener?.onSocialNetworkClick(it) }
            }
        }
    }
}
