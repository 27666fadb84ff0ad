/*
 * Lets the user walk down a server-side category tree and hands the chosen category back to the
 * calling screen as an activity result. It starts from the category and path passed in the intent,
 * requests that category's children and lists them. Tapping a row with children appends it to the
 * path and requests its children in place, while tapping a leaf or the apply action returns the
 * id, name and path with RESULT_OK. navigateBack trims the path and reloads the parent.
 * categoryId, categoryName and the two path lists are shared state that clicks, back steps and
 * responses all read and change.
 */
package ab.damumed.drugs

import a.BaseActivity
import a.ViewIds
import ab.damumed.R
import ab.damumed.model.category.CategoryDataListModel
import ab.damumed.model.offer.OfferItemListQueryModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b1.RequestHelpers
import b1.ViewHelpers
import b1.isConnected
import com.wang.avi.AVLoadingIndicatorView
import h0.ApiService
import jg.ApiCall
import jg.ApiCallback
import jg.ApiResponse
import org.json.JSONObject

class DrugsCategoryActivity : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Category whose children are requested next. It stays null when the activity starts without
     * extras. Id 2 switches the title to a fixed string and makes navigateBack close the screen.
     */
    var categoryId: Int? = null
    var categoryName: String?  = ""
    /**
     * Latest successful response body; the adapter is built from it on each load.
     */
    var categoryData: CategoryDataListModel? = CategoryDataListModel()
    /**
     * Path from the outermost chosen category to the current one, kept as two parallel lists.
     * navigateBack indexes parentIds with positions computed from parentNames, so both lists must
     * keep the same length. The result intents cast them to ArrayList.
     */
    var parentIds = mutableListOf<Int>()
    var parentNames = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drugs_category)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            categoryName = bundle.getString("categoryName")
            // getInt yields 0 when the key is absent, so a missing id becomes 0 rather than null.
            // Whenever any extras are present, both path lists are required, and a missing one
            // throws here.
            categoryId = bundle.getInt("categoryID")
            parentIds = bundle.getIntegerArrayList("categoryParentIDs")!!
            parentNames = bundle.getStringArrayList("categoryParentNames")!!
        }

        // The title shows the category name except at id 2, which gets a fixed string;
        // navigateBack and the row click repeat this rule.
        title = if(categoryId != 2)
            categoryName
        else
            getString(R.string.s_check_category)

        loadInitialData()
    }

    override fun onCreateOptionsMenu(menu: Menu):Boolean {
        menuInflater.inflate(R.menu.menu_category_filter, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem):Boolean {
        // The apply action hands back the current category and its full path without drilling
        // further, using the same extras that a leaf click returns.
        if (item.itemId == R.id.action_apply) {
            val intent = Intent()
            intent.putExtra("categoryID", categoryId)
            intent.putExtra("categoryName", categoryName)
            intent.putExtra("categoryParentNames", parentNames as ArrayList<String>)
            intent.putExtra("categoryParentIDs", parentIds as ArrayList<Int>)
            setResult(Activity.RESULT_OK, intent)
            finish()

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Steps one level up the category path, or closes the screen at the root category.
    override fun navigateBack(): Boolean {
        if (categoryId == 2)
            finish()
        else {
            // The current category is the last path entry, so stepping up means taking the one
            // before it. Example: ids [10, 20, 30] move to 20 and drop 30; [10, 20] move to 10 and
            // drop 20; [10] stays on 10 without shrinking. An empty path leaves the category
            // unchanged and just reloads it.
            when {
                parentNames.size == 1 -> {
                    categoryId = parentIds[0]
                    categoryName = parentNames[0]
                }
                parentNames.size == 2 -> {
                    categoryName = parentNames[0]
                    categoryId = parentIds[0]
                    parentNames.removeAt(1)
                    parentIds.removeAt(1)
                }
                parentNames.size > 2 -> {
                    categoryName = parentNames[parentNames.size - 2]
                    categoryId = parentIds[parentNames.size - 2]
                    parentNames.removeAt(parentNames.size - 1)
                    parentIds.removeAt(parentIds.size - 1)
                }
            }

            loadCategories()
        }

        title = if(categoryId != 2)
            categoryName
        else
            getString(R.string.s_check_category)

        return true
    }

    private fun loadCategories() {
        // The spinner stays on until a callback hides it. The failure, success and error branches
        // below clear it unless the activity is finishing, and a 401 recreates the activity
        // instead.
        ViewHelpers.setLoading(getViewById(ViewIds.loading) as AVLoadingIndicatorView, true, this)
        val servicePostFilter = OfferItemListQueryModel()
        servicePostFilter.parentId = categoryId
        servicePostFilter.offerOnly = true
        ApiService.from(this).getCategories(RequestHelpers.headers(this, true), servicePostFilter)
            .enqueue(object : ApiCallback<CategoryDataListModel> {
                override fun onFailure(call: ApiCall<CategoryDataListModel>, t: Throwable) {
                    if (!isFinishing) {
                        ViewHelpers.setLoading(getViewById(ViewIds.loading) as AVLoadingIndicatorView, false, this@DrugsCategoryActivity)

                        // Without a connection, the generic network message replaces the
                        // throwable's own text.
                        if (isConnected(this@DrugsCategoryActivity))
                            ViewHelpers.showAlert(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), this@DrugsCategoryActivity)
                        else
                            ViewHelpers.showAlert(getString(R.string.Attention), getString(R.string.s_network_error), this@DrugsCategoryActivity)
                    }
                }

                override fun onResponse(call: ApiCall<CategoryDataListModel>, response: ApiResponse<CategoryDataListModel>) {
                    if (response.code() == 200)
                        try {
                            if (!isFinishing) {
                                ViewHelpers.setLoading(getViewById(ViewIds.loading) as AVLoadingIndicatorView, false, this@DrugsCategoryActivity)
                                if (response.body() != null) {
                                    categoryData = response.body()
                                    // A category that returns no children steps back up one level,
                                    // when the path has a level above it, instead of showing an
                                    // empty list. Because navigateBack reloads, this can chain
                                    // upward until a category with children is found.
                                    if (categoryData?.data.isNullOrEmpty()) {
                                        // At id 2 navigateBack closes the screen, so an empty
                                        // result there ends the activity. With one or no path
                                        // entries nothing is redrawn, and the previous list stays
                                        // on screen.
                                        if (parentNames.size > 1 || categoryId == 2)
                                            navigateBack()
                                    } else {
                                        setupRecyclerView()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } else if (response.code() == 401) {
                            if (!isFinishing)
                                // An unauthorized reply rebuilds the activity from its original
                                // intent, which runs onCreate and the initial load again with the
                                // path as first passed in.
                                recreate()
                        } else {
                            try {
                                // Other codes are expected to carry a JSON body with a message
                                // field. A missing body, unparsable JSON or absent field falls to
                                // the catch, which shows the exception text instead.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (!isFinishing) {
                                    ViewHelpers.setLoading(getViewById(ViewIds.loading) as AVLoadingIndicatorView, false, this@DrugsCategoryActivity)
                                    ViewHelpers.showAlert(getString(R.string.Attention),  jObjError.getString("message"), this@DrugsCategoryActivity)
                                }
                            } catch (e: Exception) {
                                if (!isFinishing) {
                                    ViewHelpers.setLoading(getViewById(ViewIds.loading) as AVLoadingIndicatorView, false, this@DrugsCategoryActivity)
                                    ViewHelpers.showAlert(getString(R.string.Attention),  e.localizedMessage ?: getString(R.string.s_error_try_later),  this@DrugsCategoryActivity)
                                }
                            }

                        }
                }
            })
    }

    private fun setupRecyclerView() {
        // A new adapter is created for every load, so the list is swapped wholesale rather than
        // updated.
        val adapter = CategoryAdapter(categoryData)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recyclerView = getViewById(ViewIds.categoryList) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    // Looks up a view once and keeps it for later calls; missing views are not cached.
    fun getViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null)
                viewCache[id] = view
        }
        return view
    }

    private fun loadInitialData() {
        loadCategories()
    }

    private inner class CategoryAdapter(var categories: CategoryDataListModel?) : RecyclerView.Adapter<CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return CategoryViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            // Rows with a positive childrenCount show the arrow, and a null or zero count hides
            // it. This matches the click rule below, which loads children only when the count is
            // above zero.
            val data = categories?.data?.get(position)
            val posCount =  data?.childrenCount
            holder.itemView.findViewById<TextView>(ViewIds.categoryTitle).text = data?.name

            if (posCount != null)
                if (posCount  > 0) {
                    holder.itemView.findViewById<ImageView>(ViewIds.categoryArrow).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(ViewIds.categoryArrow).visibility = View.GONE
                }
            else
                holder.itemView.findViewById<ImageView>(ViewIds.categoryArrow).visibility = View.GONE

            ViewHelpers.setClickListener(holder.itemView) {
                // A row without an id falls back to 2, so its click behaves like id 2 for the
                // title and for back navigation.
                categoryId = categories?.data?.get(position)?.id ?: 2
                categoryName = data?.name
                title = if(categoryId != 2)
                    categoryName
                else
                    getString(R.string.s_check_category)

                // The tapped row is appended to the path before deciding what to do. A leaf's
                // result therefore ends with the leaf itself, and after drilling in the current
                // category is again the last path entry.
                categories?.data?.get(position)?.id?.let { parentIds.add(it) }
                data?.name?.let { parentNames.add(it) }

                // Rows with children drill down in place, and this same activity then lists the
                // children. A leaf returns at once with RESULT_OK.
                if (data?.childrenCount != null && data.childrenCount!! > 0)
                    loadCategories()
                else {
                    val intent = Intent()
                    intent.putExtra("categoryID", categoryId)
                    intent.putExtra("categoryName", categoryName)
                    intent.putExtra("categoryParentNames", parentNames as ArrayList<String>)
                    intent.putExtra("categoryParentIDs", parentIds as ArrayList<Int>)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }

        }

        /**
         * An adapter is only created after a response with non-empty data, so data is present
         * whenever this is called.
         */
        override fun getItemCount(): Int = categories?.data?.size!!
    }

    /**
     * Inflates each row without attaching it, since RecyclerView adds item views to the parent
     * itself.
     */
    private inner class CategoryViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_drugs_category_item, parent, false))
}
