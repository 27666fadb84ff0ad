/*
 * Loads the service categories for the signed-in account from the network and shows them as a
 * tappable list that opens the doctors screen. onViewCreated starts getCategories, which builds a
 * query from the account's ateId and an optional locationId taken from the arguments, shows a
 * progress indicator and enqueues the request. The callback hides the progress, stores the body in
 * categories and calls setAdapter, or reports errors in a dialog. It touches views only while the
 * fragment is added. A tap on a row passes locationId and the row's category id to the "Doctors"
 * fragment through mActivity.
 */
package ab.damumed.doctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCategoriesBinding
import ab.damumed.databinding.FragmentCategoryItemBinding
import ab.damumed.model.doctor.CategoryListQueryModel
import ab.damumed.model.offer.CategoryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoriesFragment : Fragment() {

    private var _binding: FragmentCategoriesBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so code that can run late, such
     * as the network callbacks, checks isAdded first.
     */
    private val binding get() = _binding!!

    /**
     * Read from the "locationId" argument; Bundle.getInt gives 0 when the key is absent, and
     * getCategories treats 0 the same as no location.
     */
    var locationId: Int? = null
    lateinit var mActivity: MainActivity
    /**
     * Replaced by the response body on success and read by setAdapter; a null value leaves the
     * list without an adapter.
     */
    var categories: List<CategoryModel>? = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host activity must be MainActivity, otherwise this cast throws ClassCastException.
        mActivity = context as MainActivity

        arguments?.let {
            locationId = it.getInt("locationId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the views be collected while the fragment instance itself
        // lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.service_selection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getCategories()
    }

    private fun getCategories() {
        AlertDialog.showProgress(binding.avi, true, mActivity)

        // ateId is always set, but locationId only when it is neither null nor 0, so a missing
        // argument sends no location filter.
        val receiverModel = CategoryListQueryModel()
        receiverModel.apply {
            this.ateId = mActivity.accountData.ateId
            if (this@CategoriesFragment.locationId != null && this@CategoriesFragment.locationId != 0) {
                this.locationId = this@CategoriesFragment.locationId
            }
        }

        val service = RemoteDataSource.buildApi(Api::class.java)

        service.getCategories(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            receiverModel
        )
            .enqueue(object : Callback<List<CategoryModel>> {
                override fun onResponse(
                    call: Call<List<CategoryModel>>, response: Response<List<CategoryModel>>
                ) {
                    // Only 200 counts as success; every other code except 401, including other 2xx
                    // codes, goes to the error branch.
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)

                                // A null body shows the no-records text instead, while an empty
                                // list still reaches setAdapter and shows zero rows.
                                if (response.body() != null) {
                                    binding.txtNoRecords.visibility = View.GONE
                                    categories = response.body()
                                    setAdapter()
                                } else {
                                    binding.txtNoRecords.visibility = View.VISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // A 401 recreates the activity unless it is already finishing.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)

                                // The error body is read as JSON with a "message" field; if the
                                // body is null, not JSON or lacks that field, the catch below
                                // shows the exception's message or a generic error text.
                                val errorBody = response.errorBody()!!.string()

                                val jObjError = JSONObject(errorBody)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }

                // Called for transport failures rather than HTTP error codes; the device's
                // connectivity decides which message is shown.
                override fun onFailure(call: Call<List<CategoryModel>>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(binding.avi, false, mActivity)
                        if (requireContext().isOnline()) {
                            // A timeout while online offers a retry; other failures show the
                            // throwable's message, falling back to a generic error text.
                            if (t is SocketTimeoutException) {
                                // Retry the same request with this callback
                                mActivity.showSignInErrorDialog {
                                    // A Retrofit Call can be executed only once, so the retry runs
                                    // a clone of it.
                                    call.clone().enqueue(this)
                                }
                            } else {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }
            })
    }

    fun setAdapter() {
        // With categories null, adapter is null and the RecyclerView shows no rows.
        val adapter = categories?.let { CategoriesAdapter(it) }
        val layoutManager = LinearLayoutManager(mActivity)
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // remeasuring itself.
        binding.rvCategories.setHasFixedSize(true)
        binding.rvCategories.layoutManager = layoutManager
        binding.rvCategories.adapter = adapter
    }

    /**
     * Binds a fixed list of CategoryModel to rows that show each name; it is inner so the click
     * handler can read locationId and mActivity from the fragment.
     */
    inner class CategoriesAdapter(val mItems: List<CategoryModel>) :
        RecyclerView.Adapter<CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val binding = FragmentCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val viewHolder = CategoryViewHolder(binding)
            return viewHolder
        }

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.binding.txtCategory.text = mItems[position].name

            // The position is captured at bind time. This holds because the item list never
            // changes after the adapter is built.
            holder.itemView.setSafeOnClickListener {
                // The bundle carries locationId whenever it is non-null, including 0, and
                // categoryId only when the item has an id.
                val bundle = Bundle().apply {
                    if (locationId != null) {
                        putInt("locationId", locationId!!)
                    }
                    if (mItems[position].id != null) {
                        putInt("categoryId", mItems[position].id!!)
                    }
                    // runFragment is called from inside apply with the bundle under construction,
                    // after both keys have been set.
                    mActivity.runFragment("Doctors", this)
                }
            }
        }
    }

    /**
     * Holds the row binding so onBindViewHolder reaches txtCategory without view lookups.
     */
    inner class CategoryViewHolder(val binding: FragmentCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
