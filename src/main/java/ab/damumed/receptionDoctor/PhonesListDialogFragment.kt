/*
 * Shows a bottom sheet listing strings, each with an optional description at the same index, and
 * reports the tapped string to a Listener before dismissing. newInstance packs both lists into
 * arguments, and onViewCreated reads them back into an ItemAdapter. That adapter is an inner
 * class, so it reads this fragment's descriptions and listener.
 */
package ab.damumed.receptionDoctor

import ab.damumed.databinding.FragmentPhoneListDialogItemBinding
import ab.damumed.databinding.FragmentPhonesListDialogBinding
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PhonesListDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentPhonesListDialogBinding? = null

    private var mListener: Listener? = null
    private var descriptions: List<String>? = listOf()

    /**
     * This accessor is valid only between onCreateView and onDestroyView; outside that window it
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes precedence over the activity, and the chosen host must implement
        // Listener or the cast throws.
        mListener = if (parentFragment != null) {
            parentFragment as Listener
        } else {
            context as Listener
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPhonesListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is null when newInstance got no descriptions, and then every description row is
        // hidden.
        descriptions = arguments?.getStringArrayList("descriptions")
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        with(binding) {
            // If "list" is absent, the adapter stays null and nothing is shown.
            list.adapter = arguments?.getStringArrayList("list")?.let { ItemAdapter(it) }
            imgClose.setSafeOnClickListener {
                dismiss()
            }
        }
    }

    inner class ItemAdapter(private val mValues: List<String>) :
        RecyclerView.Adapter<ItemAdapter.PhonesViewHolder>() {

        override fun getItemCount(): Int = mValues.size

        override fun onBindViewHolder(holder: PhonesViewHolder, position: Int) {
            holder.binding.let {
                it.txtName.text = mValues[position]
                it.txtDescription.run {
                    // A description shows only if the list is non-empty and its entry at this
                    // position is non-empty. For example, items [A, B] with descriptions ["x", ""]
                    // show x under A and hide the row under B.
                    if(descriptions?.isNotEmpty() == true && descriptions?.get(position)?.isNotEmpty() ==  true) {
                        setText(descriptions!![position])
                        visibility = View.VISIBLE
                    }
                    else {
                        visibility = View.GONE
                    }
                }
                // Only the last row hides its divider; with 3 items, position 2 hides it while
                // positions 0 and 1 show it.
                if ( position == itemCount - 1) {
                    it.viewLine.visibility = View.GONE
                } else {
                    it.viewLine.visibility = View.VISIBLE
                }

                // With both disk and memory caching disabled, the icon is loaded afresh on every
                // bind.
                Glide.with(requireContext()).load(2131231229).diskCacheStrategy(
                    DiskCacheStrategy.NONE).skipMemoryCache(true).into(it.imgMenu)
            }

            holder.itemView.setOnClickListener {
                // The listener receives the tapped string itself, taken from the position captured
                // when this row was bound.
                mListener?.onMenuItemClicked(mValues[position])
                dismiss()
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhonesViewHolder {

            return PhonesViewHolder(
                FragmentPhoneListDialogItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        inner class PhonesViewHolder(
            val binding: FragmentPhoneListDialogItemBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }

    interface Listener {
        fun onMenuItemClicked(menuItem: String)
    }

    companion object {
        /**
         * The optional second list becomes the descriptions, matched to menuList by index; leaving
         * it null hides all descriptions.
         */
        fun newInstance(menuList: ArrayList<String>, list: ArrayList<String>? = null) =
            PhonesListDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("list", menuList)
                    putStringArrayList("descriptions", list)
                }
            }
    }
}
