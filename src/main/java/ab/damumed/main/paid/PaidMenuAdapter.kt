/*
 * Binds a list of partner menu items to grid rows, each showing the feature name and an SVG icon.
 * Each icon lives in a file under the app's files directory whose name comes from the item id.
 * getView loads that file through Glide as a PictureDrawable when it exists. Otherwise it requests
 * the icon from the partner API, writes the response body to the same file and loads it from
 * there. The ImageView's tag holds the position it was last bound to, so a download finishing
 * after the row was reused does not overwrite the newer row's icon.
 */
package ab.damumed.main.paid

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.partner.menu.PartnerMenuModelItem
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

class PaidMenuAdapter(private val context: Context, private val mItems: List<PartnerMenuModelItem>) :
    BaseAdapter() {
    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): Any {
        return mItems[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position.toLong()
    }

    /**
     * A row is inflated only when none is passed back in for reuse; every row is then bound.
     */
    override fun getView(position: Int, inView: View?, parent: ViewGroup?): View? {
        var view: View? = inView

        if (view == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null root means the parent does not supply layout params for the
            // row's root element.
            view = inflater.inflate(R.layout.main_menu_item, null)
        }

            val title = view!!.findViewById<TextView>(R.id.titleView)
            val img = view.findViewById<ImageView>(R.id.imageView)
            // Read back in the download callback to tell whether this ImageView still shows this
            // position.
            img.tag = position

            val item = mItems[position]
            title.text = item.feature?.name

            // The path comes from the id converted with toInt(), e.g. id 12 gives
            // saved_files/partner_icon_12.svg under filesDir.
            val imagePath = item.id?.let { saveNewOutputFile(".svg", it.toInt()).absolutePath }

            // The cast fails unless the adapter was built with a MainActivity; the Glide calls
            // below also cast it to FragmentActivity.
            val activity = context as MainActivity

            val crossFadeFactory: DrawableCrossFadeFactory =
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

            // Use the locally cached icon if present, otherwise download and cache it first
            if (File(imagePath!!).exists()) {
                // Memory and disk caches are both off, so the SVG file is read again on every bind
                // and a rewritten file shows at once.
                Glide.with(context as FragmentActivity)
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .load(imagePath)
                    .into(img)
            } else {
                // This path writes the downloaded icon to the file the existence check looked for,
                // so later binds take the branch above.
                val remoteApi = RemoteDataSource.buildApi(Api::class.java)
                remoteApi.getPartnerIcon(AuthToken.getAuthHeader(context, true), item.id)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            res: Response<ResponseBody>
                        ) {
                            if (res.isSuccessful) {
                                try {
                                    // A finishing or destroyed activity gets the body closed and
                                    // nothing written; the next check then skips the rest.
                                    if (activity.isFinishing || activity.isDestroyed) res.body()?.close()
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        val result = res.body()?.byteStream()
                                        if (result != null) {
                                            val fileOutput = item.id?.let {
                                                // Builds the same path as imagePath, since both come
                                                // from item.id.
                                                saveNewOutputFile(
                                                    ".svg",
                                                    it.toInt()
                                                )
                                            }
                                            fileOutput?.let { it1 ->
                                                it1.copyInputStreamToFile(result) {
                                                    // Example: a row bound for position 3 and then
                                                    // reused for position 7 has tag 7, so the late icon
                                                    // for 3 is not drawn there.
                                                    if (!activity.isFinishing && !activity.isDestroyed && img.tag == position) {
                                                        // Unlike the cached branch, this load shows a
                                                        // placeholder and uses the custom cross-fade
                                                        // factory.
                                                        Glide.with(context as FragmentActivity)
                                                            .`as`(PictureDrawable::class.java)
                                                            .listener(SvgSoftwareLayerSetter())
                                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                            .skipMemoryCache(true)
                                                            .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                                                            .load(fileOutput)
                                                            .placeholder(R.drawable.placeholder_icon)
                                                            .into(img)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any error while writing or loading is only printed, and the
                                    // row keeps the image it already had.
                                    e.printStackTrace()
                                }
                            }
                        }

                        // A failed request, like a non-successful response above, leaves the row
                        // without a new icon and writes no file.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                        }
                    })
            }
        return view
    }

    /**
     * Creates the directory if it is missing, but not the file. The same id always gives the same
     * path, which is why the file's existence serves as the icon cache.
     */
    private fun saveNewOutputFile(extension: String, partner_id: Int): File {
        val directory = File(context.filesDir?.absolutePath, "saved_files")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val name = "partner_icon_$partner_id"
        return File(directory.path + File.separator + name + extension)
    }


}
