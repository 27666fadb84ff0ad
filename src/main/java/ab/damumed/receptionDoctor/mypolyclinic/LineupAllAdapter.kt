/*
 * Binds area-type items into a grid of names and SVG icons and reports taps through a Callback.
 * The icon is fetched once per iconCode with an authorized Api call, without an icon size. The
 * response is written to a file under filesDir/saved_files and then rendered from that file with
 * Glide. A file already on disk skips the network entirely. Binding needs a MainActivity context,
 * because it is cast to both MainActivity and FragmentActivity.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import okhttp3.ResponseBody
import ab.damumed.MainActivity
import ab.damumed.databinding.LineupAllMenuGridItemBinding
import ab.damumed.model.lineup.ActionIconRequestModel
import ab.damumed.model.lineup.AreaTypeModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.svg.SvgSoftwareLayerSetter
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.io.File
import retrofit2.Call
import retrofit2.Response

class LineupAllAdapter(
    private val context: Context,
    private val items: List<AreaTypeModel>,
    private val callback: Callback,
) : RecyclerView.Adapter<LineupAllAdapter.MenuViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val binding = LineupAllMenuGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvText.text = item.name
        // The cast throws for any other context; the activity is checked later inside the network
        // callback, which can run after the screen has closed.
        val mainActivity: MainActivity = context as MainActivity

        val crossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

        var iconFile: File? = null
        // Unlike LineupAdapter, no iconSize is set, and the saved file name has no "_40" suffix.
        var requestModel = ActionIconRequestModel().apply { code = item.iconCode }

        // A null iconCode throws here. A missing file triggers a download; since nothing is
        // written on failure, every later bind retries until a file exists.
        if (!saveNewOutputIconFile(item.iconCode!!).exists()) {
            val call = RemoteDataSource
                .buildApi(Api::class.java)
                .getAreaTypeIcon(AuthToken.getAuthHeader(context, true), requestModel)

            call.enqueue(object : retrofit2.Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // If the activity is finishing or destroyed, the body is closed without
                    // reading it.
                    if (mainActivity.isFinishing || mainActivity.isDestroyed) response.body()?.close()
                    if (response.isSuccessful && !mainActivity.isFinishing && !mainActivity.isDestroyed) {
                        response.body()?.run {
                            byteStream()?.let { inputStream ->
                                val iconFile = item.iconCode?.let { saveNewOutputIconFile(it) }
                                if (iconFile != null) {
                                    copyInputStreamToFile(iconFile, inputStream) {
                                        // The row may have been rebound to another item while the
                                        // download ran, so drawing is skipped unless the holder
                                        // still reports the position it was bound for.
                                        if (!mainActivity.isFinishing && !mainActivity.isDestroyed && holder.adapterPosition == position)
                                            Glide.with(context as FragmentActivity)
                                                .`as`(PictureDrawable::class.java)
                                                .listener(SvgSoftwareLayerSetter())
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                                                .load(iconFile)
                                                .into(holder.binding.imgMenu)
                                    }
                                }
                            }
                        }
                    }
                }
                // Errors are dropped; the view keeps its previous image.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) { }
            })
        } else {
            iconFile = item.iconCode?.let { saveNewOutputIconFile(it) }
            Glide.with(context as FragmentActivity)
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .load(iconFile)
                .into(holder.binding.imgMenu)
        }

        // setSafeOnClickListener is resolved within AlertDialog; the callback gets the bind-time
        // position and the item.
        with(AlertDialog) {
            holder.itemView.setSafeOnClickListener {
                callback.onLineupItemClick(position, item)
            }
        }
    }

    inner class MenuViewHolder(val binding: LineupAllMenuGridItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Makes saved_files if absent and returns the icon path without creating the file, so exists()
     * shows whether it was saved before.
     */
    private fun saveNewOutputIconFile(iconCode: String): File {
        val directory = File(context.filesDir?.absolutePath, "saved_files")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return File(directory.path + File.separator + "icon_" + "lineup" + "_" + iconCode + ".svg")
    }

    interface Callback {
        fun onLineupItemClick(position: Int, model: AreaTypeModel)
    }
}
