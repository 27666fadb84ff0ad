/*
 * Supplies ViewPager pages for banner slides, where each page downloads its slide image and shows
 * it, with an optional detail button. instantiateItem inflates a page, requests the image by slide
 * id, writes the bytes to a per-slide file in app storage, and then has Glide load that file. The
 * detail button asks the server for a redirect URL for promotionId and a device identifier, then
 * opens the URL in a browser. The adapter casts context to SlidesActivity, so it only works when
 * hosted there. The page root must be a RelativeLayout, because destroyItem and isViewFromObject
 * cast to it.
 */
package ab.damumed.slide

import ab.damumed.R
import ab.damumed.model.banner.bus.BannerBusItemModel
import ab.damumed.model.banner.bus.BannerBusRespondentRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.copyInputStreamToFile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter

import okhttp3.ResponseBody

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SlideAdapter(
    private val context: Context,
    private val slides: List<BannerBusItemModel>,
    private val containsUrl: Boolean,
    private val promotionId: Int?
) : PagerAdapter() {
    /**
     * Re-fetched on every instantiateItem call; it is only used there.
     */
    private lateinit var layoutInflater: LayoutInflater
    /**
     * Assigned from context on each instantiateItem call; reading it before the first page is
     * built throws, because it is lateinit.
     */
    lateinit var mActivity: SlidesActivity

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }

    override fun getCount(): Int {
        return slides.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the page is added to the container explicitly just before
        // returning.
        val view = layoutInflater.inflate(2131493425, container, false)
        val avi = view.findViewById<AVLoadingIndicatorView>(R.id.avi)
        val btnDetail = view.findViewById<Button>(R.id.btnDetail)
        // The spinner stays visible until the image request succeeds, fails, or throws.
        avi.smoothToShow()

        val slideImageView = view.findViewById<ImageView>(R.id.ivSlide)
        mActivity = context as SlidesActivity

        val factory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

        // Each call issues a new download, so a page that the pager destroys and rebuilds fetches
        // its image again.
        RemoteDataSource.buildApi(Api::class.java)
            .getSlide(AuthToken.getAuthHeader(context, true), slides[position].id)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful) {
                        try {
                            // Both checks guard against the response arriving after the activity
                            // has been left, when Glide and view updates are no longer valid.
                            if (!mActivity.isFinishing) {
                                if (!mActivity.isDestroyed) {
                                    avi.smoothToHide()

                                    val stream = response.body()?.byteStream()
                                    if (stream != null) {
                                        // A slide with a null id gets no file, so no image is
                                        // loaded, though the spinner has already been hidden.
                                        val file = slides[position].id?.let {
                                            saveNewOutputFile(".png", it)
                                        }
                                        if (file != null) {
                                            // The image load runs in the lambda handed to the copy
                                            // helper, so it happens only when that helper calls
                                            // it, after the file has been written.
                                            copyInputStreamToFile(file, stream) {
                                                if (!mActivity.isFinishing) {
                                                    if (!mActivity.isDestroyed) {
                                                        // Caching is turned off because the file path is
                                                        // fixed per slide id and rewritten on each download,
                                                        // so a cached decode of the same path could show old
                                                        // content.
                                                        Glide.with(context as FragmentActivity)
                                                            .load(file)
                                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                            .skipMemoryCache(true)
                                                            .transition(
                                                                DrawableTransitionOptions.withCrossFade(
                                                                    factory
                                                                )
                                                            )
                                                            .into(slideImageView)

                                                        // The button's visibility is set only here, once the
                                                        // image is loaded; containsUrl applies the same way
                                                        // to every slide.
                                                        btnDetail.visibility =
                                                            if (containsUrl) View.VISIBLE else View.GONE
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            avi.smoothToHide()
                            e.printStackTrace()
                        }
                    } else {
                        avi.smoothToHide()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    avi.smoothToHide()
                }
            })

        // Every slide sends the same promotionId, since it comes from the constructor and not from
        // the slide.
        btnDetail.setSafeOnClickListener {
            val bannerBusRespondentRequestModel = BannerBusRespondentRequestModel()
            bannerBusRespondentRequestModel.promotionId = promotionId

            // The device id comes from the keystore helpers when the keystore is available:
            // getUuid on API 23 and above, getStringFromKeyStore below that. Otherwise it is the
            // OneSignal user id, or AuthToken.getUUID when OneSignal has no user id.
            if (SecretUuidUtil.isKeystoreAvailable(mActivity)) {
                val deviceId =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        SecretUuidUtil.getUuid(mActivity)
                    } else {
                        SecretUuidUtil.getStringFromKeyStore(mActivity)
                    }
                bannerBusRespondentRequestModel.deviceId = deviceId
            } else {
                val userId: String? =
                    OneSignal.getDeviceState()?.userId ?: AuthToken.getUUID(mActivity)
                bannerBusRespondentRequestModel.deviceId = userId
            }

            RemoteDataSource.buildApi(Api::class.java)
                .findRedirect(
                    AuthToken.getAuthHeader(context, true),
                    bannerBusRespondentRequestModel
                )
                .enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        // Only a 200 reply is used, and its raw body text is taken as the URL; a
                        // null or blank body and every other status are ignored, as is onFailure.
                        if (response.code() == 200) {
                            val url = response.body()?.string()

                            if (!url.isNullOrBlank()) {
                                val browserIntent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                try {
                                    mActivity.startActivity(browserIntent)
                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {

                    }
                })
        }

        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // View does not override equals, so this is an identity check between the page view and
        // the key returned by instantiateItem.
        return view == `object` as RelativeLayout
    }

    /**
     * Builds the path without creating the file, only its "Damumed" folder under filesDir; for
     * example, slideId 42 with ".png" gives filesDir/Damumed/slide_42.png, so repeat downloads of
     * a slide reuse one file.
     */
    private fun saveNewOutputFile(dotFormat: String, slideId: Int): File {
        val dir = File(context.filesDir?.absolutePath, "Damumed")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir.path + File.separator + "slide_" + slideId + dotFormat)
    }
}
