/*
 * Expandable list adapter that shows personal data as groups, each with key/value children. Group
 * rows show the group name and an arrow that follows the expanded state. Child rows are built by
 * chainType: type 5 uses a layout with a marker image chosen by the key, and all others use a
 * title/value layout. Some children get an action link: the sixth child of a type 35 group and the
 * last child of a type 47 group. Taps on these go to the StatusRefresh callback supplied by the
 * owner.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.R
import ab.damumed.model.healthPassport.KeyValueModel
import ab.damumed.model.healthPassport.PersonalDataGroupsModel
import ab.damumed.utils.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class PersonalDataAdapter(context: Context, mData: List<PersonalDataGroupsModel>, callback: StatusRefresh) : BaseExpandableListAdapter() {
    private val context: Context
    private val mCallback: StatusRefresh
    private val mData: List<PersonalDataGroupsModel>
    /**
     * Child and group ids are just their positions.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // childObjects may be null here, but getChildrenCount uses !! and throws for such a group.
        val key: String? = mData[groupPosition].childObjects?.get(childPosition)?.key
        val value: String? = mData[groupPosition].childObjects?.get(childPosition)?.value
        val chainType: Int? = mData[groupPosition].chainType
        // Chain groups (chainType 5) return early with their own layout and never get an action
        // link.
        if (chainType != null && chainType == 5) {
            val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val convertView = infalInflater.inflate(R.layout.list_item_chain, null)
            val typeOfChain: TextView = convertView.findViewById<TextView>(R.id.txtField)
            typeOfChain.setText(value)
            // Chain items show a marker image picked by the item's key
            val resourceName = "drawable/marker_$key"
            // getIdentifier returns 0 when no drawable has that name. For example, key "a" looks
            // up "drawable/marker_a" and falls back to ic_marker_new if it is missing.
            val imageResource: Int = context.getResources().getIdentifier(resourceName, null, context.getPackageName())
            val typeOfChainMarker: ImageView = convertView.findViewById<ImageView>(R.id.imgMarker)
            if (imageResource != 0) typeOfChainMarker.setImageResource(imageResource) else {
                typeOfChainMarker.setImageResource(context.getResources().getIdentifier("drawable/ic_marker_new", null, context.getPackageName()))
            }
            return convertView
        }
        val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is not reused for children; each call inflates a new row.
        val convertView = infalInflater.inflate(R.layout.list_item_personal, null)
        val title: TextView = convertView.findViewById<TextView>(R.id.txtTitle)
        // An empty or null key hides the title, and an empty or null value shows the uninformed
        // text instead.
        if (key != null && key != "") {
            title.setVisibility(View.VISIBLE)
            title.setText(key)
        } else title.setVisibility(View.GONE)
        val text: TextView = convertView.findViewById<TextView>(R.id.txtValue)
        if (value != null && value != "") {
            text.setText(value)
        } else text.setText(context.getString(R.string.uninformed))
        val action: TextView = convertView.findViewById<TextView>(R.id.txtUpdate)
        // && binds tighter than ||, so this matches either index 5 in a type 35 group or the last
        // child of a type 47 group.
        if (chainType != null && chainType == 35 && childPosition == 5
                || chainType != null && chainType == 47
                && childPosition == getChildrenCount(groupPosition) - 1) {
            val ll: LinearLayout = convertView.findViewById<LinearLayout>(R.id.viewData)
            // A group whose only child has an empty value hides the data block, leaving just the
            // action link visible.
            if (getChildrenCount(groupPosition) == 1 &&
                    (value == null || value != null && value!!.length == 0)) ll.setVisibility(View.GONE) else ll.setVisibility(View.VISIBLE)
            action.setVisibility(View.VISIBLE)
            AlertDialog.setSafeOnClickListener(action) {
                // Inside the link, a type 35 index 5 row asks for a selection refresh, and the
                // type 47 last row asks for a dispensary refresh.
                if (chainType == null || chainType != 35 || childPosition != 5) mCallback.onDispensaryRefresh() else {
                    mCallback.onSelectionRefresh()
                }
            }
        } else action.setVisibility(View.GONE)
        // The same type 35 row passes its value to onPhoneClicked when the whole row is tapped.
        if (chainType != null && chainType == 35 && childPosition == 5) convertView.setOnClickListener(View.OnClickListener { mCallback.onPhoneClicked(value) })
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mData[groupPosition].childObjects!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return mData[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mData.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val headerTitle: String?
        var convertView = convertView
        // If reading the group name throws, the header shows an empty title.
        headerTitle = try {
            mData[groupPosition].groupName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Group headers reuse convertView and inflate only when none is given.
        if (convertView == null) {
            val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.list_header_personal, null)
        }
        val arrow: ImageView = convertView!!.findViewById<ImageView>(R.id.imgGroup)
        if (isExpanded) arrow.setImageResource(R.drawable.ic_bottom_arrow) else arrow.setImageResource(R.drawable.ic_right_arrow)
        val lblListHeader: TextView = convertView.findViewById<TextView>(R.id.txtTitle)
        lblListHeader.setText(headerTitle)
        return convertView
    }

    override fun getChild(groupPosition: Int, childPosition: Int): KeyValueModel? {
        return mData[groupPosition].childObjects?.get(childPosition)
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Implemented by the adapter's owner, which receives the actions raised from child rows.
     */
    interface StatusRefresh {
        fun onDispensaryRefresh()
        fun onPhoneClicked(phone: String?)
        fun onSelectionRefresh()
    }

    init {
        this.context = context
        this.mData = mData
        mCallback = callback
    }
}
