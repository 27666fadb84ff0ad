/*
 * Shows the signed-in user's saved payment cards in a list, lets them delete a card after
 * confirming, and starts adding a new card through a dialog. Each resume fetches up to 100 cards
 * and rebuilds the RecyclerView adapter, and a successful delete fetches the list again. Adding
 * goes through AddCardDialogFragment, whose continue callback sends a prepare request that either
 * shows a notice or opens a returned URL outside the app. All three requests share one flow: show
 * progress, enqueue a Retrofit call, skip UI work once the view is gone, offer a retry on timeout,
 * recreate the activity on 401, and otherwise show the server's "message". The view binding exists
 * only between onCreateView and onDestroyView.
 */
package ab.damumed.card

import androidx.core.content.res.ResourcesCompat

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCardsBinding
import ab.damumed.databinding.FragmentCardsItemBinding
import ab.damumed.model.card.CardViewModel
import ab.damumed.model.invoice.InvoicePrepareModel
import ab.damumed.model.merchant.MerchantRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CardsFragment : Fragment(), AddCardDialogFragment.Listener {
    /**
     * Null outside the view lifecycle, so network callbacks test it before touching any view.
     */
    private var _binding: FragmentCardsBinding? = null
    /**
     * Throws if read while _binding is null, so only call it while the view exists.
     */
    internal val binding: FragmentCardsBinding
        get() = _binding!!
    /**
     * Set in onCreate by casting the attached context, so the host activity must be a MainActivity
     * or the cast throws.
     */
    internal lateinit var mActivity: MainActivity

    /**
     * Sends the add-card prepare request, and the result decides between an in-app notice and an
     * external URL.
     */
    private fun addCard() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.addCard(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<InvoicePrepareModel> {
            override fun onFailure(call: Call<InvoicePrepareModel>, t: Throwable) {
                // The callback can arrive after the fragment is detached or its view destroyed,
                // and in that case every UI step is skipped.
                if (isAdded && _binding != null) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    // Offline failures get a generic network message, while online failures are
                    // split into timeouts and other errors.
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request from the dialog
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can run only once, so it is cloned, and passing
                                // this reuses the same callback so the retry is handled
                                // identically.
                                call.clone().enqueue(this)
                            }
                        } else {
                            // Any other failure shows the throwable's message, or empty text when
                            // it has none.
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message
                                ?: "", mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<InvoicePrepareModel>, response: Response<InvoicePrepareModel>) {
                // Same guard as onFailure, because a late response must not touch a destroyed
                // binding.
                if (!isAdded || _binding == null) return
                AlertDialog.showProgress(binding.avi, false, mActivity)
                if (response.code() == 200) {
                    try {
                        // A null body throws here, the outer catch logs it, and nothing is shown.
                        val model = response.body()!!
                        // Type 1 or no URL: show a notice; type 2 with a URL: open it externally
                        if (model.prepareType == 1 || model.url.isNullOrEmpty()) {
                            androidx.appcompat.app.AlertDialog.Builder(mActivity).apply {
                                setCancelable(false)
                                setTitle(R.string.Attention)
                                setMessage(getString(R.string.alertExist))
                                setPositiveButton("OK") { _, _ -> }
                                show()
                            }
                        } else if (model.prepareType == 2 && !model.url.isNullOrEmpty()) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.url!!))
                            try {
                                // Throws if no installed app can open the URL, which is caught and
                                // logged so the screen stays put.
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // 401 is treated as an expired session and the whole activity is recreated,
                    // unless it is already finishing.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        // The error body is parsed as a JSON object with a "message" field, and if
                        // it is missing or not JSON the exception is logged and no dialog appears.
                        val json = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), json.getString("message"), mActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Deletes one card by id, called from the adapter's confirmation dialog, and reloads the list
     * on success.
     */
    internal fun deleteCard(id: Int) {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.deleteCard(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded && _binding != null) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request from the dialog
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message
                                ?: "", mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (!isAdded || _binding == null) return
                AlertDialog.showProgress(binding.avi, false, mActivity)
                if (response.code() == 200) {
                    try {
                        // Reloading makes the deleted card disappear, and getCards shows its own
                        // progress indicator again.
                        getCards()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        val json = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), json.getString("message"), mActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Fetches the user's cards and binds them, and it runs on every onResume and after each
     * successful delete.
     */
    internal fun getCards() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val body = MerchantRequestModel()
        body.skip = 0
        // Only the first 100 cards are requested, and this fragment makes no further page
        // requests.
        body.take = 100
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getCards(AuthToken.getAuthHeaderLoggedIn(mActivity, true), body).enqueue(object : Callback<CardViewModel> {
            override fun onFailure(call: Call<CardViewModel>, t: Throwable) {
                if (isAdded && _binding != null) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // Retry the same request from the dialog
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message
                                ?: "", mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<CardViewModel>, response: Response<CardViewModel>) {
                if (!isAdded || _binding == null) return
                AlertDialog.showProgress(binding.avi, false, mActivity)
                if (response.code() == 200) {
                    try {
                        // Both branches set the adapter so an empty result replaces stale rows,
                        // and only the "no records" label differs.
                        if (!response.body()!!.data.isNullOrEmpty()) {
                            binding.txtNoRecords.visibility = View.GONE
                            setAdapter(response.body()!!)
                        } else {
                            setAdapter(response.body()!!)
                            binding.txtNoRecords.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        val json = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), json.getString("message"), mActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Holds the whole response model, and reads its data list by position.
     */
    internal inner class CardsAdapter(private val mValues: CardViewModel) : RecyclerView.Adapter<CardsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardsViewHolder {
            return CardsViewHolder(FragmentCardsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: CardsViewHolder, position: Int) {
            // Using !! is reached only when data is non-null, because getItemCount returns 0 for a
            // null list.
            val mItem = mValues.data!![position]
            // Holder name followed by the last six characters of the card number
            holder.binding.txtName.text = "${mItem.holder} ${mItem.pan?.substring(mItem.pan?.length?.minus(6) ?: 0, mItem.pan?.length ?: 0)}"
            // Brand codes are matched exactly and case-sensitively, so a null or unlisted brand
            // gets the generic card icon.
            val d = when (mItem.brand) {
                "MC" -> {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_mastercard, null)
                }
                "JCB" -> {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_jcb, null)
                }
                "MIR" -> {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_mir, null)
                }
                "AmEx" -> {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_amex, null)
                }
                "VISA" -> {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_visa, null)
                }
                else -> {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_unknowncard, null)
                }
            }
            // Loads the local drawable with disk and memory caching turned off.
            Glide.with(requireContext()).load(d).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.binding.imgMenu)
            AlertDialog.setSafeOnClickListener(holder.binding.btnDelete) {
                // Ask for confirmation before deleting the card
                androidx.appcompat.app.AlertDialog.Builder(mActivity).apply {
                    setCancelable(false)
                    setTitle(R.string.Attention)
                    setMessage(getString(R.string.alertDeleteCard))
                    setPositiveButton(getString(R.string.alertDeleteSub)) { _, _ ->
                        mItem.id?.let {
                            deleteCard(it.toInt())
                        }
                    }
                    // Cancel only dismisses, and the card is left unchanged.
                    setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    show()
                }
            }
        }

        override fun getItemCount(): Int {
            // A null data list counts as zero rows.
            return mValues.data?.size ?: 0
        }
    }

    /**
     * Wires the add button to open AddCardDialogFragment as a child dialog, and this fragment is
     * its Listener, so onContinueClick starts addCard.
     */
    private fun initViews() {
        AlertDialog.setSafeOnClickListener(binding.btnAddCard) {
            val cardDialog = AddCardDialogFragment()
            cardDialog.isCancelable = true
            val transaction = childFragmentManager.beginTransaction()
            // Added with an empty tag, so later lookups by tag will not find it.
            transaction.add(cardDialog, "")
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is available here because onCreate runs after attach.
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false, because the fragment manager attaches the root view
        // itself.
        _binding = FragmentCardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    internal inner class CardsViewHolder(val binding: FragmentCardsItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Builds a new adapter and layout manager on every call and replaces the previous ones
     * entirely.
     */
    fun setAdapter(data: CardViewModel) {
        val mAdapter = CardsAdapter(data)
        val layoutManager = LinearLayoutManager(mActivity)
        /**
         * The list's size does not depend on its contents, so RecyclerView can skip relayout on
         * adapter changes.
         */
        binding.rvCards.setHasFixedSize(true)
        binding.rvCards.layoutManager = layoutManager
        binding.rvCards.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Sets the title and reloads cards every time the screen returns, including after the user
        // comes back from an opened URL.
        mActivity.title = getString(R.string.cardsManage)
        getCards()
    }

    override fun onContinueClick() {
        // Callback from AddCardDialogFragment that starts the prepare request.
        addCard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes in-flight callbacks hit their guards instead of touching
        // views that no longer exist.
        _binding = null
    }
}
