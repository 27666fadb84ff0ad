package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.model.banner.bus.BannerBusItemModel
import ab.damumed.model.banner.bus.BannerBusRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.profile.verify.VerifyTourActivity
import ab.damumed.slide.SlidesActivity
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import ab.damumed.utils.svg.SvgSoftwareLayerSetter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.gson.Gson

import localization.LanguageUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainFragment : Fragment(), EventsDetailFragment.Listener,
    CheckDocumentTypeDialogFragment.Listener, QrCheckInAgreementFragment.Listener,
    MenuAdapter.Callback {
    private var bannerExtraData: String? = null

    private lateinit var mActivity: MainActivity

    private var currentBanner: BannerBusItemModel = BannerBusItemModel()

    fun verifyAccount(accountVerifyData: AccountVerifyModel, context: Context) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.accountVerify(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<Boolean> {
                override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                    // Only an exact 200 counts as a reply; any other code, including other 2xx
                    // codes, leads to the VerifyTourActivity prompt below.
                    if (response.code() == 200) {
                        // A false or null body both take the add-phone path to SlidesActivity.
                        if (response.body() == true) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_account_successfully_confirmed),
                                context
                            )
                            mActivity.toggleAccount(mActivity)
                        } else {
                            val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)
                            alertDialog.setCancelable(false)
                            alertDialog.setTitle(R.string.Attention)
                            alertDialog.setMessage(getString(R.string.al_add_phone))
                            alertDialog.setPositiveButton(
                                "OK"
                            ) { _, _ ->
                                val intent = Intent(mActivity, SlidesActivity::class.java)
                                intent.putExtra("bannerExtraData", bannerExtraData)
                                // The banner travels as a JSON string because an intent extra
                                // can't carry the model object itself.
                                intent.putExtra("currentBanner", Gson().toJson(currentBanner))
                                startActivity(intent)
                            }
                            alertDialog.show()
                        }
                    } else {
                        try {
                            // The reply can arrive after the fragment has been detached, when
                            // getString and showing a dialog would fail, so nothing is shown then.
                            if (isAdded) {
                                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)
                                alertDialog.setCancelable(false)
                                alertDialog.setTitle(R.string.Attention)
                                alertDialog.setMessage(getString(R.string.al_add_phone))
                                alertDialog.setPositiveButton(
                                    "OK"
                                ) { _, _ ->
                                    val intent = Intent(mActivity, VerifyTourActivity::class.java)
                                    // accountVerifyData is read only here, to pass verifyType to
                                    // the verification screen.
                                    intent.putExtra("verifyType", accountVerifyData.verifyType)
                                    startActivity(intent, null)
                                }
                                alertDialog.show()
                            }
                        } catch (e: Exception) {
                            if (isAdded)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                        }
                    }

                }

                override fun onFailure(call: Call<Boolean>, t: Throwable) {
                    if (isAdded) {
                        // A failure while online shows the throwable's own message; while offline
                        // it shows the generic network error.
                        if (isOnline(requireContext()))
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), context
                            )
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), context
                            )
                    }
                }
            })
    }

    fun getBanners() {
        val request = BannerBusRequestModel()
        val language = LanguageUtils.getLocale(mActivity).language
        // The locale maps to a numeric language code: "kk" gives 2, "en" gives 3, and any other
        // locale, such as "ru", gives 1.
        val lang = if (language == "kk") 2
        else if (language == "en") 3
        else 1
        request.language = lang
        request.target = 1

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getBanners(AuthToken.getAuthHeader(mActivity, true), request).enqueue(BannersCallback(this))
    }

    inner class BannersViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_banner, parent,
                false
            )
        )

    inner class BannersAdapter(private var mItems: List<BannerBusItemModel>) :
        RecyclerView.Adapter<BannersViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannersViewHolder {
            return BannersViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: BannersViewHolder, position: Int) {
            // With cross-fade enabled, the placeholder fades out as the image fades in, instead of
            // staying drawn beneath it.
            val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            val options = RequestOptions()
                .placeholder(R.drawable.bg_placeholder)
            // Without an id, no file path is built and Glide is given a null model.
            val imgPath = mItems[position].id?.let {
                saveNewOutputFile(".svg", it).absolutePath
            }
            Glide.with(requireContext())
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .load(
                    imgPath
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .apply(options)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgBanner))

            // setSafeOnClickListener is resolved through AlertDialog's scope, which is why the
            // call sits inside this with block.
            with(AlertDialog) {
                holder.itemView.setSafeOnClickListener(
                    BannerClickListener(this@BannersAdapter, position,
                        this@MainFragment
                    )
                )
            }
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

}
