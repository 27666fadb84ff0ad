/*
 * Shows paid-doctor categories in a two-level list grouped by position type, with a region filter
 * and a name search. Each load round fires three parallel category requests for position types 1,
 * 2 and 4. A background thread waits on a three-count latch, then builds the grouped adapter on
 * the UI thread. The latch and the category list are captured per round, so responses from a
 * superseded round land in an orphaned list and never reach the screen. A region pick, an activity
 * result or a timeout retry each start a fresh round through getCategoryItems, while search only
 * re-filters the stored snapshot without any network call.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.category.CategoryListModel
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.offer.OfferItemListQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.paid.clinics.ActionMenuCategoryDialogFragment
import ab.damumed.receptionDoctor.paid.clinics.FilterRegionDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DoctorCategoriesFragment : Fragment(), FilterRegionDialogFragment.Listener {

    /**
     * Title from the fragment arguments, reapplied as the activity title on every resume.
     */
    private var featureName: String? = null
    private var featureType: Int? = null
    /**
     * When true, getCategoryItems sends no ateId, whatever regionId holds.
     */
    private var isAllCountry: Boolean = false
    /**
     * Selected region id. Null, 0 and -1 all mean no region is chosen, and initViews replaces them
     * with the user's own region unless the whole country is selected.
     */
    private var regionId: Int? = null
    private var initRegionId: Int? = null
    /**
     * Region list for the filter dialog. After getRegions it holds the server list with an added
     * "all" entry at index 0, so dialog positions index straight into this list.
     */
    private var regions: MutableList<AteModel>? = mutableListOf()

    /**
     * Position 0 is the "all" entry prepended by getRegions, so it clears the region; any other
     * position takes that entry's id. Only the picked entry stays checked, with the rest set to
     * null, so the dialog shows one selection next time; then a new load round starts. Example:
     * picking position 3 sets regionId to regions[3].id and clears checked on every other index.
     */
    override fun onFilterRegionItemClicked(value: String, position: Int) {
        if (position == 0) {
            isAllCountry = true
            regionId = null
        } else {
            isAllCountry = false
            regionId = regions?.get(position)?.id
        }

        regions?.get(position)?.checked = true
        for (index in regions?.indices!!) {
            if (position != index)
                regions?.get(index)?.checked = null
        }
        getCategoryItems()
    }

    /**
     * Reads a region choice returned by a launched activity. A missing regionId extra becomes -1,
     * which getCategoryItems treats as no region, so the requests go out without a region.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK)
                result.data?.let { data ->
                    isAllCountry = data.getBooleanExtra("isAllCountry", false)
                    regionId = data.getIntExtra("regionId", -1)
                    getCategoryItems()
                }
        }

    /**
     * Categories currently shown, possibly narrowed by the search text. The search watcher
     * reassigns it rather than mutating it.
     */
    var categories: MutableList<CategoryListModel> = mutableListOf()

    /**
     * Unfiltered, sorted categories of the last completed round. Search always starts from this
     * copy, so clearing the text brings back the full list.
     */
    private var constantCategories: MutableList<CategoryListModel> = mutableListOf()
    /**
     * Replaced by getCategoryItems each round, and its identity tells the waiting thread whether
     * its round is still current. The count of 3 must match the number of position types
     * requested, or await never returns or returns early.
     */
    var latch = CountDownLatch(3)

    /**
     * Sends one category request for the single position type in model and appends the results to
     * the list of the round that was current when this was called.
     */
    private fun getCategories(model: OfferItemListQueryModel) {
        // Captured now so that a later round swapping latch or categories can't make this callback
        // count down or fill the wrong round.
        val roundLatch = latch
        val roundCategories = categories
        requireView().apply {
            AlertDialog.showProgress(findViewById(R.id.avi), true, mActivity)
        }

        var api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getPartnerCategoryList(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), model
        )
        call.enqueue(object : Callback<List<CategoryListModel>> {
            override fun onResponse(
                call: Call<List<CategoryListModel>>,
                response: Response<List<CategoryListModel>>
            ) {
                // Counted down before the status check, so error statuses also release the
                // waiting thread. A response that arrives after the fragment is detached also
                // counts down.
                roundLatch.countDown()
                when (response.code()) {
                    200 -> {
                        try {
                            if (!isAdded)
                                return
                            requireView().apply {
                                AlertDialog.showProgress(findViewById(R.id.avi), false, mActivity)
                            }

                            if (response.body() != null) {
                                // Example: a request for position type 2 returns three categories;
                                // each is tagged with 2, so grouping later puts all three under
                                // one header.
                                val categoryList = response.body() as MutableList<CategoryListModel>?
                                // Each request asks for a single position type, so tag the results with it
                                categoryList!!.forEach {
                                    it.positionType = model.positionTypes[0]
                                }
                                roundCategories.addAll(categoryList)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // On an unauthorized response the host activity is recreated, unless it is
                    // already finishing, instead of showing an error.
                    401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        try {
                            if (!isAdded)
                                return
                            requireView().apply {
                                AlertDialog.showProgress(findViewById(R.id.avi), false, mActivity)
                            }
                            // The error body is expected to be JSON with a message field. If it is
                            // absent or not JSON, the catch shows the exception text or a generic
                            // message.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            val header = getString(R.string.Attention)
                            val errorText = jObjError.getString("message")
                            AlertDialog.createOneButtonAlertDialog(header, errorText, mActivity)
                        } catch (e: Exception) {
                            if (!isAdded)
                                return
                            val header = getString(R.string.Attention)
                            val errorText = e.localizedMessage ?: getString(R.string.s_error_try_later)
                            AlertDialog.createOneButtonAlertDialog(header, errorText, mActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<CategoryListModel>>, t: Throwable) {
                roundLatch.countDown()
                if (!isAdded)
                    return
                requireView().apply {
                    AlertDialog.showProgress(findViewById(R.id.avi), false, mActivity)
                }
                // Online timeouts offer a retry through the activity's dialog, and other online
                // failures show the throwable's message. When offline, the network error text is
                // shown.
                if (isOnline(requireContext()))
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            // A retry starts a new round, so its results are built into the
                            // list and kept for search.
                            if (isAdded)
                                getCategoryItems()
                        }
                    } else {
                        val header = getString(R.string.Attention)
                        AlertDialog.createOneButtonAlertDialog(
                            header,
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                else {
                    val header = getString(R.string.Attention)
                    AlertDialog.createOneButtonAlertDialog(
                        header,
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }
        })
    }

    /**
     * Starts a new load round: it resets the latch and both lists, starts the waiter thread, then
     * fires the three requests. Each callback counts down once, whether it succeeds or fails, so
     * await returns after all three have answered.
     */
    private fun getCategoryItems() {
        latch = CountDownLatch(3)
        categories = mutableListOf()
        constantCategories = mutableListOf()
        val roundLatch = latch
        // Waits for the three category requests before building the list
        Thread {
            roundLatch.await()
            // The activity is read after the wait. If the fragment was detached meanwhile, the
            // thread ends without touching the UI.
            val hostActivity = activity ?: return@Thread
            hostActivity.runOnUiThread {
                // A round replaced by a newer one, or one the user left, builds nothing.
                if (latch !== roundLatch || !isAdded || view == null)
                    return@runOnUiThread
                requireView().findViewById<RecyclerView>(R.id.rvCategories).layoutManager =
                    LinearLayoutManager(context)

                // Sorting by position type before groupBy makes the group keys come out ascending.
                // For example, responses arriving as 4, 1, 2 still give headers in the order 1, 2,
                // 4, and a type with no categories gets no header at all.
                categories = categories.sortedBy { it.positionType }.toMutableList()
                // Snapshot for search. It was emptied at the start of this round, so it holds only
                // this round's items.
                constantCategories.addAll(categories)
                val groups = categories.groupBy { it.positionType }

                requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter =
                    CategoryAdapter(groups.keys.toTypedArray(), categories)
            }
        }.start()

        // One request per position type; the three entries match the latch count.
        arrayOf(1, 2, 4).forEach {
            val positionType = it

            val positionTypes: MutableList<Int> = mutableListOf()
            positionTypes.add(positionType)
            val model = OfferItemListQueryModel()
            // Example: regionId 17 with isAllCountry false sends ateId 17. A regionId of -1 or 0,
            // or the whole-country flag, leaves ateId untouched. A null regionId passes the check
            // and is assigned as null.
            if (!isAllCountry && regionId != -1 && regionId != 0)
                model.ateId = regionId
            model.positionTypes = positionTypes
            getCategories(model)
        }
    }

    /**
     * Loads the region list for the filter dialog, prepends an "all" entry and marks the entry
     * matching the current regionId as checked. initViews calls it only while regions is null or
     * empty.
     */
    private fun getRegions() {
        var api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getRegions(AuthToken.getAuthHeaderLoggedIn(requireContext(), true))
        call.enqueue(object : Callback<List<AteModel>> {
            override fun onResponse(
                call: Call<List<AteModel>>,
                response: Response<List<AteModel>>
            ) {
                when (response.code()) {
                    200 -> {
                        try {
                            if (!isAdded)
                                return

                            regions = response.body() as MutableList<AteModel>?
                            val model = AteModel()
                            // The "all" entry sits at index 0. onFilterRegionItemClicked
                            // recognises it by its position, not by this id.
                            model.id = 500
                            model.name = getString(R.string.all)
                            regions?.add(0, model)

                            regions!!.forEach {
                                if (regionId == it.id)
                                    it.checked = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Unauthorized: the host activity is recreated, but only if the fragment is
                    // still attached.
                    401 -> {
                        if (!isAdded)
                            return
                        mActivity.recreate()
                    }
                    else -> {
                        try {
                            if (!isAdded)
                                return
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            val header = getString(R.string.Attention)
                            val errorText = jObjError.getString("message")
                            AlertDialog.createOneButtonAlertDialog(
                                header,
                                errorText,
                                requireContext()
                            )
                        } catch (e: Exception) {
                            if (!isAdded)
                                return
                            val header = getString(R.string.Attention)
                            val errorText = e.localizedMessage ?: getString(R.string.s_error_try_later)
                            AlertDialog.createOneButtonAlertDialog(
                                header,
                                errorText,
                                requireContext()
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                if (!isAdded)
                    return
                if (isOnline(mActivity))
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        t.message ?: getString(R.string.s_error_try_later),
                        requireContext()
                    )
                else
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        requireContext()
                    )
            }
        })
    }

    lateinit var mActivity: MainActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, or the cast throws. Later code relies on its title,
        // account data, dialogs and fragment navigation.
        mActivity = context as MainActivity
        arguments?.apply {
            featureType = getInt("featureType")
            featureName = getString("featureName")
        }
        // Without this, onCreateOptionsMenu is not called and the filter action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Passes the current regions, with their checked flags, as JSON to the region dialog shown
        // in the child fragment manager. This fragment implements that dialog's Listener. If
        // getRegions hasn't filled the list yet, the dialog gets an empty list.
        if (item.itemId == R.id.action_filter) {
            FilterRegionDialogFragment
                .newInstance(
                    Gson().toJson(regions),
                    getString(R.string.s_region)
                )
                .apply {
                    show(this@DoctorCategoriesFragment.childFragmentManager, "dialog")
                }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_doctor_categories, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the title follows this fragment whenever it becomes active
        // again.
        mActivity.title = featureName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * Sets the region default, triggers the region and category loads, and wires the search box.
     * It runs on every view creation, so a recreated view always starts a new category round.
     */
    private fun initViews() {
        // Fall back to the user's own region when none was chosen
        if (!isAllCountry && (regionId == 0 || regionId == -1 || regionId == null))
            // Signed-in users get their account's region; everyone else gets the region stored
            // locally under regionID.
            if (mActivity.authorized) {
                regionId = mActivity.accountData.ateId
                initRegionId = mActivity.accountData.ateId
            } else {
                val tinyDB = TinyDB(mActivity)
                regionId = tinyDB.getInt("regionID")
                initRegionId = tinyDB.getInt("regionID")
            }
        // Regions live as long as the fragment instance, so a recreated view reuses them without a
        // new request.
        if (regions.isNullOrEmpty())
            getRegions()

        getCategoryItems()

        requireView().findViewById<TextInputEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Rebuilds the adapter from the snapshot on every text change, so filtering is
            // case-insensitive under the default locale and needs no network call. Example: typing
            // "card" keeps a category named "Cardiology" and drops names without that substring.
            // Categories with a null name never match, and headers for types left with no match
            // disappear.
            override fun afterTextChanged(s: Editable?) {
                var filterString = s.toString()
                if (filterString.isNotEmpty()) {
                    categories = constantCategories.toMutableList()
                    categories = categories.sortedBy { it.positionType }.toMutableList()
                    categories = categories.filter {
                        it.name?.toLowerCase(Locale.getDefault())
                            ?.contains(filterString.toLowerCase(Locale.getDefault())) == true
                    }.toMutableList()

                    val groups = categories.groupBy { it.positionType }
                    requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter =
                        CategoryAdapter(groups.keys.toTypedArray(), categories)
                } else {
                    // Empty text restores the whole snapshot, still sorted by position type.
                    categories = constantCategories.toMutableList()
                    categories = categories.sortedBy { it.positionType }.toMutableList()

                    val groups = categories.groupBy { it.positionType }
                    requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter =
                        CategoryAdapter(groups.keys.toTypedArray(), categories)
                }
            }
        })

        // The search key only hides the keyboard and consumes the event, since filtering already
        // happened as the text changed. Any other action returns false and is left to the default
        // handling.
        requireView().findViewById<TextInputEditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        requireView().findViewById<TextInputEditText>(R.id.etSearch).windowToken,
                        0
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Outer list with one row per position type in mValues. Each row gets its own inner adapter
     * over the categories of that type.
     */
    inner class CategoryAdapter(
        private val mValues: Array<Int>,
        private val categories: List<CategoryListModel>
    ) : RecyclerView.Adapter<GroupViewHolder>() {

        override fun getItemCount(): Int {
            return mValues.size
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            // Types 1, 2 and 4 each have their own header string; any other value falls back to
            // the type 0 string.
            holder.txtTitle.text =
                when (mValues[position]) {
                    1 -> getString(R.string.nearby_places_positionType_1)
                    2 -> getString(R.string.nearby_places_positionType_2)
                    4 -> getString(R.string.nearby_places_positionType_4)
                    else -> getString(R.string.nearby_places_positionType_0)
                }
            holder.rvChildren.layoutManager = LinearLayoutManager(context)
            // Filters the whole list again on every bind. For example, with keys [1, 4], row 1
            // shows only the categories of type 4.
            holder.rvChildren.adapter =
                ChildItemAdapter(categories.filter { it.positionType == mValues[position] })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return GroupViewHolder(inflater, parent)
        }
    }

    /**
     * Holds one group row: its header text and the nested list for that group's categories.
     */
    inner class GroupViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.recycler_item_category_group, parent, false)
        ) {

        val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
        val rvChildren: RecyclerView = itemView.findViewById(R.id.rvChildren)
    }

    /**
     * Inner list of category names for a single position-type group.
     */
    inner class ChildItemAdapter(private val mValues: List<CategoryListModel>) :
        RecyclerView.Adapter<ChildViewHolder>() {

        override fun getItemCount(): Int {
            return mValues.size
        }

        override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
            holder.txtName.text = mValues[position].name
            // Opens the doctor screen for the tapped category. ateId is added only when regionId
            // is not null, so a whole-country pick from the region dialog, which nulls it, leaves
            // ateId out.
            holder.itemView.setOnClickListener {
                val bundle = Bundle().apply {
                    putInt("categoryId", mValues[position].id)
                    if (regionId != null)
                        putInt("ateId", regionId!!)
                }
                mActivity.runFragment("CheckPaidDoctor", bundle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ChildViewHolder(inflater, parent)
        }
    }

    /**
     * Row view for a single category name inside a group.
     */
    inner class ChildViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_item_category_child, parent, false)) {

        val txtName: TextView = itemView.findViewById(R.id.txtName)

    }

    companion object {
        /**
         * Builds an ActionMenuCategoryDialogFragment whose arguments carry the category list as
         * JSON under "categories" and the title under "dialog_title".
         */
        fun newInstance(
            menuList: List<CategoryListModel>,
            title: String
        ): ActionMenuCategoryDialogFragment {

            return ActionMenuCategoryDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("categories", com.google.gson.Gson().toJson(menuList))
                    putString("dialog_title", title)
                }
            }
        }
    }

}
