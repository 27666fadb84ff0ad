/*
 * Fills a list of menu rows from a MainMenuModel, one row per entry showing its name, a "new"
 * badge and an icon. getView chooses the icon source: a bundled drawable for a fixed set of ids,
 * or otherwise an SVG path named icon_<id>.svg under the app's files directory. When loadImages is
 * false, that stored SVG is shown through Glide as a PictureDrawable. When it is true, the icon is
 * first fetched with Retrofit, written to that same path and then loaded. Each row's ImageView tag
 * holds its position, so a finished download draws only into a row that still shows the same
 * entry.
 */
package ab.damumed.main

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
 * loadImages picks between reading icons already on disk and downloading them first; context is
 * cast to MainActivity in getView and must be one, and mItems is indexed by list position.
 */
class DynamicMenuAdapter(
    val context: Context,
    val mItems: MainMenuModel,
    private val loadImages: Boolean
) : BaseAdapter() {
    /**
     * Builds filesDir/saved_files/icon_<id><suffix> and creates the directory if it is absent, but
     * not the file itself; for example, id 12 with ".svg" gives .../saved_files/icon_12.svg.
     */
    private fun saveNewOutputFile(suffix: String, id: Int): File {
        val path = File(context.filesDir?.absolutePath, "saved_files")
        if (!path.exists()) {
            path.mkdirs()
        }
        val fileName = "icon_$id"
        return File(path.path + File.separator + fileName + suffix)
    }

    /**
     * Returns the same path as saveNewOutputFile for the same arguments, so a download is written
     * exactly where the disk-only branch reads.
     */
    private fun saveNewOutputIconFile(suffix: String, id: Int): File {
        val path = File(context.filesDir?.absolutePath, "saved_files")
        if (!path.exists()) {
            path.mkdirs()
        }
        val fileName = "icon_$id"
        return File(path.path + File.separator + fileName + suffix)
    }

    override fun getCount(): Int {
        return this.mItems.size
    }

    override fun getItem(position: Int): Any {
        return this.mItems[position]
    }

    /**
     * The position doubles as the item id, so ids are only stable while the list order stays the
     * same.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        // Rows are recycled, so inflation happens only when no old view is passed in; every field
        // below is rebound on each call.
        if (convertView == null) {
            convertView = (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.cabinet_menu_row, null)
        }
        run {
            val imgNew = convertView!!.findViewById<TextView>(R.id.imgNew)
            val tv = convertView.findViewById<TextView>(R.id.txt_menu_item)
            val icon = convertView.findViewById<ImageView>(R.id.img_icon)
            // A recycled view may be rebound to another position before its download returns, so
            // the callback compares this tag before drawing.
            icon.tag = position
            tv.text = mItems[position]?.menuItem?.name
            // The badge shows only when showNew is exactly true; a null entry or a null flag hides
            // it.
            imgNew.visibility = if (mItems[position]?.showNew == true) View.VISIBLE else View.GONE
            // Built-in menu entries use bundled drawables, others a cached SVG file named by id
            var toLoad: Any? = null
            if (mItems[position]?.id?.equals(5001) == true) {
                toLoad = R.drawable.ic_new_icons_menu_documents
            } else if (mItems[position]?.id?.equals(5002) == true) {
                toLoad = R.drawable.ic_new_icons_menu_statements_certificates
            } else if (mItems[position]?.id?.equals(5003) == true) {
                toLoad = R.drawable.ic_new_icons_menu_payment_history
            } else if (mItems[position]?.id?.equals(5004) == true) {
                toLoad = R.drawable.ic_new_icons_menu_payment_history
            } else if (mItems[position]?.id?.equals(5005) == true) {
                toLoad = R.drawable.ic_new_icons_menu_online_pharmacy
            } else if (mItems[position]?.id?.equals(5006) == true) {
                toLoad = R.drawable.ic_new_icons_menu_qr_pay_in_pharmacy
            } else if (mItems[position]?.id?.equals(5007) == true) {
                toLoad = R.drawable.ic_new_icons_menu_qr_health_record
            } else {
                // For a non-null id this becomes an absolute path String; with a null id toLoad
                // stays null and goes to the resource branch below.
                toLoad = mItems[position]?.id?.toInt()?.let {
                    this.saveNewOutputFile(".svg",
                        it
                    ).getAbsolutePath()
                }
            }
            (context as MainActivity)
            // Cross-fading is enabled so the previous drawable fades out while the new one fades
            // in; the downloaded-file and bundled-drawable loads use this factory.
            val factory: DrawableCrossFadeFactory =
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            // A String means a file path to an SVG and needs SVG decoding; resource ids go to the
            // plain Glide load.
            if (toLoad is String) {
                if (!loadImages) {
                    // With disk and memory caching both off, Glide reads the file again on every
                    // bind instead of reusing an earlier decoded copy.
                    Glide.with((context)!!)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .load(toLoad)
                        .into(icon)
                } else {
                    // Download the icon, store it locally and then show it
                    val iconCall = RemoteDataSource.buildApi(
                        Api::class.java
                    ).getIcon(AuthToken.getAuthHeader(context, true), mItems[position].id)
                    // The request runs asynchronously; getView returns the row right away, and the
                    // icon appears only when the callback finishes.
                    iconCall.enqueue(object : Callback<ResponseBody?> {
                        override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                        ) {
                            // A non-success response is ignored and the row keeps whatever image
                            // it already had.
                            if (response.isSuccessful) {
                                try {
                                    // If the activity is finishing or destroyed, the body is
                                    // closed and nothing is written or drawn.
                                    if (context.isFinishing || context.isDestroyed) response.body()?.close()
                                    if (!context.isFinishing && !context.isDestroyed) {
                                        val stream = response.body()?.byteStream()
                                        if (stream != null) {
                                            var file: File? = null
                                            // A file is only chosen when the entry has an id, so a
                                            // null id skips the write.
                                            if (mItems[position]?.id != null)
                                                file = saveNewOutputIconFile(
                                                    ".svg",
                                                    mItems[position].id?.toInt()!!
                                                )
                                            file?.let {
                                                // The lambda passed here draws the icon, and it
                                                // checks the activity state and the row tag again
                                                // because time has passed since the response
                                                // arrived.
                                                copyInputStreamToFile(it,
                                                    stream!!,
                                                    { ->
                                                        if (!context.isFinishing && !context.isDestroyed && icon.tag == position) {
                                                            Glide.with((context)!!)
                                                                .`as`(PictureDrawable::class.java)
                                                                .listener(SvgSoftwareLayerSetter())
                                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                .skipMemoryCache(true)
                                                                .transition(
                                                                    DrawableTransitionOptions.withCrossFade(
                                                                        factory
                                                                    )
                                                                )
                                                                .load(file)
                                                                .placeholder(R.drawable.ic_avatar_default)
                                                                .into(icon)
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Failures while reading or writing are only printed, leaving
                                    // the row's current image in place.
                                    e.printStackTrace()
                                }
                            }
                        }

                        // A network failure is silently dropped, so the row keeps its previous or
                        // empty icon.
                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        }
                    })
                }
            } else {
                // Loads the bundled drawable resource id, again with caching off.
                Glide.with((context)!!)
                    .load(toLoad)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .into(icon)
            }
        }
        // Returns the recycled or freshly inflated row, possibly before its icon download
        // completes.
        return convertView
    }
}
