/*
 * Shows slides in a ViewPager. For each position it inflates a page, uses Glide to load a file
 * from the app's private storage, named after the slide id, into the page's image view, adds the
 * page to the container and returns the page itself as its key. destroyItem removes that same
 * page, and isViewFromObject matches a page to its key. A nested RecyclerView adapter fills rows
 * with the title and text of each item of a ChangesTourModel.
 */
package ab.damumed.profile.verify

import ab.damumed.R
import ab.damumed.model.banner.BannerItemModel
import ab.damumed.model.changesTour.ChangesTourModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import java.io.File

class SliderAdapter(private val context: Context, private val verifyType: Int, private val slides: List<BannerItemModel>) : PagerAdapter() {
    /**
     * Assigned anew on each instantiateItem call, so it is always set before this class reads it.
     */
    private lateinit var layoutInflater: LayoutInflater
    override fun getCount(): Int = slides.size

    /**
     * The key is the page view returned by instantiateItem, so a page matches only its own key;
     * keys must be RelativeLayout instances or the cast throws.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as RelativeLayout

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(2131493427, container,false)
        val imageView = view.findViewById<ImageView>(2131297145)
        // A slide with id 7 loads <files dir>/saved_files/slide_7.svg; a null id passes null to
        // load.
        Glide.with(context).load(slides[position].id?.let {
            saveNewOutputFile(".svg",
                it
            )
        }?.absolutePath)
            .into(imageView)
        container.addView(view)
        return view
    }

    // Builds the path of the locally stored slide image; the file itself is not written here
    private fun saveNewOutputFile(ext:String, id:Int): File {
        val directory = File(context.filesDir?.absolutePath, "saved_files")
        // Creates the folder on first use so the returned path has an existing parent directory.
        if(!directory.exists()){
            directory.mkdirs()
        }
        val fileName = "slide_$id"
        val file = File(directory.path + File.separator + fileName + ext)
        return file
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }

    internal class ChangesTourViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(2131493429, parent, false))

    internal inner class ChangesTourAdapter(private val mItems: ChangesTourModel, private val context: Context): RecyclerView.Adapter<ChangesTourViewHolder>(){

        override fun getItemCount(): Int {
            return mItems.items.size
        }

        override fun onBindViewHolder(holder: ChangesTourViewHolder, position: Int) {
            (holder.itemView.findViewById(R.id.txtTitle) as TextView).text = mItems.items[position].title
            (holder.itemView.findViewById(R.id.txtTextValue) as TextView).text = mItems.items[position].text
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangesTourViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ChangesTourViewHolder(inflater, parent)
        }

    }
}
