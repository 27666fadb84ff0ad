/*
 * Lists the items of one checklist, each with a checkbox and a name, and lets the user tick an
 * item or open an edit dialog for it. onBindViewHolder draws each row from the item's status. When
 * the box is toggled, it writes the new status straight into the shared CheckListsModel and tells
 * the activity's detail fragment through refreshCheckListDetailData. A row tap instead opens
 * AddCheckListItemDialogFragment in "Update" mode with the item's position, status and name. When
 * isArchive is true, the checkbox is disabled and both handlers do nothing.
 */
package ab.damumed.healthPassport.checkLists

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.CheckListsModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CheckListsDetailAdapter(
        private val context: Context,
        private val isArchive: Boolean,
        private val mValues: CheckListsModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter must be created with a MainActivity context, or this cast throws at
     * construction.
     */
    private var mActivity: MainActivity = context as MainActivity

    /**
     * Packs the row's position, status and name with the action "Update" as the dialog's
     * arguments, then adds the dialog through a fragment transaction with an empty tag.
     */
    private fun showAddCheckListItemDialogFragment(position: Int, status: Int, name: String) {
        val bundle = Bundle()

        bundle.putString("item_name", name)
        bundle.putInt("item_status", status)
        bundle.putInt("item_position", position)
        bundle.putString("item_action", "Update")

        val addCheckListItemDialogFragment = AddCheckListItemDialogFragment()
        // A cancelable dialog can be dismissed with back or an outside tap without any update
        // being made.
        addCheckListItemDialogFragment.isCancelable = true
        addCheckListItemDialogFragment.arguments = bundle
        val ft = mActivity.supportFragmentManager.beginTransaction()
        ft.add(addCheckListItemDialogFragment, "")
        ft.commit()
    }

    override fun getItemCount() = mValues.items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val checkListsItemModel = mValues.items

        viewHolder.itemView.findViewById<TextView>(R.id.txtName).text = checkListsItemModel[position].name

        // Rows are recycled, so the listener from the previously bound item must be removed first;
        // otherwise setting isChecked below would fire it and overwrite that other item's status
        // and trigger a refresh.
        viewHolder.itemView.findViewById<CheckBox>(R.id.cbCheckListItem).setOnCheckedChangeListener(null)

        // Status 20 marks a checked item (shown struck through), 10 an unchecked one
        if (checkListsItemModel[position].status == 20){
            // OR keeps the name's other paint flags and only adds the strike-through.
            viewHolder.itemView.findViewById<TextView>(R.id.txtName).paintFlags =
                    viewHolder.itemView.findViewById<TextView>(R.id.txtName).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    viewHolder.itemView.findViewById<CheckBox>(R.id.cbCheckListItem).isChecked = true
        }else{
            viewHolder.itemView.findViewById<TextView>(R.id.txtName).paintFlags =
                    viewHolder.itemView.findViewById<CheckBox>(R.id.cbCheckListItem).paintFlags
            viewHolder.itemView.findViewById<CheckBox>(R.id.cbCheckListItem).isChecked = false
        }

        // Archived lists show the checkbox greyed out and untappable, and the isArchive checks in
        // both handlers do the same guarding.
        viewHolder.itemView.findViewById<CheckBox>(R.id.cbCheckListItem).isEnabled = !isArchive
        // The listener captures this bind's position; for example, ticking the row at position 2
        // sets its status to 20 and calls refresh with ("Update", 2, 20, name).
        viewHolder.itemView.findViewById<CheckBox>(R.id.cbCheckListItem).setOnCheckedChangeListener { _, isChecked ->
            if (!isArchive) {
                if (isChecked) {
                    // The status is changed in the adapter's model object itself, so the next bind
                    // of this row shows the new state.
                    checkListsItemModel[position].status = 20
                } else {
                    checkListsItemModel[position].status = 10
                }

                // The detail fragment gets the same "Update" action the edit dialog uses, together
                // with the item's new status and unchanged name.
                mActivity.fragmentCheckListsDetail.refreshCheckListDetailData(
                        "Update",
                        position,
                    checkListsItemModel[position].status,
                    checkListsItemModel[position].name
                )
            }
        }

        viewHolder.itemView.setSafeOnClickListener {
            if (!isArchive) {
                showAddCheckListItemDialogFragment(
                        position,
                        checkListsItemModel[position].status,
                        checkListsItemModel[position].name

                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.checklist_detail_item_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val cbCheckListItem: CheckBox = mView.findViewById(R.id.cbCheckListItem)
        val txtName: TextView = mView.findViewById(R.id.txtName)
    }

}
