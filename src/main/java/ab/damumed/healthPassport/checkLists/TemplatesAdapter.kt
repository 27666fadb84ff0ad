/*
 * Fills an expandable list of checklist templates, with one group per CheckListsDataModel headed
 * by its title and one child per CheckListsModel in its data. Picking a child ends the host
 * CheckListsTemplatesActivity with RESULT_OK and the chosen template as JSON under
 * "HealthIndicatorData". Group views are reused from convertView, while a child view is inflated
 * anew on each call, so its separator and click listener are set fresh every time. Ids are the
 * plain group and child positions.
 */
package ab.damumed.healthPassport.checkLists

import ab.damumed.R
import ab.damumed.model.healthPassport.CheckListsDataModel
import ab.damumed.model.healthPassport.CheckListsModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.google.gson.Gson

class TemplatesAdapter (
        private val context: Context,
        private val mValues: List<CheckListsDataModel>
) : BaseExpandableListAdapter() {

    /**
     * The context must be a CheckListsTemplatesActivity, since the child click sets that
     * activity's result and finishes it.
     */
    private var mActivity: CheckListsTemplatesActivity = context as CheckListsTemplatesActivity

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Only the title is read here, and each child element must be a CheckListsModel or this
        // cast throws.
        val model = (mValues[groupPosition].data[childPosition] as CheckListsModel).title
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.checklist_template_item_layout, null)!!
        val txtChild = view.findViewById<View>(R.id.txtTitle) as TextView

        // An empty title shows the placeholder string, so the row is never blank.
        if (model != "") {
            txtChild.text = model
        } else {
            txtChild.text = context.getString(R.string.checkLists_empty_data)
        }

        // 1. Получаем ссылку на наш разделитель
        val separator = view.findViewById<View>(R.id.view_separator) as View

        // 2. Проверяем, является ли текущий дочерний элемент последним в списке
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            // Если да, скрываем разделитель (View.GONE - элемент не отображается и не занимает место)
            separator.visibility = View.GONE
        } else {
            // Иначе показываем разделитель (View.VISIBLE)
            separator.visibility = View.VISIBLE
        }


        view.setSafeOnClickListener {
            val gson = Gson()
            val mIntent = Intent()

            // Gson serializes the whole template entry, not only the title shown in the row.
            mIntent.putExtra("HealthIndicatorData", gson.toJson(mValues[groupPosition].data[childPosition]))
            // setResult has to be called before finish for the launching screen to receive the
            // template along with RESULT_OK.
            mActivity.setResult(RESULT_OK, mIntent)
            mActivity.finish()
        }

        return view
    }

    override fun getChildrenCount(groupPosition: Int) = mValues[groupPosition].data.size

    override fun getGroup(groupPosition: Int): Any = mValues[groupPosition]

    override fun getGroupCount() = mValues.size

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        val model = mValues[groupPosition].title
        // A recycled group view only needs its label text replaced, so inflation happens only when
        // there is no convertView.
        var groupView = convertView
        if (groupView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            groupView = inflater.inflate(R.layout.checklist_template_item_layout_group, null)
        }
        val txtGroup = groupView?.findViewById<View>(R.id.labelGroup) as TextView
        txtGroup.text = model

        return groupView
    }

    override fun getChild(groupPosition: Int, childPosition: Int) = mValues[groupPosition].data[childPosition] as CheckListsModel

    /**
     * Child ids repeat across groups (each group's first child has id 0), so a row is identified
     * only by its group id and child id together.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun hasStableIds() = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true
}
