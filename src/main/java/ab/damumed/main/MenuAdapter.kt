/*
 * Binds a menu list in a RecyclerView from a MainMenuModel, picking a grid or a line row layout
 * per item by its displayType and filling in the title, the "new" badge and the icon. Items with
 * ids 5001 to 5007 get fixed integer values that are passed straight to Glide. Every other item
 * uses an SVG file at filesDir/saved_files/icon_<id>.svg, which is either read from disk or
 * downloaded through Api.getIcon with the auth header, written to that path and then drawn as a
 * PictureDrawable. Clicks go to the Callback. The context must be both a MainActivity and a
 * FragmentActivity, because binding casts it to each.
 */
package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuItem
import ab.damumed.model.menu.MenuModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.svg.SvgSoftwareLayerSetter
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Items are read by index and counted with size. loadImages only changes how line rows choose
 * between the disk file and a download.
 */
class MenuAdapter(private val context: Context, private val items: MainMenuModel, private val loadImages: Boolean, private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are returned by getItemViewType and read back in onCreateViewHolder
     * and onBindViewHolder.
     */
    private var gridType = 0
    private val lineType = 1

    /**
     * Receives the position and item captured at bind time, together with the clicked row view.
     */
    interface Callback {
        fun onMenuClick(position: Int, item: MenuModelItem, view: View)
    }

    /**
     * Example: displayType 2 gives lineType (1), while displayType 0, 5 or null gives gridType
     * (0).
     */
    override fun getItemViewType(position: Int): Int = when(items[position].displayType) {
        2 -> lineType
        else -> gridType
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewType = getItemViewType(position)
        // Built-in entries use bundled drawables, all others a cached SVG file
        val residImage: Any? = when (item.id) {
            // 5003 and 5004 share one value. Any other non-null id gives the absolute path String
            // of its icon file, and a null id gives null. So a String result always means item.id
            // is non-null, and the branches below rely on that.
            5001 -> 2131231356
            5002 -> 2131231357
            5003,5004 -> 2131231359
            5005 -> 2131231360
            5006 -> 2131231361
            5007 -> 2131231362
            else -> item.id?.let {
                // Only builds the path. Whether the file exists is checked later, and only in the
                // grid branch.
                saveNewOutputFile(".svg", it).absolutePath
            }
        }

        // Throws ClassCastException if the context is not a MainActivity. The activity is used to
        // drop download results once it is finishing or destroyed.
        val activity = context as MainActivity
        // This cross-fade factory is used for fixed-value loads and downloaded icons. Cached SVG
        // loads use the default cross-fade.
        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

        if (viewType == gridType) {
            val holderTown = holder as MenuViewHolder

            holderTown.btnTitle.text = item.menuItem?.name
            // A showNew of null or false hides the badge with GONE, so it takes no space.
            holderTown.btnNew.visibility = if (items[position].showNew == true) View.VISIBLE else View.GONE

            if (residImage is String) {

                // Same path as residImage, and non-null here because residImage is a String only
                // when item.id is non-null. This is why the !! below cannot fail on a null id.
                val imageFile = item.id?.let { saveNewOutputIconFile(".svg", it) }

                val menuItem: MenuItem? = item.menuItem

                // Feature type 53 always fetches a fresh icon
                if (imageFile!!.exists() && menuItem?.featureType != 53) {
                    // The SVG is decoded into a PictureDrawable with SvgSoftwareLayerSetter as
                    // listener. Disk and memory caches are off, so a rewritten file is read again
                    // and an earlier decode is not reused.
                    Glide
                            .with(context as FragmentActivity)
                            .`as`(PictureDrawable::class.java)
                            .listener(SvgSoftwareLayerSetter())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .load(residImage)
                            .into(holderTown.btnImage)
                } else {
                    // A new Api instance is built on every bind. The request runs asynchronously,
                    // and until it answers the image view keeps whatever it showed before.
                    val api: Api = RemoteDataSource.buildApi(Api::class.java)
                    val call = api.getIcon(AuthToken.getAuthHeader(context, true), item.id)
                    call.enqueue(object : retrofit2.Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            // When the activity is gone the body is closed, and the check below
                            // then skips all further work for this response.
                            if (activity.isFinishing || activity.isDestroyed) response.body()?.close()
                            if (response.isSuccessful && !activity.isFinishing && !activity.isDestroyed) {
                                val body = response.body()

                                if (body != null) {
                                    // Nothing is drawn when the body or its stream is null, when
                                    // the response is unsuccessful, or when the activity is gone.
                                    val inputStream = body.byteStream()
                                    if (inputStream != null) {
                                        // The download goes to the same icon_<id>.svg path checked
                                        // above, so a later bind of this id can take the disk
                                        // branch unless its featureType is 53.
                                        val file = item.id?.let { saveNewOutputIconFile(".svg", it) }

                                        if (file != null) {
                                            copyInputStreamToFile(file, inputStream) {

                                                // The activity may have finished while the file was
                                                // being written.
                                                if (activity.isFinishing || activity.isDestroyed) return@copyInputStreamToFile
                                                // The holder may have been recycled for another row
                                                // while the request ran. Example: bound at position
                                                // 3, then rebound at 10, so adapterPosition 10
                                                // differs from 3 and this icon is not drawn onto the
                                                // wrong row.
                                                if (holder.adapterPosition != position) return@copyInputStreamToFile

                                                // Loads the written file with the SVG decoder,
                                                // showing the placeholder value while it decodes.
                                                Glide
                                                        .with(context as FragmentActivity)
                                                        .`as`(PictureDrawable::class.java)
                                                        .listener(SvgSoftwareLayerSetter())
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                                                        .load(file)
                                                        .placeholder(2131231125)
                                                        .into(holder.btnImage)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // On failure nothing is done, so the row keeps its current image.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        }
                    })
                }
            } else {
                // Here residImage is one of the fixed values, or null when item.id is null. It is
                // loaded without the SVG decoder or listener.
                Glide
                        .with(context as FragmentActivity)
                        .load(residImage)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .into(holderTown.btnImage)
            }

            // Rebinding replaces the listener, so a click always reports the latest bound position
            // and item.
            holder.itemView.setSafeOnClickListener {
                callback.onMenuClick(position, item, it)
            }
        } else {
            // Line rows bind the same views as grid rows and differ only in how they decide
            // between the disk file and a download.
            val holderTown = holder as MenuLineViewHolder

            holderTown.btnTitle.text = item.menuItem?.name
            holderTown.btnNew.visibility = if (items[position].showNew == true) View.VISIBLE else View.GONE

            if (residImage is String) {
                // With loadImages false the cached path is loaded without checking that the file
                // exists. With true the icon is always downloaded, whatever is on disk and
                // whatever the featureType is.
                if (!loadImages) {
                    Glide
                            .with(context as FragmentActivity)
                            .`as`(PictureDrawable::class.java)
                            .listener(SvgSoftwareLayerSetter())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .load(residImage)
                            .into(holderTown.btnImage)
                } else {
                    // Same download, guard and draw steps as the grid branch, including closing
                    // the body when the activity is gone.
                    val api: Api = RemoteDataSource.buildApi(Api::class.java)
                    val call = api.getIcon(AuthToken.getAuthHeader(context, true), item.id)
                    call.enqueue(object : retrofit2.Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            if (activity.isFinishing || activity.isDestroyed) response.body()?.close()
                            if (response.isSuccessful && !activity.isFinishing && !activity.isDestroyed) {
                                val body = response.body()

                                if (body != null) {
                                    val inputStream = body.byteStream()
                                    if (inputStream != null) {
                                        val file = item.id?.let { saveNewOutputIconFile(".svg", it) }

                                        if (file != null) {
                                            copyInputStreamToFile(file, inputStream) {

                                                if (activity.isFinishing || activity.isDestroyed) return@copyInputStreamToFile
                                                // Skips drawing when the holder now shows another
                                                // position, as in the grid branch.
                                                if (holder.adapterPosition != position) return@copyInputStreamToFile

                                                Glide
                                                        .with(context as FragmentActivity)
                                                        .`as`(PictureDrawable::class.java)
                                                        .listener(SvgSoftwareLayerSetter())
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                                                        .load(file)
                                                        .placeholder(2131231125)
                                                        .into(holder.btnImage)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Failures leave the line row's image unchanged.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        }
                    })
                }
            } else {
                // Fixed values, or null, are loaded the same way as in the grid branch.
                Glide
                        .with(context as FragmentActivity)
                        .load(residImage)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .into(holderTown.btnImage)
            }

            // Reports the bound position, the item and the clicked view.
            holder.itemView.setSafeOnClickListener {
                callback.onMenuClick(position, item, it)
            }
        }
    }

    /**
     * viewType comes from getItemViewType: 0 builds a grid holder, and any other value builds a
     * line holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == gridType)
            MenuViewHolder(LayoutInflater.from(parent.context), parent)
        else
            MenuLineViewHolder(LayoutInflater.from(parent.context), parent)
    }

    /**
     * Builds <filesDir>/saved_files/<"icon_" + number + extension> and creates the directory when
     * it is missing. Example: number 42 with ".svg" gives …/saved_files/icon_42.svg. It is
     * internal, so it is visible within the module.
     */
    internal fun saveNewOutputIconFile(extension: String, number: Int): File {
        val directory = File(context.filesDir?.absolutePath, "saved_files")

        if (!directory.exists()) {
            directory.mkdirs()
        }

        // The file name depends only on the number, so each id maps to one file shared by every
        // bind of that id.
        val fileName = "icon_$number"
        return File(directory.path + File.separator + fileName + extension)
    }

    /**
     * Gives the same path as saveNewOutputIconFile for the same arguments. The grid branch relies
     * on this, because it checks existence with one function and loads the path from the other.
     */
    private fun saveNewOutputFile(extension: String, number: Int): File {
        val directory = File(context.filesDir?.absolutePath, "saved_files")

        if (!directory.exists()) {
            directory.mkdirs()
        }

        val fileName = "icon_$number"

        return File(directory.path + File.separator + fileName + extension)
    }

    /**
     * Inflates a fixed layout value without attaching it to the parent, and looks up the three
     * views once per holder.
     */
    inner class MenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(2131493307, parent, false)) {
        val btnNew: TextView = itemView.findViewById(R.id.imgNew)
        val btnTitle: TextView = itemView.findViewById(R.id.tvText)
        val btnImage: ImageView = itemView.findViewById(R.id.imgMenu)
    }

    /**
     * Looks up the same three view ids as the grid holder, inside a different fixed layout value.
     */
    inner class MenuLineViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(2131493308, parent, false)) {
        val btnNew: TextView = itemView.findViewById(R.id.imgNew)
        val btnTitle: TextView = itemView.findViewById(R.id.tvText)
        val btnImage: ImageView = itemView.findViewById(R.id.imgMenu)
    }
}
