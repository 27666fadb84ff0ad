/*
 * Supplies the pages of a ViewPager, one per banner slide, by inflating a slide layout and
 * fetching each slide's image from the API by its id. The image body is written to a file under
 * the app's files directory and then shown with Glide, with disk and memory caching turned off so
 * the file just written is read. Each network callback first checks that the host activity is
 * neither finishing nor destroyed before touching views. A failed request shows a built-in
 * fallback drawable instead.
 */
package ab.damumed.changesTour

import ab.damumed.R
import ab.damumed.databinding.SlideLayoutBinding
import ab.damumed.model.banner.BannerItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import okhttp3.ResponseBody
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SliderAdapter(val context: Context,
                    private val slides: List<BannerItemModel>) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The cast runs at construction, so the adapter can only be created with a ChangesTourActivity
     * context; that activity's finishing and destroyed flags guard the callbacks below.
     */
    private val mActivity = (context as ChangesTourActivity)

    /**
     * Builds the path DamumedSlides/slide_<id><postfix> inside filesDir and creates the folder on
     * first use; for id 7 and ".png" the file is slide_7.png, so a later download of the same
     * slide writes to the same name.
     */
    private fun saveNewOutputFile(filePostfix: String, slideId: Int?): File {
        val dir = File(context.filesDir, "DamumedSlides")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val slideName = "slide_$slideId"
        return File(dir, slideName + filePostfix)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = slides.size

    /**
     * The page view itself is returned as the key, which isViewFromObject compares by equality and
     * destroyItem casts back to a View to remove it.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = SlideLayoutBinding.inflate(inflater, container, false)
        val currentSlide = slides[position]
        binding.aviSlide.smoothToShow()

        val crossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

        RemoteDataSource.buildApi(
            Api::class.java
        ).getSlideImage(AuthToken.getAuthHeader(context, true), currentSlide.id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                        binding.aviSlide.smoothToHide()
                        binding.slideImageView.setImageResource(R.drawable.power_damumed)
                    }
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                        if (response.isSuccessful) {
                            try {
                                // A null body skips the copy, and the finally block still hides
                                // the indicator.
                                val inputStreamToCopy = response.body()?.byteStream()
                                if (inputStreamToCopy != null) {
                                    val outputFile = saveNewOutputFile(".png", currentSlide.id)
                                    outputFile.copyInputStreamToFile(inputStreamToCopy) {
                                        if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                                            Glide.with(context)
                                                .load(outputFile)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                                                .into(binding.slideImageView)
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            } finally {
                                // Runs whether the copy call returns or throws, so the loading
                                // indicator does not stay visible after a successful response.
                                binding.aviSlide.smoothToHide()
                            }
                        } else {
                            binding.aviSlide.smoothToHide()
                        }
                    } else {
                        // When the activity is gone the body is closed unread, so the underlying
                        // connection is released.
                        response.body()?.close()
                    }
                }
            })
        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
