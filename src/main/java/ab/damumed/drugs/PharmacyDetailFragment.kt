/*
 * Shows one pharmacy decoded from JSON in the arguments. onCreate parses "PharmacyDetailData" into
 * member, and onViewCreated fills the text fields and rating, hides the schedule views and builds
 * one contact list for ContactsAdapter. Phones and other contacts share that list as pairs, where
 * an empty first element marks a phone and only those rows dial on tap.
 */
package ab.damumed.drugs

import ab.damumed.MainActivity
import ab.damumed.databinding.FragmentMyPolyclinicPhoneItemBinding
import ab.damumed.databinding.FragmentPharmacyDetailBinding
import ab.damumed.model.offer.MemberModel
import ab.damumed.utils.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

/**
 * A pharmacy (the member passed as JSON under "PharmacyDetailData"): name, address, note, rating
 * and its phones and contacts; a tap on a phone dials it.
 */
class PharmacyDetailFragment : Fragment() {

    private var _binding: FragmentPharmacyDetailBinding? = null
    private val binding get() = _binding!!
    private lateinit var mActivity: MainActivity
    private var member: MemberModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, or this cast throws.
        mActivity = context as MainActivity
        // Gson returns null for a null string, so a missing argument leaves member null and every
        // field blank.
        member = Gson().fromJson(arguments?.getString("PharmacyDetailData"), MemberModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPharmacyDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = member?.name ?: ""
        binding.txtName.text = member?.name
        binding.txtField.text = member?.address
        binding.txtNote.text = member?.note
        binding.txtRegime.visibility = View.GONE
        binding.rvSchedules.visibility = View.GONE
        // A null rate shows zero stars; the Double becomes a Float for the RatingBar.
        binding.ratingBar.rating = (member?.rate ?: 0.0).toFloat()
        // Phones first, then the other contacts, each as (type, value).
        val contacts = (member?.phones?.phones ?: emptyList()).map { Pair("", it) } +
            (member?.contacts ?: emptyList()).map { Pair(it.contactTypeName ?: "", it.value ?: "") }
        binding.rvPharmacyContacts.layoutManager = LinearLayoutManager(mActivity)
        binding.rvPharmacyContacts.adapter = ContactsAdapter(contacts)
    }

    inner class ContactsAdapter(private val mData: List<Pair<String, String>>) : RecyclerView.Adapter<ContactViewHolder>() {

        override fun getItemCount(): Int = mData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
            ContactViewHolder(FragmentMyPolyclinicPhoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            holder.binding.tvType.text = mData[position].first
            holder.binding.tvNumber.text = mData[position].second
            // Holders are recycled, so non-phone rows clear the listener; without that, a reused
            // holder would keep the dial action of an earlier phone row.
            if (mData[position].first.isEmpty()) AlertDialog.setSafeOnClickListener(holder.itemView) {
                // The number is read by the position captured at bind time, so a later rebind sets
                // a fresh listener.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mData[position].second)))
            } else holder.itemView.setOnClickListener(null)
        }
    }

    inner class ContactViewHolder(val binding: FragmentMyPolyclinicPhoneItemBinding) : RecyclerView.ViewHolder(binding.root)
}
