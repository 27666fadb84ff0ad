/*
 * Shows a full-height bottom sheet of categories grouped by positionType, with a search box that
 * filters them by name, and reports the user's pick to a host through Listener. newInstance stores
 * the list as JSON in the fragment arguments. onViewCreated reads it back, sorts it, keeps a full
 * copy in constantCategories and builds an ItemAdapter whose group rows each hold a nested
 * ChildItemAdapter. Every change to the search text rebuilds the adapter from that copy. The host
 * is found in onAttach, and tapping an item or the all-categories card calls it before dismissing.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.category.CategoryListModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

/**
 * Hosts must implement Listener; build instances through newInstance so the arguments read in
 * onViewCreated are present.
 */
class ActionMenuCategoryDialogFragment : BottomSheetDialogFragment() {

    // Full, unfiltered category list used to rebuild the list while searching
    val constantCategories: MutableList<CategoryListModel> = mutableListOf()

    private var mListener: Listener? = null

    companion object {

        /**
         * Everything goes into the arguments Bundle, so it is kept when the fragment is recreated;
         * the list is turned into a JSON string by Gson, and showAll and closable default to true.
         */
        fun newInstance(menuList: List<CategoryListModel>, title: String, showAll: Boolean = true, closable: Boolean = true): ActionMenuCategoryDialogFragment {
            val fragment = ActionMenuCategoryDialogFragment()

            val args = Bundle()
            args.putString("categories", Gson().toJson(menuList))
            args.putString("dialog_title", title)
            args.putBoolean("showAll", showAll)
            args.putBoolean("closable", closable)

            fragment.arguments = args

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes precedence over the activity; the unchecked cast throws
        // ClassCastException at attach if the chosen host does not implement Listener.
        mListener = if (parentFragment != null)
            parentFragment as Listener
        else
            context as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_action_menu_category_dialog, viewGroup, false)
    }

    override fun onDetach() {
        // Cleared so that callbacks made after detach are dropped by the safe calls on mListener.
        mListener = null
        super.onDetach()
    }

    override fun onStart() {
        // Runs after the dialog exists, which is why the sheet view and behavior are looked up
        // here rather than in onCreateView.
        super.onStart()

        // Stretch the bottom sheet to full height and open it expanded
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        (dialog as? BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog?)?.behavior?.isDraggable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = requireView().findViewById<RecyclerView>(R.id.list)

        list.layoutManager = LinearLayoutManager(context)

        val categoriesString = arguments?.getString("categories")
        // A TypeToken is needed because the generic element type of List is erased at runtime.
        val categoriesListType = object : TypeToken<List<CategoryListModel>>() {}.type
        var categories = Gson().fromJson<List<CategoryListModel>>(categoriesString, categoriesListType)
        // Sorting first makes groupBy, which keeps first-seen key order, yield ascending keys:
        // positionTypes [2, 1, 2, 4] become [1, 2, 2, 4] and the headers [1, 2, 4].
        categories = categories.sortedBy { it.positionType }

        constantCategories.addAll(categories)

        val groupBy = categories.groupBy { it.positionType }

        // The header adapter gets only the distinct keys plus the flat list; each header picks its
        // own children from that list when it is bound.
        list.adapter = ItemAdapter(groupBy.keys.toTypedArray(), categories)

        requireView().findViewById<TextView>(R.id.txtDialogTitle).text = arguments?.getString("dialog_title")

        val showAll = arguments?.getBoolean("showAll")
        val closable = arguments?.getBoolean("closable")

        // If the arguments are missing, the flags read as null and the card and close icon are
        // hidden.
        if (showAll == true) requireView().findViewById<CardView>(R.id.viewAllCategories).visibility = View.VISIBLE
        else requireView().findViewById<CardView>(R.id.viewAllCategories).visibility = View.GONE

        if (closable == true) requireView().findViewById<ImageView>(R.id.imgClose).visibility = View.VISIBLE
        else requireView().findViewById<ImageView>(R.id.imgClose).visibility = View.GONE

        // The listener is notified before dismiss, while mListener is still set.
        requireView().findViewById<CardView>(R.id.viewAllCategories).setSafeOnClickListener {
            mListener?.onAllCategoriesClicked()
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.imgClose).setSafeOnClickListener { dismiss() }

        requireView().findViewById<TextInputEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                val txtSearch = p0.toString()

                // A non-empty query restarts from the full copy and keeps names containing it,
                // ignoring case in the default locale; "car" matches "Cardiology", and items with
                // a null name never match. Groups left with no match vanish because the keys are
                // taken from the filtered list.
                if(txtSearch.isNotEmpty()){
                    categories = ArrayList<CategoryListModel>()
                    (categories as MutableList<CategoryListModel>).addAll(constantCategories)

                    categories = categories.sortedBy { it.positionType }
                    categories = categories.filter { it.name?.lowercase(Locale.getDefault())?.contains(txtSearch.lowercase(Locale.getDefault())) == true }

                    val groupBy = categories.groupBy { it.positionType }

                    list.adapter = ItemAdapter(groupBy.keys.toTypedArray(), categories)
                }else{
                    categories = ArrayList<CategoryListModel>()
                    (categories as MutableList<CategoryListModel>).addAll(constantCategories)

                    categories = categories.sortedBy { it.positionType }

                    val groupBy = categories.groupBy { it.positionType }

                    list.adapter = ItemAdapter(groupBy.keys.toTypedArray(), categories)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        requireView().findViewById<TextInputEditText>(R.id.etSearch).setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<TextInputEditText>(R.id.etSearch).windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                true
            } else false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_menu_parent, parent, false)) {
        val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
        val rvChildren: RecyclerView = itemView.findViewById(R.id.rvChildren)
    }

    /**
     * mValues holds the positionType group keys, one header row per key, and categories is the
     * list those rows draw their children from.
     */
    inner class ItemAdapter(private val mValues: Array<Int>, private val categories: List<CategoryListModel>) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Keys 1, 2 and 4 have their own titles; any other key, 0 included, falls back to the
            // title_0 string.
            holder.txtTitle.text = when (mValues[position]) {
                1 -> getString(R.string.category_list_title_1)
                2 -> getString(R.string.category_list_title_2)
                4 -> getString(R.string.category_list_title_4)
                else -> getString(R.string.category_list_title_0)
            }

            holder.rvChildren.layoutManager = LinearLayoutManager(context)
            // Each bind builds a new child adapter by filtering categories down to this row's key.
            holder.rvChildren.adapter = ChildItemAdapter(categories.filter { it.positionType == mValues[position] })
        }

        override fun getItemCount(): Int = mValues.size
    }

    inner class ChildViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_menu_item, parent, false)) {
        val txtName: TextView = itemView.findViewById(R.id.txtName)
    }

    /**
     * Lists the categories of one group; mValues here is already filtered to a single
     * positionType.
     */
    inner class ChildItemAdapter(private val mValues: List<CategoryListModel>) : RecyclerView.Adapter<ChildViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ChildViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
            holder.txtName.text = mValues[position].name
            // The click handler uses the position from bind time, passes that category to the host
            // and then closes the sheet.
            holder.itemView.setOnClickListener {
                mListener?.onMenuCategoryItemClicked(mValues[position])
                dismiss()
            }
        }

        override fun getItemCount(): Int = mValues.size

    }

    /**
     * Implemented by the parent fragment or activity; onAllCategoriesClicked is only reachable
     * when showAll made the all-categories card visible.
     */
    interface Listener {
        fun onMenuCategoryItemClicked(category: CategoryListModel)
        fun onAllCategoriesClicked()
    }

}
