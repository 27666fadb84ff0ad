/*
 * Binds a MainMenuModel list to rows that show each entry's name and an icon, using a second,
 * image-style layout for entries whose featureType is 3. Icons for ids 5001 to 5006 come from
 * bundled drawables. Any other id uses an SVG file cached under the app's files directory; when
 * that file is missing, it is fetched from the API, saved, and drawn with Glide. Downloads finish
 * asynchronously, so each ImageView is tagged with its position, and a finished download draws
 * only if the view still shows that position and the activity is alive.
 */
package ab.damumed.main.pack

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.svg.SvgSoftwareLayerSetter
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context must be a MainActivity, since getView casts it to one for every row.
 */
class PackageMenuAdapter(
    val context: Context,
    val mItems: MainMenuModel,
    private val loadImages: Boolean
) : BaseAdapter() {

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): Any = mItems[position]


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // A supplied view then always has the layout of its item's featureType
    override fun getViewTypeCount(): Int = 2

    /**
     * Returns 1 for featureType 3 and 0 otherwise, including a null menuItem, so values stay
     * within the 2 declared by getViewTypeCount.
     */
    override fun getItemViewType(position: Int): Int = if (mItems[position].menuItem?.featureType == 3) 1 else 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view: View? = convertView
        // A new view is created only when none is supplied; every view is then filled in
        if (view == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // featureType 3 selects the image layout.
            view = if (mItems[position].menuItem?.featureType == 3) {
                inflater.inflate(R.layout.item_main_menu_image, null)
            } else {
                inflater.inflate(R.layout.item_main_menu, null)
            }
        }

            val title = view!!.findViewById<TextView>(R.id.txtTitle)
            val img = view.findViewById<ImageView>(R.id.imgMenu)
            // The tag records which position this view currently shows; the download callback
            // compares it with its own position so it never draws into a recycled view.
            img.tag = position

            title.text = mItems[position].menuItem?.name

            // Known ids map to drawable resource ints. Any other id maps to a path string, e.g. id
            // 42 gives filesDir/saved_files/icon_42.svg. A null id yields null, which takes the
            // non-String branch below.
            val imgSrc: Any? = when (mItems[position].menuItem?.id) {
                5001 -> R.drawable.ic_information_package
                5002 -> R.drawable.ic_information_traffic_rule
                5003, 5004 -> R.drawable.ic_information_covid
                5005 -> R.drawable.ic_information_emergency
                5006 -> R.drawable.ic_information_disease_map
                else -> mItems[position].menuItem?.id?.let { saveNewOutputIconFile(".svg",it).absolutePath }
            }

            // Cast here so the download callback can check whether the activity is finishing or
            // destroyed.
            val activity =  context as MainActivity

            val drawableCrossFade = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

            if (imgSrc is String) {
                // An existing file is decoded as SVG into a PictureDrawable; both Glide caches are
                // skipped, so a rewritten file is read fresh on every bind.
                if (File(imgSrc).exists()) {
                    Glide.with(context as FragmentActivity)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFade))
                        .load(imgSrc)
                        .into(img)
                } else {
                    // While the file is missing, every bind of this row enqueues a new request,
                    // since only a saved file stops it.
                    val api = RemoteDataSource.buildApi(
                        Api::class.java
                    )
                    api.getPackageIcon(
                        AuthToken.getAuthHeader(context, true),
                        mItems[position].menuItem?.id
                    )
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                // An unsuccessful response leaves the ImageView as it is; the next
                                // bind asks again.
                                if (!response.isSuccessful) {
                                    return
                                }
                                try {
                                    if(!activity.isFinishing && !activity.isDestroyed) {
                                        val inputStream = response.body()?.byteStream()
                                        if (inputStream != null) {
                                            val file = mItems[position].menuItem?.id?.let {
                                                saveNewOutputIconFile(".svg", it)
                                            }
                                            if (file != null) {

                                                // Drawing happens inside the lambda given to
                                                // copyInputStreamToFile and is skipped if the view
                                                // now shows another position; the saved file still
                                                // serves later binds.
                                                copyInputStreamToFile(file, inputStream) {
                                                    if(!activity.isFinishing && !activity.isDestroyed && img.tag == position) {
                                                        Glide.with(context as FragmentActivity)
                                                            .`as`(PictureDrawable::class.java)
                                                            .listener(SvgSoftwareLayerSetter())
                                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                            .skipMemoryCache(true)
                                                            .transition(
                                                                DrawableTransitionOptions.withCrossFade(
                                                                    drawableCrossFade
                                                                )
                                                            )
                                                            .load(file)
                                                            .into(img)
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // If the activity is going away, the body is closed unread
                                        // and nothing is saved.
                                        response.body()?.close()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // A network failure is ignored; the icon stays missing until a later
                            // bind retries.
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            }
                        })

                }
            } else {
                // Drawable resource ids, and null, go through Glide's default loading without the
                // SVG decoder.
                Glide.with(context as FragmentActivity)
                    .load(imgSrc)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFade))
                    .into(img)

            }
        return view
    }


    /**
     * Creates the saved_files directory if needed but not the file itself; the same id always
     * gives the same path, so a new download overwrites the old icon.
     */
    fun saveNewOutputIconFile(fileExtension: String, id: Int): File {
        val fileDir = File(context.filesDir?.absolutePath, "saved_files")
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val fileName = "icon_$id"
        return File(fileDir.path + File.separator + fileName + fileExtension)
    }
}
