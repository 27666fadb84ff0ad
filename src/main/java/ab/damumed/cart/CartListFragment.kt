/*
 * Shows the logged-in person's cart as a list of groups. Each group is looked up by an integer key
 * and drawn with a nested list of its items, a count, a total and delete and order buttons. Every
 * server call follows one path: show the progress view, build the Api through RemoteDataSource,
 * add the logged-in auth header and enqueue a callback object that is handed this fragment.
 * initCartItemsRV renders a given map and key array by replacing the whole adapter. Ordering goes
 * through CreateCartOrderDialogFragment, whose onContinueClick stores the chosen date and reason
 * before a pre-order request is built from one group's items.
 */
package ab.damumed.cart

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCartListBinding
import ab.damumed.databinding.FragmentCartListChildItemBinding
import ab.damumed.databinding.FragmentCartListFilterHeaderBinding
import ab.damumed.databinding.FragmentCartListItemBinding
import ab.damumed.model.cart.CartClearRequestModel
import ab.damumed.model.cart.CartItemModel
import ab.damumed.model.cart.CartModel
import ab.damumed.model.cart.CartRequestModel
import ab.damumed.model.cart.CartUpdateModel
import ab.damumed.model.partner.analysis.AnalysisPreOrderModel
import ab.damumed.model.partner.analysis.Position
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.paid.labs.CreateCartOrderDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.getSymbol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat
import java.text.Format
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Also acts as the listener for the order dialog, so the dialog's continue action comes back into
 * this fragment.
 */
class CartListFragment : Fragment(), CreateCartOrderDialogFragment.Listener {
    internal lateinit var mActivity: MainActivity
    private var _binding: FragmentCartListBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    internal val binding get() = _binding!!
    /**
     * Internal members are visible to the callback classes in this module, which each receive this
     * fragment.
     */
    internal var cartResponse: CartModel? = CartModel()
    private lateinit var adapter: CartItemsAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Row order for the outer list: each entry is a key into the map passed to initCartItemsRV,
     * one row per key.
     */
    internal var keys: Array<Int?>? = null
    /**
     * Starts as today's date in initViews and is overwritten by the date picked in the order
     * dialog.
     */
    private var reservationDate: String = ""
    private var reason: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other host makes this cast throw.
        mActivity = context as MainActivity
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCartListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.cart_title)
    }

    private fun initViews(){
        val currentDate = Calendar.getInstance()
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Formatted as yyyy-MM-dd, for example 2-digit month and day such as 0?-0? padded, so the
        // default matches the format sent as deliveryDate.
        reservationDate  = df.format(currentDate.time)
        getCart(getCartRequest())

        // Pull-to-refresh reruns the same full request rather than loading a further page.
        binding.swipeLayoutCart.setOnRefreshListener{
            getCart(getCartRequest())
        }
    }

    private fun getCart(request: CartRequestModel){
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.getCart(AuthToken.getAuthHeaderLoggedIn(mActivity, true), request).enqueue(CartListFragmentGetCartCallback(this))
    }

    private fun getCartRequest() : CartRequestModel{
        val request = CartRequestModel()
        request.personId = mActivity.accountData.id
        request.positionType = 3
        // skip 0 with take Int.MAX_VALUE asks for every cart row in a single page.
        request.take = Int.MAX_VALUE
        request.skip = 0
        return request
    }

    /**
     * A fresh adapter and layout manager are built on every call, so each result replaces the list
     * instead of being merged into it.
     */
    internal fun initCartItemsRV(mappedItems: Map<Int?, List<CartItemModel>>?,  keys: Array<Int?>?) {
        adapter = CartItemsAdapter(mappedItems, keys)
        manager = LinearLayoutManager(mActivity)

        binding.rvCartItems.setHasFixedSize(true)
        binding.rvCartItems.layoutManager = manager
        binding.rvCartItems.adapter = adapter
    }

    inner class CartItemsAdapter(
        private val mItems: Map<Int?, List<CartItemModel>>?, private val keys: Array<Int?>?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val contentType = 0
        private val headerType = 1 // HEADER TYPE

        override fun getItemViewType(position: Int): Int {
            // A key equal to 0 gets the header layout and every other key gets the content layout,
            // so the two type constants double as the comparison value.
            return if(keys?.get(position) == contentType) headerType else contentType
        }

        override fun getItemCount(): Int {
            return keys?.size ?: 0
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // Header rows are left unbound; only content rows are filled.
            if(getItemViewType(i) == contentType){
                val holder = viewHolder as CartItemsViewHolder
                val listItem: List<CartItemModel>? = mItems?.get(keys?.get(i))

                var cartItemsCount = 0
                var sumPrice = 0.0
                var currencyId = 1

                // The group's name is taken from the first item's offer member.
                holder.binding.txtName.text = listItem?.get(0)?.offer?.member?.name

                // Counts and prices are summed over the group, e.g. amounts 2 and 1 at prices
                // 1500.5 and 300 give count 3 and sum 3301.0; the currency shown is the last
                // item's.
                for(pos in listItem!!){
                    cartItemsCount += pos.amount!!
                    sumPrice += pos.amount!!.toDouble() * pos.offer?.price!!
                    currencyId = pos.offer?.currency!!
                }

                // #,###.## groups thousands and drops trailing zeros, so 3301.0 prints as 3,301
                // and 1500.5 as 1,500.5.
                val format: NumberFormat = DecimalFormat("#,###.##")

                holder.binding.txtItemCount.text = cartItemsCount.toString()
                holder.binding.txtSum.text = "${format.format(sumPrice)} ${getSymbol(currencyId)}"

                // Each group row gets its own nested adapter over the same list that the totals
                // were computed from.
                val adapter = CartChildItemsAdapter(listItem)
                val manager = LinearLayoutManager(mActivity)

                holder.binding.rvCartChildItems.setHasFixedSize(true)
                holder.binding.rvCartChildItems.layoutManager = manager
                holder.binding.rvCartChildItems.adapter = adapter

                // Both buttons capture this group's list, so delete and order act on the whole
                // group, and the order button also gets the computed sum.
                holder.binding.btnCartDelete.setSafeOnClickListener(ClearCartClickListener(this@CartListFragment, listItem))
                holder.binding.btnCreateOrder.setSafeOnClickListener(CreateCartOrderClickListener(sumPrice, listItem, this@CartListFragment))

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == contentType) {
                val binding = FragmentCartListItemBinding.inflate(inflater, parent, false)
                CartItemsViewHolder(binding)
            } else {
                val binding = FragmentCartListFilterHeaderBinding.inflate(inflater, parent, false)
                CartHeaderViewHolder(binding)
            }
        }
    }

    inner class CartChildItemsAdapter(private val mItems: List<CartItemModel>?) : RecyclerView.Adapter<CartChildItemsViewHolder>() {

        override fun getItemCount(): Int {
            return mItems?.size ?: 0
        }

        override fun onBindViewHolder(holder: CartChildItemsViewHolder, i: Int) {
            val position = mItems?.get(i)
            val format: Format = DecimalFormat("#,###.##")

            holder.binding.txtName.text = position?.offer?.position?.name
            holder.binding.txtCost.text = "${format.format(position?.offer?.price)} ${getSymbol(position?.offer?.currency)}"

            // Only position type 8 shows the quantity stepper; the cost text goes back to the
            // alignment captured when the holder was made, since recycled holders may carry the
            // start alignment from another row.
            if(position?.offer?.position?.positionType == 8){
                holder.binding.viewStepper.visibility = View.VISIBLE
                holder.binding.txtCost.textAlignment = holder.defaultCostAlignment
            }else{
                holder.binding.viewStepper.visibility = View.GONE
                holder.binding.txtCost.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            // A null amount prints as the text null here, because toString is called on the
            // nullable value.
            holder.binding.txtCount.text = position?.amount.toString()

            // Each button captures the item bound to this row, so a recycled holder gets new
            // listeners on every bind.
            holder.binding.btnMinus.setSafeOnClickListener(CartChildDecrementClickListener(position, this@CartListFragment))
            holder.binding.btnPlus.setSafeOnClickListener(CartChildIncrementClickListener(position, this@CartListFragment))
            holder.binding.btnDelete.setSafeOnClickListener(CartChildDeleteClickListener(position, this@CartListFragment))
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CartChildItemsViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            val binding = FragmentCartListChildItemBinding.inflate(inflater, viewGroup, false)
            return CartChildItemsViewHolder(binding)
        }
    }


    inner class CartHeaderViewHolder(val binding: FragmentCartListFilterHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    inner class CartItemsViewHolder(val binding: FragmentCartListItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class CartChildItemsViewHolder(val binding: FragmentCartListChildItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once from the inflated layout so onBindViewHolder can restore it after a row set it
         * to view start.
         */
        val defaultCostAlignment = binding.txtCost.textAlignment
    }

    /**
     * The row position is passed on to the callback along with the request.
     */
    internal fun updateCart(requestModel: CartUpdateModel, position: Int){
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.updateCart(AuthToken.getAuthHeaderLoggedIn(mActivity, true), requestModel).enqueue(CartListFragmentUpdateCartCallback(this, position))
    }

    internal fun deleteCartItem(id: Int){
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.deleteCartItem(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id).enqueue(CartDeleteItemCallback(this, id))
    }

    /**
     * The group's items are sent as the carts of one clear request, and the same list is given to
     * the callback.
     */
    internal fun clearCart(cartItems: List<CartItemModel>){
        val clearRequest = CartClearRequestModel()
        clearRequest.carts = cartItems

        AlertDialog.showProgress(binding.avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.clearCart(AuthToken.getAuthHeaderLoggedIn(mActivity, true), clearRequest).enqueue(ClearCartCallback(this,cartItems))
    }

    internal fun getOrder(id: Int){
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.getOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id).enqueue(CartListFragmentGetOrderCallback(this))
    }

    internal fun createOrder(request: AnalysisPreOrderModel){
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val apiService = RemoteDataSource.buildApi(Api::class.java)
        apiService.createAnalysisOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), request).enqueue(CreateOrderCallback(this))
    }

    /**
     * Date and reason are stored even when the list is null; only the pre-order request is skipped
     * then.
     */
    override fun onContinueClick(
        date: String,
        reason: String,
        list: List<CartItemModel>?
    ) {
        this.reservationDate = date
        this.reason = reason
        list?.let { getAdditionalOrder(it) }
    }

    /**
     * The progress view is shown before the model is built, and the request goes out only after
     * every item has been copied.
     */
    private fun getAdditionalOrder(items: List<CartItemModel>){
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val preOrderCreateModel = AnalysisPreOrderModel()
        preOrderCreateModel.description = reason
        preOrderCreateModel.deliveryDate = reservationDate
        preOrderCreateModel.positions = arrayListOf()
        // The member is read from the first item only, so the list must be non-empty and its items
        // are treated as sharing one member.
        val member = items[0].offer?.member

        // Each cart item becomes one position carrying just its offer id and amount, e.g. two
        // items give two positions in the same order.
        for(item in items){
            val position = Position()
            position.offerId = item.offerId
            position.amount = item.amount
            preOrderCreateModel.positions!!.add(position)
        }

        val apiService = RemoteDataSource.buildApi(Api::class.java)
        // The callback receives the items, the member and the built model together with this
        // fragment.
        apiService.getAdditionalOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), preOrderCreateModel).enqueue(CartAdditionalOrderCallback(this, items, member, preOrderCreateModel))
    }
}
