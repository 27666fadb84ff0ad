/*
 * Shows the detail screen for one pregnancy view as a two-level list. onCreate turns the JSON
 * string under the "pregnantView" argument into a PregnantViewModel and sets the activity title to
 * its name. onViewCreated then fills the outer list with the model's entities. Each entity row
 * holds its own vertical list of label/value items. Both adapters read the model parsed in
 * onCreate, so parsing must happen before the view is created.
 */
package ab.damumed.healthPassport.pregnant

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.pregnant.Entity
import ab.damumed.model.pregnant.Item
import ab.damumed.model.pregnant.PregnantViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

class PregnantViewDetailFragment : Fragment() {
    /**
     * Set in onCreate from the fragment's context; the cast throws ClassCastException unless the
     * host activity is a MainActivity.
     */
    private lateinit var mActivity: MainActivity
    /**
     * Starts as an empty model, so if no arguments are passed the screen keeps these defaults
     * instead of failing on an uninitialized field.
     */
    private var pregnantView = PregnantViewModel()

    /**
     * Called from onViewCreated because requireView throws until onCreateView has returned a view.
     */
    private fun setAdapter(){
        val adapter = MedicalCardMenuAdapter(pregnantView.entities)
        val llManager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvPregnantEntities).apply {
            setHasFixedSize(true)
            layoutManager = llManager
            this.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        // Runs only when arguments were supplied; the JSON must be a single object that Gson can
        // map onto PregnantViewModel.
        arguments?.apply {
            val view = getString("pregnantView")
            val gson = Gson()
            pregnantView = gson.fromJson(view, PregnantViewModel::class.java)
            mActivity.title = pregnantView.name
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pregnant_view_detail, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter()
    }
    /**
     * Holds no field references; the binders look up child views through itemView each time.
     */
    inner class MedicalCardMenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_medical_card_menu,parent,false)){
    }

    /**
     * Outer adapter with one row per entity; a null list gives zero rows through getItemCount.
     */
    inner class MedicalCardMenuAdapter(private val mItems: List<Entity>?) : RecyclerView.Adapter<MedicalCardMenuViewHolder?>() {

        override fun getItemCount() = mItems?.size ?: 0

        override fun onBindViewHolder(holder: MedicalCardMenuViewHolder, position: Int) {

            // Each bind creates a fresh nested adapter and layout manager, so a recycled row
            // replaces the previous entity's items. A null entity or a null items list leaves the
            // inner list empty.
            val adapter = ItemsAdapter(mItems?.get(position)?.items)
            val llManager = LinearLayoutManager(mActivity)

            holder.itemView.findViewById<RecyclerView>(R.id.rvPregnantItems).apply {
                setHasFixedSize(true)
                layoutManager = llManager
                this.adapter = adapter
            }

        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCardMenuViewHolder {
            return MedicalCardMenuViewHolder(LayoutInflater.from(parent.context),parent)
        }
    }

    inner class ItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_label_value,parent,false)){
    }

    /**
     * Inner adapter that renders each Item's label into txtTitle and its value into txtName.
     */
    inner class ItemsAdapter(private val mItems: List<Item>?) : RecyclerView.Adapter<ItemViewHolder?>() {

        override fun getItemCount() = mItems?.size ?: 0

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtTitle).text = mItems?.get(position)?.label

            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems?.get(position)?.value

            // Draws the divider under every row except the last one. For example, with 3 items,
            // positions 0 and 1 show the line and position 2 hides it. Both branches set
            // visibility explicitly because a recycled view keeps whatever state its last bind
            // left.
            if(position < itemCount-1){
                holder.itemView.findViewById<View>(R.id.viewLine).isVisible = true
            }else{
                holder.itemView.findViewById<View>(R.id.viewLine).isGone = true
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context),parent)
        }
    }
}
