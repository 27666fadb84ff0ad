/*
 * Shows a fixed menu of nine medical-record categories, each with a text label and a drawable
 * icon, and opens the events screen filtered to the chosen category. onCreate takes the hosting
 * MainActivity from the context, and onViewCreated then sets the title and builds the list. The
 * adapter's click handler passes a filteredTypes int array to MainActivity.runFragment. The label
 * list and the icon list are matched by index, so their order must stay in step with the position
 * switch in the click handler.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public class MedicalDataCategoryFragment() : Fragment() {

    /**
     * Set in onCreate by casting the context, so this fragment only works inside MainActivity, and
     * every later callback relies on it already being set.
     */
    internal lateinit var mActivity: MainActivity

    public inner class MedicalCardMenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(2131493323, parent, false)) {
        public val txtName: TextView = itemView.findViewById(R.id.txtField);
        public val imgMenu: ImageView = itemView.findViewById(R.id.imgMenu);
    }

    /**
     * mItems alone sets the row count, and mImages is read at the same index, so mImages must be
     * at least as long as mItems.
     */
    public inner class MedicalCardMenuAdapter(private val mItems: List<String>, private val mImages: List<String>, private val context: Context) : RecyclerView.Adapter<MedicalCardMenuViewHolder>() {
        override fun getItemCount(): Int {
            return mItems.size;
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCardMenuViewHolder {
            val inflater = LayoutInflater.from(parent.context);
            return MedicalCardMenuViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: MedicalCardMenuViewHolder, position: Int) {
            holder.txtName.text = mItems[position];
            // Icons are looked up by name at run time: position 0 resolves
            // drawable/ic_category_menu_receptions in the app's own package, and getIdentifier
            // returns 0 when no such resource exists.
            val imageName = "drawable/" + mImages[position];
            val imageResource =
                context.resources.getIdentifier(imageName, null, context.packageName);
            holder.imgMenu.setImageResource(imageResource);
            // position is captured when the row is bound, which holds because the list never
            // changes after it is built.
            holder.itemView.setSafeOnClickListener {
                val b = Bundle()
                // Event types shown for each category; the last category applies no filter
                val types= ArrayList<Int>()
                // For example, tapping row 1 sends [49], and row 8 matches no branch, so its array
                // stays empty.
                when(position)
                {
                    0->types.add(2)
                    1->types.add(49)
                    2->types.add(9)
                    3->types.add(51)
                    4->types.add(53)
                    5->types.add(54)
                    6->types.add(34)
                    7->types.add(4)
                }
                b.putIntArray("filteredTypes",types.toIntArray())
                mActivity.runFragment("Events",b)
            }
        }
    }

    private fun initViews() {
        val items = ArrayList<String>();
        items.add(getString(2131887168));
        items.add(getString(2131886678));
        items.add(getString(2131886431));
        items.add(getString(2131887174));
        items.add(getString(2131887294));
        items.add(getString(2131887176));
        items.add(getString(2131887177));
        items.add(getString(2131886768));
        items.add(getString(2131886421));

        // Kept in the same order as items above, so index i names the icon for label i.
        val images = arrayListOf<String>(
                "ic_category_menu_receptions",
                "ic_category_menu_diagnostic",
                "ic_category_menu_analisys",
                "ic_category_menu_recipes",
                "ic_category_menu_sicklists",
                "ic_category_menu_references",
                "ic_category_menu_refferals",
                "ic_category_menu_extracts",
                "ic_category_menu_all_data")
        requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter =
            MedicalCardMenuAdapter(items, images, mActivity);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131493116, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreate has already run by this point in the fragment lifecycle, so mActivity is set.
        mActivity.title = getString(2131886923);
        initViews();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
    }
}
