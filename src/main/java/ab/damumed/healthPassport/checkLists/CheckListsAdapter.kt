/*
 * Shows a list of checklists as rows of date, title and count, and opens a detail screen when a
 * row is tapped. onCreateViewHolder inflates the row layout, ViewHolder looks up its three text
 * views once, and onBindViewHolder fills them from the CheckListsModel at that position. A tap
 * serializes that entry to JSON with Gson and hands it, with the archive flag, to the host
 * MainActivity, which runs the detail fragment by name.
 */
package ab.damumed.healthPassport.checkLists

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.CheckListsDataModel
import ab.damumed.model.healthPassport.CheckListsModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

class CheckListsAdapter (
        private val context: Context,
        private val isArchive: Boolean,
        private val mValues: CheckListsDataModel
) : RecyclerView.Adapter<CheckListsAdapter.ViewHolder>() {

    /**
     * The cast means the adapter must be built with a MainActivity context; any other Context
     * throws ClassCastException when the adapter is constructed.
     */
    private var mActivity: MainActivity = context as MainActivity

    override fun getItemCount()= mValues.data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every element of data is treated as a CheckListsModel; an element of another type fails
        // on this cast.
        val item = (mValues.data[position] as CheckListsModel)
        holder.txtDate.text = item.formatedDate
        holder.txtTitle.text = item.title
        holder.txtCount.text = item.count

        holder.itemView.setSafeOnClickListener {
            val gson = Gson()
            val bundle = Bundle()
            // The entry travels as a JSON string, so the detail screen rebuilds its own object
            // from it rather than sharing this one.
            bundle.putString("CheckListsDetailData", gson.toJson(mValues.data[position]))
            bundle.putBoolean("isArchive", isArchive)
            mActivity.runFragment("CheckListsDetailFragment", bundle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.checklists_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val txtDate: TextView = mView.findViewById(R.id.txtDate)
        val txtTitle: TextView = mView.findViewById(R.id.txtTitle)
        val txtCount: TextView = mView.findViewById(R.id.txtCount)
    }
}
