/*
 * Adapts a sorted map of referrals, keyed by date strings, to an expandable list: each key in
 * sortedKeys becomes a group header and the referrals stored under that key become its child rows.
 * Group headers rewrite the key from yyyy-MM-dd to dd.MM.yyyy. Child rows show the service, sender
 * and receiver organizations, and a finance source label. Tapping a child packs that referral into
 * a Bundle as Gson JSON and asks the hosting MainActivity to run the ReceptionDoctor fragment.
 * Positions come from sortedKeys and every lookup goes through mData by key, so both must hold the
 * same keys.
 */
package ab.damumed.receptionDoctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.RefferalsChainModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import com.google.gson.Gson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SortedMap

class RefferalsAdapter(private val context: Context, private var mData: SortedMap<String, List<RefferalsChainModel>>, private var sortedKeys: Array<String>) : BaseExpandableListAdapter() {

    /**
     * The cast requires the context to be a MainActivity; any other Context throws
     * ClassCastException when the adapter is built.
     */
    private var mActivity:MainActivity = context as MainActivity



    /**
     * Returns null when the group's key has no entry in mData.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): RefferalsChainModel? {
        return mData[sortedKeys[groupPosition]]?.get(childPosition)
    }

    /**
     * Ids are plain positions, so they stay stable only while the data passed in is not changed.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        p2: Boolean,
        p3: View?,
        p4: ViewGroup?
    ): View {
        val childText = mData[sortedKeys[groupPosition]]?.get(childPosition)?.service
        val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var convertView = vi.inflate(R.layout.list_item_reports, null)

        val txtListChild = convertView.findViewById<TextView>(R.id.service)
        // An empty service string shows the fallback text instead; a null service is assigned as
        // it is.
        if(childText != ""){
            txtListChild.text = childText
        }
        else
            txtListChild.text = "Не указано"

        val senderOrg = convertView.findViewById<TextView>(R.id.sender_organization)
        val receiverOrg = convertView.findViewById<TextView>(R.id.receiver_organization)
        val financeSource = convertView.findViewById<TextView>(R.id.finance_source)

        senderOrg.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.senderOrganization
        receiverOrg.text = mData[sortedKeys[groupPosition]]?.get(childPosition)?.receiverOrganization
        val financeId = mData[sortedKeys[groupPosition]]?.get(childPosition)?.financeSourceId

        // Only a financeSourceId equal to the string "7" shows the finance source label; null or
        // any other id hides it.
        if(financeId  == "7"){
            financeSource.visibility = View.VISIBLE
        }
        else{
            financeSource.visibility = View.GONE
        }


        val view = convertView.findViewById<View>(R.id.view)

        // The separator view is hidden under each group's last child, e.g. with 3 children only
        // positions 0 and 1 show it.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }

        convertView.setSafeOnClickListener {
            val gson = Gson()
            val bundle = Bundle()
            // The tapped referral's receiver organization and its full JSON travel with a fixed
            // receptionTypePosition of 3 to the fragment.
            bundle.putInt("receptionTypePosition", 3)
            bundle.putString("attachmentText", mData[sortedKeys[groupPosition]]?.get(childPosition)?.receiverOrganization)
            bundle.putString("RefferalDetailInfo", gson.toJson(mData[sortedKeys[groupPosition]]?.get(childPosition)))
            mActivity.runFragment("ReceptionDoctor", bundle)
        }

        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The child count is the size of the list stored under the group's key.
        return mData[sortedKeys[groupPosition]]?.size ?: error("")
    }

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
        p2: Boolean,
        p3: View?,
        convertView: ViewGroup?
    ): View {
        var groupText = sortedKeys[groupPosition]
        // An existing header view in p3 is reused; otherwise call_group_item is inflated.
        var view = p3
        if (p3 == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = vi.inflate(R.layout.call_group_item, null)
        }
        val df =  SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val df2 =  SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        var date: Date? = null

            // When parsing fails the stack trace is printed and date stays null.
            try {
               date = df.parse(groupText)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        val label = view!!.findViewById<View>(R.id.lblListHeader) as TextView
        label.text = df2.format(date)

        return view
        }


    /**
     * Every child is selectable, so taps reach the click listener set in getChildView.
     */
    override fun isChildSelectable(p0: Int, p1: Int): Boolean {
        return true
    }
}
