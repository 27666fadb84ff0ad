/*
 * Shows events in an expandable list, grouped under date-string keys. sortedKeys sets the group
 * order, and every lookup goes mData[sortedKeys[groupPosition]], then the child index. Group rows
 * turn the key from yyyy-MM-dd into dd.MM.yyyy. Child rows show the event description, up to two
 * of its items as title/value pairs, and an icon chosen by event type. Tapping a child turns it
 * into JSON with Gson and asks MainActivity to open the "EventsDetail" screen with it.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SortedMap

/**
 * Each entry of sortedKeys must be a key of mData, and it is also shown as a date. The context
 * must be a MainActivity because of the cast below.
 */
class EventsAdapter(
    private val context: Context,
    private val mData: SortedMap<String, List<ViewsModel>>?,
    private val sortedKeys: Array<String>
) :
    BaseExpandableListAdapter() {

    /**
     * The cast runs at construction, so a context that is not a MainActivity throws
     * ClassCastException right away.
     */
    private var mActivity: MainActivity = context as MainActivity

    /**
     * Returns null when mData is null or the key is missing. An index outside the child list
     * throws.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): ViewsModel? {
        return mData?.get(sortedKeys[groupPosition])?.get(childPosition)
    }

    /**
     * Child ids are positions within their own group, so the same id appears in every group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        viewGroup: ViewGroup?
    ): View {
        val description: String? = mData?.get(sortedKeys[groupPosition])?.get(childPosition)?.description
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated on every call, and convertView is not reused.
        val row = inflater.inflate(R.layout.item_events_main, null)!!
        val descriptionTile: TextView = row.findViewById(R.id.descriptionTitle)
        val descriptionValue: TextView = row.findViewById(R.id.descriptionValue)
        val descriptionTileL: TextView = row.findViewById(R.id.descriptionTitleLeft)
        val descriptionValueL: TextView = row.findViewById(R.id.descriptionValueLeft)
        val descriptionLeft: LinearLayout = row.findViewById(R.id.descriptionValueLeftParent)
        val topLine: TextView = row.findViewById(R.id.descriptionTopLeft)
        val bottomLine: LinearLayout = row.findViewById(R.id.descriptionValueLeftParentBottom)

        // Only an empty string gets the fixed placeholder text. A null description falls to the
        // else branch and sets null text.
        when (description) {
            "" -> {
                topLine.text = "Не указано"
            }
            else -> topLine.text = description
        }
        // The first item fills the top title/value pair. With no items, that whole block is
        // hidden.
        if (mData?.get(sortedKeys[groupPosition])?.get(childPosition)?.items != null && mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!!.size > 0) {
            descriptionTile.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![0].description
            // A value that is null, empty or the literal "None" shows not_specified instead.
            if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![0].value != null && mData[sortedKeys[groupPosition]]?.get(
                    childPosition
                )?.items!![0].value != "" && mData[sortedKeys[groupPosition]]?.get(
                    childPosition
                )?.items!![0].value != "None"
            ) {
                // Only the exact string "True" shows yes. "true", "False" or any other value shows
                // no.
                if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![0].type == "boolean") {
                    if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![0].value == "True") {
                        descriptionValue.text = context.getString(R.string.yes)
                    } else {
                        descriptionValue.text = context.getString(R.string.no)
                    }
                } else if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![0].type == "datetime") {
                    descriptionValue.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![0].valueDate
                } else {
                    descriptionValue.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![0].value
                }
            } else {
                descriptionValue.text = context.getString(R.string.not_specified)
            }
        } else {
            descriptionLeft.visibility = View.GONE
        }
        // The second item fills the bottom pair, which is hidden when there are fewer than two
        // items. Items past the second are never shown.
        if (mData?.get(sortedKeys[groupPosition])?.get(childPosition)?.items != null && mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!!.size > 1) {
            descriptionTileL.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].description
            if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].value != null && mData[sortedKeys[groupPosition]]?.get(
                    childPosition
                )?.items!![1].value != "" && mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].value != "None"
            ) {
                if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].type == "boolean") {
                    if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].value == "True") {
                        descriptionValueL.text = context.getString(R.string.yes)
                    } else {
                        descriptionValueL.text = context.getString(R.string.no)
                    }
                } else if (mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].type == "datetime") {
                    descriptionValueL.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].valueDate
                } else {
                    descriptionValueL.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.items!![1].value
                }
            } else {
                descriptionValueL.text = context.getString(R.string.not_specified)
            }
        } else {
            bottomLine.visibility = View.GONE
        }
        val separator: View = row.findViewById(R.id.separator)
        // Only the last child hides its separator. In a group of 3 children, childPosition 2 hides
        // it and 0 and 1 show it.
        if (childPosition == this.getChildrenCount(groupPosition) - 1) {
            separator.visibility = View.GONE
        } else {
            separator.visibility = View.VISIBLE
        }

        val type: Int? = mData?.get(sortedKeys[groupPosition])?.get(childPosition)?.type
        // The drawable name comes from the event type. Type 3 gives "drawable/ic_chain_3", and a
        // null type gives "drawable/ic_chain_null".
        val mDrawableName = "drawable/ic_chain_$type"
        val resourceId: Int =
            context.resources.getIdentifier(mDrawableName, null, context.packageName)
        val imageView: ImageView = row.findViewById(R.id.chainIcon)
        // getIdentifier returns 0 when no drawable has that name. The icon then keeps whatever the
        // layout sets.
        if (resourceId != 0) {
            imageView.setImageResource(resourceId) //here you have the resource
        }
        // The child is looked up again when the row is tapped, not when it is bound. Its JSON goes
        // under the "EventsDetailInfo" argument key.
        row.setSafeOnClickListener {
            val gson = Gson()
            val arguments = Bundle()
            val child = mData?.get(sortedKeys[groupPosition])?.get(childPosition)
            arguments.putString("EventsDetailInfo", gson.toJson(child))
            mActivity.runFragment("EventsDetail",arguments)
        }
        return row
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // error("") throws IllegalStateException when mData is null or the key has no list.
        // getChildView also calls this for the separator check.
        return mData?.get(sortedKeys[groupPosition])?.size ?: error("")
    }

    /**
     * The group object is the raw date key string.
     */
    override fun getGroup(groupPosition: Int): Any {
        return sortedKeys[groupPosition]
    }

    override fun getGroupCount(): Int {
        return sortedKeys.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        viewGroup: ViewGroup?
    ): View? {
        // Unlike child rows, group rows reuse convertView when one is given.
        val date = sortedKeys[groupPosition]
        val row: View?
        if (convertView == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.item_events_group, null)
        } else {
            row = convertView
        }
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val returnFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        var getDate: Date? = null
        try {
            // A key that does not match yyyy-MM-dd is caught and logged, and getDate stays null.
            getDate = dateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val textView = row?.findViewById<TextView>(R.id.dateEventTV) as TextView
        textView.text = returnFormat.format(getDate)
        return row
    }

    override fun hasStableIds(): Boolean {
        // Ids are claimed stable even though child ids are positions only.
        return true
    }

    override fun registerDataSetObserver(dataSetObserver: DataSetObserver?) {
        // This only delegates to the base class and adds no behaviour.
        super.registerDataSetObserver(dataSetObserver)
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Every child is selectable. Taps are also handled by the row's own click listener.
        return true
    }

}
