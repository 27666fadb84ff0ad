/*
 * Lists the pregnancy views of one type and opens a detail screen for the one the user taps.
 * onCreate reads the title, the JSON list, the menu name and the type number from the arguments.
 * onViewCreated then shows either the list or a no-data placeholder built from the menu name and
 * type. A tap serializes the chosen model back to JSON and passes it to MainActivity.runFragment.
 */
package ab.damumed.healthPassport.pregnant

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.pregnant.PregnantViewModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class PregnantViewFragment : Fragment() {
    internal lateinit var mActivity: MainActivity
    /**
     * Stays empty if no arguments arrive, and onViewCreated then shows the placeholder.
     */
    private var pregnantView: List<PregnantViewModel>? = ArrayList()
    private var menuName = ""
    private var pregnantType : Int? = null
    /**
     * Skips creating an adapter when the list is null; onViewCreated only calls this for a
     * non-empty list.
     */
    private fun setAdapter(){
        val adapter = pregnantView?.let { MedicalCardMenuAdapter(it) }
        val llManager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvPregnantView).apply {
            setHasFixedSize(true)
            layoutManager = llManager
            this.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        arguments?.apply {
            mActivity.title = getString("typeName")

            val view = getString("pregnantViews")
            val gson = Gson()
            // A TypeToken is needed because List<PregnantViewModel> loses its element type at
            // runtime. Without it Gson could not build typed elements.
            val listType : Type = object : TypeToken<List<PregnantViewModel?>?>() {}.type
            pregnantView = gson.fromJson(view, listType)
            menuName = getString("menuName").orEmpty()
            // Bundle.getInt returns 0 when the key is absent, so the drawable lookup below then
            // uses type 0.
            pregnantType = getInt("pregnantType")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pregnant_view, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!pregnantView.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).isGone = true
            setAdapter()
        }else{

            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).isVisible = true

            requireView().findViewById<TextView>(R.id.txtNoData).text = getString(R.string.pregnant_no_data, menuName)
            // Builds the drawable name from the type number; for example, type 2 resolves to
            // ic_pregnant_type_no_data2 in this package's resources.
            val name = "drawable/ic_pregnant_type_no_data${pregnantType}"
            val drawableResourceId = requireContext().resources.getIdentifier(name, null, requireContext().packageName)
            requireView().findViewById<ImageView>(R.id.imgType).setImageResource(drawableResourceId)

        }
    }
    inner class MedicalCardMenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_pregnant_field,parent,false)){
        val txtName : TextView = itemView.findViewById(R.id.txtField)
    }

    /**
     * Each row shows the model's name; the whole row is the tap target.
     */
    inner class MedicalCardMenuAdapter(val mItems: List<PregnantViewModel>) : RecyclerView.Adapter<MedicalCardMenuViewHolder?>() {

        override fun getItemCount() = mItems.size

        override fun onBindViewHolder(holder: MedicalCardMenuViewHolder, position: Int) {
            holder.txtName.text = mItems[position].name


            holder.itemView.setSafeOnClickListener {
                val bundle = Bundle()
                // Stores the item under "pregnantView", the same key and JSON form that
                // PregnantViewDetailFragment parses in its onCreate.
                bundle.putString("pregnantView", Gson().toJson(mItems[position]))
                mActivity.runFragment("PregnantViewDetail",bundle)
            }

        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCardMenuViewHolder {
            return MedicalCardMenuViewHolder(LayoutInflater.from(parent.context),parent)
        }
    }
}
