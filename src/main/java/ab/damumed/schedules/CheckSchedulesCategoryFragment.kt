/*
 * Shows the specialty categories that have offers for one member, and hands a tapped category on
 * to the offer screen. onCreate reads the member (as JSON), the feature type and the feature name
 * from the arguments. onViewCreated requests the categories only when none are held yet, so a view
 * rebuilt on the same fragment reuses the list already in the field. The request callbacks can
 * arrive after the view is gone, so they check isAdded and _binding before touching any view. Each
 * click passes the same arguments on, plus the category's id and name.
 */
package ab.damumed.schedules

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCheckCategoryBinding
import ab.damumed.databinding.FragmentCheckCategoryItemBinding
import ab.damumed.model.category.CategoryListModel
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.offer.OfferItemListQueryModel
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

import com.google.gson.Gson

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Work schedules of the attached polyclinic (menu types 19 and 22): the specialty categories
 * that hold offers there. A category opens its offers in CheckSchedulesOfferFragment.
 */
class CheckSchedulesCategoryFragment : Fragment() {
    private var _binding: FragmentCheckCategoryBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    lateinit var mActivity: MainActivity
    private var member: MemberModel? = null
    private var featureType: Int? = null
    private var featureName: String? = null
    private var categories: List<CategoryListModel> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails with an exception if the hosting activity is not a MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            member = Gson().fromJson(it.getString("member") ?: "", MemberModel::class.java)
            // getInt returns 0 for a missing key, so once arguments exist featureType is never
            // null, and 0 stands for "no feature filter" in getCategories.
            featureType = it.getInt("featureType")
            featureName = it.getString("featureName")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCheckCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = featureName ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvCategory.layoutManager = LinearLayoutManager(mActivity)
        binding.rvResearch.visibility = View.GONE
        binding.txtResearches.visibility = View.GONE
        // categories is a fragment field and outlives onDestroyView, so coming back from the offer
        // screen redraws the cached list without a new request.
        if (categories.isEmpty()) getCategories() else initCategoriesRV()
    }

    private fun getCategories() {
        // Besides showing the spinner, this makes the window ignore touches until a callback hides
        // it again, so every callback path below hides it first.
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val model = OfferItemListQueryModel()
        model.memberRootSourceId = member?.sourceId
        // For example, featureType 19 is sent as a filter, while 0 or null leaves the field unset.
        if (featureType != null && featureType != 0) model.featureType = featureType
        // Asks for up to 500 categories in one request, and no further pages are fetched.
        model.take = 500
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getCategoryList(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<List<CategoryListModel>> {
                override fun onResponse(call: Call<List<CategoryListModel>>, response: Response<List<CategoryListModel>>) {
                    // Without this check, a reply that arrives after the user has left would
                    // dereference a null binding and crash.
                    if (!isAdded || _binding == null) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    when (response.code()) {
                        200, 204 -> {
                            // A 204 reply has no body, so the list becomes empty and
                            // initCategoriesRV shows the no-records text.
                            categories = response.body() ?: listOf()
                            initCategoriesRV()
                        }
                        // A 401 restarts the activity, but not while it is already finishing.
                        401 -> if (!mActivity.isFinishing) mActivity.recreate()
                        else -> {
                            try {
                                // Shows the server's "message" field; a missing body, non-JSON
                                // text or a missing key falls through to the generic text in the
                                // catch.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            } catch (e: Exception) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_error_try_later), mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<List<CategoryListModel>>, t: Throwable) {
                    if (!isAdded || _binding == null) return
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // A Retrofit Call can run only once, so the retry enqueues a clone
                            // with this same callback.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            })
    }

    private fun initCategoriesRV() {
        binding.rvCategory.adapter = CategoriesAdapter()
        // The adapter reads the categories field directly, so a new adapter is attached after each
        // load and no change notification is needed.
        binding.txtNoRecords.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
    }

    inner class CategoryViewHolder(val binding: FragmentCheckCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class CategoriesAdapter : RecyclerView.Adapter<CategoryViewHolder>() {
        override fun getItemCount(): Int = categories.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
            CategoryViewHolder(FragmentCheckCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val item = categories[position]
            holder.binding.txtName.text = item.name ?: ""
            // childrenCount is the number of specialists under the category, when the server sends it.
            val count = item.childrenCount ?: 0
            holder.binding.txtSpecials.text = count.toString()
            // A category whose count is missing or zero shows no number at all.
            holder.binding.txtSpecials.visibility = if (count > 0) View.VISIBLE else View.GONE
            holder.itemView.setSafeOnClickListener {
                val bundle = Bundle()
                bundle.putString("member", Gson().toJson(member))
                // With no id the key is left out, and the next screen's getInt will then read 0.
                item.id?.let { bundle.putInt("categoryId", it) }
                bundle.putString("categoryName", item.name)
                bundle.putString("featureName", featureName)
                featureType?.let { bundle.putInt("featureType", it) }
                mActivity.runFragment("CheckSchedulesOffer", bundle)
            }
        }
    }
}
