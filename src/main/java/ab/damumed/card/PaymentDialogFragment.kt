/*
 * Shows a bottom sheet that lists payment options passed through newInstance as a parcelable list,
 * with a title. Each row is either a saved card or a merchant payment system. The row's type
 * decides its label and icon. Tapping a row sends the item and the sheet title to the Listener,
 * which is the parent fragment or else the host context, and then closes the sheet.
 */
package ab.damumed.card

import ab.damumed.R
import ab.damumed.databinding.FragmentActionMenuDialogBinding
import ab.damumed.databinding.FragmentActionMenuDialogItemBinding
import ab.damumed.model.card.CardItemModel
import ab.damumed.model.merchant.MerchantItemModel
import ab.damumed.utils.AlertDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PaymentDialogFragment : BottomSheetDialogFragment() {

    private var mListener: Listener? = null

    private var _binding: FragmentActionMenuDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Listener. Otherwise this cast throws ClassCastException when the
        // sheet attaches.
        mListener = if (parentFragment != null) {
            parentFragment as Listener
        } else {
            context as Listener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =  BottomSheetDialog(
            requireContext(),
            theme
        )
        // Starting expanded shows the whole list at once instead of the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionMenuDialogBinding.inflate(inflater, container, false)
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
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding.list
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Without a "list" argument no adapter is set, and the sheet shows only its title and
        // close button.
        val menuItems=arguments?.getParcelableArrayList<Parcelable>("list")
        if(menuItems !=null)
            recyclerView.adapter = ItemAdapter(menuItems)

        binding.txtDialogTitle.text = arguments?.getString("dialog_title")
        // The close icon dismisses the sheet without notifying the listener.
        AlertDialog.setSafeOnClickListener(binding.imgClose) { dismiss() }

    }

    interface Listener {
        fun onPaymentMenuItemClicked(item: Any, title: String)
    }

    class ViewHolder internal constructor(val binding: FragmentActionMenuDialogItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Items are typed Any. Anything that is not a CardItemModel is treated as a MerchantItemModel,
     * so any other type fails with ClassCastException when bound.
     */
    inner class ItemAdapter(private val mValues: List<Any>) :
        RecyclerView.Adapter<ViewHolder>() {

        private var cardType=0
        private val merchantType=1
        override fun getItemCount(): Int {
            return mValues.size
        }

        override fun getItemViewType(position: Int): Int {

            return if(mValues[position] is CardItemModel)
                cardType
            else
                merchantType
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {


            // res is the icon drawable picked by item type, or null when no icon applies. Glide
            // loads it below for both kinds of row.
            val res = if(getItemViewType(position) == cardType) {
                val item = mValues[position] as CardItemModel
                // show only the last six digits of the card number
                var pan=item.pan
                // Numbers shorter than six characters are shown whole. For example,
                // "1234567890123456" becomes "123456", and the label reads "<holder> 123456".
                if(pan !=null && pan.length>=6)
                    pan=pan.substring(pan.length-6)
                holder.binding.txtName.text=item.holder+" "+ pan
                // Brand codes not listed here fall back to the unknown-card icon.
                when (item.brand) {
                    "MC" -> ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_card_mastercard,
                        null
                    )
                    "JCB" -> ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_card_jcb,
                        null
                    )
                    "MIR" -> ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_card_mir,
                        null
                    )
                    "AmEx" -> ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_card_amex,
                        null
                    )
                    "VISA" ->  ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_card_visa,
                        null
                    )
                    else -> ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.ic_card_unknown,
                        null
                    )
                }
            }
            else {
                val merchantItem= mValues[position] as MerchantItemModel
                // Mode 1 is the add-a-new-card row with a fixed label. Mode 3 shows the payment
                // system's own name, and the icon is chosen by an exact match on that name. Any
                // other mode leaves the label as it is and loads a null image.
                when (merchantItem.paymentSystem?.mode) {
                    1 -> {
                        holder.binding.txtName.text=getString(R.string.new_card)
                        ResourcesCompat.getDrawable(
                            requireContext().resources,
                            R.drawable.ic_card_add,
                            null
                        )
                    }
                    3 -> {
                        holder.binding.txtName.text=merchantItem.paymentSystem?.name
                        if(merchantItem.paymentSystem?.name == "Kaspi.kz")
                            ResourcesCompat.getDrawable(
                                requireContext().resources,
                                R.drawable.ic_kaspi,
                                null
                            )
                        else
                            ResourcesCompat.getDrawable(
                                requireContext().resources,
                                R.drawable.ic_kak_pay,
                                null
                            )

                    }
                    else->{
                        null
                    }
                }
            }

            // Both caches are off, so each bind decodes the drawable again and a recycled row
            // never shows a cached icon from another item.
            Glide
                .with(requireContext())
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.imgMenu)

            holder.binding.txtName.gravity= Gravity.START

            // Every row hides the layout's right-hand image and shows the left icon.
            holder.binding.imgRight.visibility = View.GONE
            holder.binding.imgMenu.visibility = View.VISIBLE
            with(holder.itemView) {
                setOnClickListener {
                    // The sheet's current title goes along with the item, so the listener also
                    // gets the title the sheet was opened with.
                    mListener?.onPaymentMenuItemClicked(
                        mValues[position],
                        binding.txtDialogTitle.text.toString()
                    )
                    dismiss()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(  FragmentActionMenuDialogItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ))
        }
    }

    companion object {

        /**
         * The only place that sets "list" and "dialog_title". Creating the fragment any other way
         * leaves the sheet empty and untitled.
         */
        fun newInstance(menuList: ArrayList<Parcelable>, title: String): PaymentDialogFragment {
            val fragment = PaymentDialogFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("list", menuList)
            bundle.putString("dialog_title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
