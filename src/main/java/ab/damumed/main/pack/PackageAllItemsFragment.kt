package ab.damumed.main.pack

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.menu.MenuItem
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.model.pack.PackageModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException
import java.util.Locale

class PackageAllItemsFragment : Fragment() {

    /**
     * Host activity captured in onCreate; it is used for navigation, dialogs, the title and as the
     * context for API auth headers.
     */
    private lateinit var mActivity: MainActivity

    //vars
    private var menuItem: MenuItem? = null
    /**
     * Read from the arguments with Bundle.getInt, so it is 0 when the key is absent rather than
     * null.
     */
    private var accessType: Int? = null
    /**
     * Working list that the adapter shows; it is replaced with a freshly filtered copy on every
     * search change, never edited in place.
     */
    private var list: MutableList<PackageModel> = mutableListOf()
    /**
     * Current search text, kept so initViews can restore it into the field when the view is
     * created again.
     */
    private var searchValue = ""
    /**
     * Unfiltered list decoded from the arguments; it is the source every filter pass starts from.
     */
    private var packageList: MutableList<PackageModel> = mutableListOf()
    private var selectedItem: PackageModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the fragment to be attached to a MainActivity; any other host throws
        // ClassCastException here.
        mActivity = context as MainActivity
        val mBundle = arguments
        if (mBundle != null) {
            menuItem = Gson().fromJson(mBundle.getString("menuItem"),
                MenuItem::class.java)
            // TypeToken keeps the generic element type so Gson builds PackageModel objects instead
            // of maps.
            val listType = object : TypeToken<List<PackageModel?>?>() {}.type
            packageList = Gson().fromJson(mBundle.getString("packageList"), listType)
            // With no arguments bundle, menuItem and accessType stay null and packageList stays
            // empty.
            accessType = mBundle.getInt("accessType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_package_all_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {

        // The copy keeps packageList untouched, so later filters can always start from the full
        // set.
        list = mutableListOf()
        list.addAll(packageList)

        // A row is kept only when both its accessType equals the fragment's and its serviceType
        // equals menuItem's handlerType; for example, with accessType 2 and handlerType 1, an item
        // with (2, 1) stays and one with (2, 3) is dropped.
        val filteredList = mutableListOf<PackageModel>()
        for (item in list) {
            if (item.accessType == accessType) {
                if (item.serviceType == menuItem?.handlerType)
                    filteredList.add(item)
            }
        }
        list = filteredList.toMutableList()
        // The screen title comes from the first filtered item's serviceTypeName.
        mActivity.title = list[0].serviceTypeName
        setAdapter()

        requireView().findViewById<TextInputEditText>(R.id.etSearch)
            .setHint(getString(R.string.action_search_name_name))
        requireView().findViewById<TextInputEditText>(R.id.etSearch).setText(searchValue)
        requireView().findViewById<TextView>(R.id.txtServiceTypeName).visibility = View.VISIBLE

        // Handler types 1, 2 and 3 each get a fixed heading string; any other value, including a
        // null menuItem, hides the heading.
        when (menuItem?.handlerType) {
            1 -> requireView().findViewById<TextView>(R.id.txtServiceTypeName).text =
                getString(R.string.anlalyzes)
            2 -> requireView().findViewById<TextView>(R.id.txtServiceTypeName).text =
                getString(R.string.continued_treatment)
            3 -> requireView().findViewById<TextView>(R.id.txtServiceTypeName).text =
                getString(R.string.medecine)
            else -> requireView().findViewById<TextView>(R.id.txtServiceTypeName).visibility =
                View.GONE
        }

        // Puts the cursor after the restored text; for "abc", lastIndex is 2, so the selection is
        // 3, the end of the field.
        if (searchValue != "")
            requireView().findViewById<TextInputEditText>(R.id.etSearch)
                .setSelection(searchValue.lastIndex + 1)

        requireView().findViewById<TextInputEditText>(R.id.etSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every edit and rebuilds the list from packageList, so deleting characters
            // widens the results again.
            override fun afterTextChanged(s: Editable?) {
                searchValue = s.toString()
                // The match is case-insensitive, because both sides are lowercased with the
                // default locale. "ana" matches "Analysis", while items with a null feature or
                // name never match a non-empty search.
                if (searchValue.isNotEmpty()) {
                    list = mutableListOf()
                    list.addAll(packageList)

                    val newFiltered = mutableListOf<PackageModel>()
                    for (item in list) {
                        if (item.accessType == accessType) {
                            if (item.serviceType == menuItem?.handlerType) {
                                if (item.feature?.name?.lowercase(Locale.getDefault())
                                        ?.contains(searchValue.lowercase(Locale.getDefault())) == true
                                )
                                    newFiltered.add(item)
                            }
                        }
                    }
                    list = newFiltered.toMutableList()
                } else {
                    // An empty search applies only the access and service filter, so items with a
                    // null feature name reappear here.
                    list = packageList.filter {
                        it.accessType == accessType && it.serviceType == menuItem?.handlerType
                    }.toMutableList()
                }
                setAdapter()
            }
        })
    }

    /**
     * Each call sets a new layout manager and a new adapter over the current list rather than
     * notifying an existing adapter.
     */
    private fun setAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rvItems).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvItems).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvItems).adapter = ItemsAdapter(list)
    }

    /**
     * Binds feature names to rows. Binding also registers the fragment-result listeners, and a
     * click records the selection and navigates.
     */
    inner class ItemsAdapter(private val mData: MutableList<PackageModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return mData.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A null feature leaves the row's name text null.
            holder.itemView.findViewById<TextView>(R.id.txtName).text =
                mData[position].feature?.name

            // Each bind registers a listener for this key again, and FragmentManager replaces the
            // earlier listener for the same key. It is tied to viewLifecycleOwner, so it is
            // dropped when the view is destroyed. The lookup runs 200 ms later on the main thread,
            // using whichever row was tapped last.
            parentFragmentManager.setFragmentResultListener(
                "toDoctor",
                viewLifecycleOwner
            ) { _, _ ->
                Handler(Looper.getMainLooper()).postDelayed({
                    findSelection(
                        getString(R.string.s_district_doctor),
                        selectedItem?.feature?.id,
                        selectedItem?.feature?.name
                    )
                }, 200)
            }
            parentFragmentManager.setFragmentResultListener(
                "watchRefferals",
                viewLifecycleOwner
            ) { _, bundle ->
                Handler(Looper.getMainLooper()).postDelayed({
                    // Each branch builds its own Bundle, shadowing the result bundle, and passes
                    // it to runFragment.
                    when (bundle.getInt("serviceType")) {
                        1, 2 -> {
                            val bundle = Bundle()
                            bundle.putInt("featureType", 3)
                            mActivity.runFragment("RefferalReceptionDoctor", bundle)
                        }

                        // Service type 3 opens "Events" filtered to type 34, and type 4 below
                        // opens it filtered to type 31.
                        3 -> {
                            val bundle = Bundle()
                            bundle.putIntArray(
                                "filteredTypes", arrayListOf(
                                    34
                                ).toIntArray()
                            )
                            mActivity.runFragment("Events", bundle)
                        }
                        4 -> {
                            val bundle = Bundle()
                            bundle.putIntArray(
                                "filteredTypes", arrayListOf(
                                    31
                                ).toIntArray()
                            )
                            mActivity.runFragment("Events", bundle)
                        }
                    }
                }, 200)
            }
            // position is captured at bind time, so the click uses the index this row had when it
            // was bound.
            holder.itemView.setSafeOnClickListener {
                val bundle = Bundle()
                bundle.putInt("itemPosition", position)
                selectedItem = mData[position]
                bundle.putString(
                    "menuName",
                    mData[position].feature?.name
                )
                bundle.putString(
                    "description",
                    mData[position].feature?.description
                )
                // accessType and serviceType are added only when non-null, so the description
                // screen may receive neither.
                accessType?.let { it1 -> bundle.putInt("accessType", it1) }
                menuItem?.handlerType?.let { it1 -> bundle.putInt("serviceType", it1) }
                mActivity.runFragment("PackageDescription", bundle)

            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ItemsViewHolder(layoutInflater, parent)
        }
    }

    /**
     * Holds the inflated package row; rows are reached through itemView lookups, not cached
     * fields.
     */
    inner class ItemsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.holder_rv_package_items,
                parent, false
            )
        )

    /**
     * Shows progress and requests an offer. On success it forwards the offer as JSON, together
     * with the selection JSON from findSelection in "chain", to "AreaDoctor". Every non-timeout
     * outcome hides the progress view again.
     */
    private fun findOffer(jsonToNext: String) {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi),
            true,
            mActivity
        )
        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.findOffer(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        )
        call.enqueue(object : Callback<OfferBusModel?> {
            override fun onResponse(
                call: Call<OfferBusModel?>,
                response: Response<OfferBusModel?>
            ) {
                // Both 200 and 204 count as success. For 204 the body is null, and Gson serializes
                // it as the text "null".
                if (response.code() == 200 || response.code() == 204) try {
                    // Skips UI work when the fragment was detached while the request was in
                    // flight, because requireView would throw.
                    if (!isAdded) return
                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        mActivity
                    )
                    val reservation = response.body()
                    val mBundle2 = Bundle()
                    mBundle2.putString("offer", Gson().toJson(reservation))
                    mBundle2.putString("chain", jsonToNext)
                    mActivity.runFragment("AreaDoctor", mBundle2)
                } catch (e: Exception) {
                    e.printStackTrace()
                } else if (response.code() == 401) {
                    // 401 is handled by recreating the activity unless it is already finishing,
                    // with no dialog shown.
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    // Other codes expect a JSON error body with a "message" field. If parsing
                    // fails, for example because the body is empty or not JSON, only the progress
                    // view is hidden.
                    try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                        }
                    }
                }
            }

            // A timeout while online offers a retry that enqueues a clone of the same call with
            // this same callback. Other online failures show the throwable's message or a generic
            // fallback, and offline shows a network error.
            override fun onFailure(call: Call<OfferBusModel?>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(
                    requireView().findViewById(R.id.avi),
                    false,
                    mActivity
                )
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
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
        })
    }

    /**
     * Requests the user's selection. A null result shows a dialog naming featureTitle. Otherwise,
     * value picks the next step: the district-doctor string chains into findOffer with the
     * selection as JSON, and the reception-request string opens a reception screen.
     */
    private fun findSelection(value: String, featureType: Int?, featureTitle: String?) {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi), true,
            mActivity
        )
        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.findSelection(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        )
        call.enqueue(object : Callback<SelectionModel?> {
            override fun onResponse(
                call: Call<SelectionModel?>,
                response: Response<SelectionModel?>
            ) {
                // Success, 401, error-body and failure handling follow the same pattern as in
                // findOffer.
                if (response.code() == 200 || response.code() == 204) try {
                    if (!isAdded) return
                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi), false,
                        mActivity
                    )
                    val reservation = response.body()
                    // A 204 response has no body, so it also ends here with the dialog rather than
                    // any navigation.
                    if (reservation == null) mActivity.showSelectionDialog(
                        getString(
                            R.string.had_not_assigned_doctor_s_category,
                            featureTitle
                        )
                    ) else {
                        val mBundle = Bundle()
                        // value is compared with localized strings, so callers must pass exactly
                        // those resource strings. A value matching neither branch does nothing
                        // after the progress view is hidden.
                        if (value == getString(R.string.s_district_doctor)) {
                            findOffer(
                                Gson().toJson(reservation)
                            )
                        } else if (value == getString(R.string.reception_request)) {
                            // Reception position 1 is always set, and the feature name and id are
                            // added only when present.
                            mBundle.putInt("receptionTypePosition", 1)
                            featureTitle?.let { mBundle.putString("featureName", it) }
                            featureType?.let { mBundle.putInt("featureType", it) }
                            // A null featureType, or the values 7 or 8, open "ReceptionDoctor";
                            // every other featureType opens "ReceptionType".
                            if (featureType == null || featureType == 7 || featureType == 8) {
                                mActivity.runFragment("ReceptionDoctor", mBundle)
                            } else {
                                mActivity.runFragment("ReceptionType", mBundle)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // A null errorBody makes the !! throw, and that lands in the catch below,
                        // which only hides the progress view.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi), false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi), false,
                                mActivity
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<SelectionModel?>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(
                    requireView().findViewById(R.id.avi), false,
                    mActivity
                )
                // Online status is checked only after a failure, which separates a timeout or
                // server problem from a lost connection.
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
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
        })
    }
}
