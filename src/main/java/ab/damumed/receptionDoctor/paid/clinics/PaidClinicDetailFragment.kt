/*
 * Shows the detail screen of one paid clinic. It loads the clinic by the id passed in the
 * arguments, then its logo (cached on disk), summary indicators, favorite status and a paged list
 * of its specialists, filtered by category and search text. Each network call is a Retrofit
 * request whose callback object gets this fragment and works on its public fields and methods.
 * Those fields (clinic, indicators, members, isFavorite) outlive the view, so onViewCreated can
 * rebuild the screen from them without fetching again. Paging moves skip in steps of 10, and
 * isLoading stops two page requests from running at once.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.ContactModel
import ab.damumed.model.category.CategoryListModel
import ab.damumed.model.favorite.FavoriteFindRequestModel
import ab.damumed.model.favorite.FavoriteItemModel
import ab.damumed.model.offer.OfferItemListQueryModel
import ab.damumed.model.partner.ClinicModelListModelItem
import ab.damumed.model.partner.IndicatorModel
import ab.damumed.model.partner.IndicatorQueryModel
import ab.damumed.model.partner.specialist.SpecialistListQueryModel
import ab.damumed.model.partner.specialist.SpecialistModelListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_partner_clinic_detail.*
import kotlinx.android.synthetic.main.item_specialist.view.*

import okhttp3.ResponseBody

import java.io.File
import java.io.InputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both dialog listener interfaces, so the category picker and the about-clinic dialog
 * send the user's choices back to this fragment.
 */
class PaidClinicDetailFragment : Fragment(), ActionMenuCategoryDialogFragment.Listener, PaidClinicAboutDialogFragment.Listener {
    lateinit var mActivity: MainActivity
    /**
     * Parsed from the string argument "clinicId". It stays null when the argument is missing, and
     * toInt throws on text that is not a number.
     */
    private var clinicId: Int? = null
    /**
     * Null until the clinic is loaded. While it is null, every request built here sends a null
     * providerId or memberId.
     */
    var clinic: ClinicModelListModelItem? = null
    var isFavorite: Boolean = false
    /**
     * The id that deleteFavorite sends. findFavorite sets it from the server result and clears it
     * when the clinic is not a favorite.
     */
    var favoriteId: Int? = null
    /**
     * onViewCreated hides the search, category and find-service views when this is null or when
     * doctors is zero or less.
     */
    var indicators: IndicatorModel? = null
    /**
     * Reset each time the category picker opens and passed to it as its item list.
     */
    var categories = mutableListOf<CategoryListModel>()
    /**
     * Null means no category filter. onAllCategoriesClicked sets it back to null.
     */
    var categoryId: Int? = null
    /**
     * Updated on every keystroke but only sent with the next specialist request, whether that
     * comes from the search action, a category choice or a page load on scroll.
     */
    private var searchValue: String? = null

    private lateinit var adapter: SpecialistsAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Offset of the next specialist page. Because take is 10, it is always a multiple of 10.
     */
    private var skip = 0

    /**
     * Shared by reference with SpecialistsAdapter. When clearData swaps in a new object,
     * initMembersRV must run next so that a new adapter is bound to it.
     */
    var members = SpecialistModelListModel()
    /**
     * Nullable, but the scroll listener dereferences it with !!, so it must never be set to null.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false

    /**
     * Bundle.getInt returns 0 for a missing key, so this is 0 rather than null whenever any
     * arguments bundle exists.
     */
    private var regionId: Int? = null

    /**
     * Kept so that the same listener can be removed when the view is destroyed or the list is
     * rebuilt.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Created with count 3, one for each category request started in getCategoryItems.
     */
    var latch = CountDownLatch(3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host activity is not MainActivity.
        mActivity = context as MainActivity
        val bundle = arguments
        if (bundle != null) {
            clinicId = bundle.getString("clinicId")?.toInt()
            regionId = bundle.getInt("regionId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_partner_clinic_detail, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The title is empty until the clinic has loaded.
        mActivity.setTitle(clinic?.name ?: "")
    }

    override fun onDestroyView() {
        // Removed so the scroll listener does not fire after this view is gone.
        scrollListener?.let { mActivity.window.decorView.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty member list is taken as a first visit, so everything is fetched. Otherwise the
        // view is being recreated, for example after coming back from the back stack, and is
        // rebuilt from the fields kept in this fragment.
        if (members.data.isNullOrEmpty()) {
            getPartnerClinic()
        } else {
            loadImage()
            initViews()
            initMembersRV()

            // Without a positive doctor count, the views for filtering and searching specialists
            // are hidden.
            if (indicators == null || indicators?.doctors == null || indicators?.doctors!! <= 0) {
                txtInfo.visibility = View.GONE
                etSearch.visibility = View.GONE
                viewCategory.visibility = View.GONE
                viewFindService.visibility = View.GONE
            } else {
                // The pattern groups thousands and keeps at most two decimals. For example,
                // 12500.5 gives "12,500.5" when the default locale uses comma grouping. The
                // separators follow the locale.
                val df = DecimalFormat("#,###.##")
                txtInfo.visibility = View.VISIBLE
                txtInfo.text = getString(
                    R.string.clinic_indicator,
                    indicators?.doctors ?: "",
                    indicators?.services ?: "",
                    df.format(indicators?.priceFrom) ?: "",
                    df.format(indicators?.priceTo) ?: ""
                )
                etSearch.visibility = View.VISIBLE
                viewCategory.visibility = View.VISIBLE
                viewFindService.visibility = View.VISIBLE
            }

            // Matches the favorite button to the isFavorite value that was kept from before the
            // view was recreated.
            if (isFavorite) {
                txtAddToFavorite.text = getString(R.string.added_to_favorite)
                txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite),
                    null,
                    null,
                    null
                )
            } else {
                txtAddToFavorite.text = getString(R.string.add_to_favorite)
                txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_favorite_no_choosen),
                    null,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Resets paging to the first page and replaces the list object. The adapter still holds the
     * old list until initMembersRV rebuilds it.
     */
    fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        members = SpecialistModelListModel()
        members.data = arrayListOf()
    }

    private fun loadMembersPhoto() {
    }

    /**
     * The logo is cached as saved_files/part_<id>.jpg. If that file exists it is shown from disk;
     * if not, a download starts. A clinic with a null id gets neither.
     */
    fun loadImage() {
        val members = clinic
        if (members != null) {
            if (members.id == null || !saveNewOutputFile(
                    ".jpg",
                    members.id?.toInt() ?: 0
                ).exists()
            ) {
                members.id?.let {
                    getPartnerClinicPhoto(it.toInt())
                }
            } else {
                Glide.with(requireContext())
                    .load(saveNewOutputFile(".jpg", members.id?.toInt() ?: 0).absolutePath)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image_default_logo)
                    .into(imgClinic)
            }
        }
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    internal fun cancelPageLoad() {
        if (isLoading == true) {
            isLoading = false
            // Undoes the +10 step the scroll listener made before its request. For example, skip
            // goes from 20 back to 10.
            skip -= 10
        }
    }

    /**
     * The callback passes the range of new rows. For example, 10 rows already shown plus 10 new
     * ones gives sizeStart 10 and count 10. Clearing isLoading lets the next scroll to the bottom
     * request another page.
     */
    fun setAdapter(sizeStart: Int, count: Int) {
        adapter.notifyItemRangeInserted(sizeStart, count)
        isLoading = false
    }

    /**
     * Shows progress and fetches the clinic by the id from the arguments. The result goes to
     * PartnerClinicCallback, which gets this fragment.
     */
    fun getPartnerClinic() {
        AlertDialog.showProgress(avi, true, mActivity)

        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.getPartnerClinic(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            clinicId
        ).enqueue(PartnerClinicCallback(this))
    }

    /**
     * Indicators are asked for by the clinic's providerId, not its id, so clinic must be loaded
     * first.
     */
    fun getPartnerClinicIndicators() {
        AlertDialog.showProgress(avi, true, mActivity)

        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.getPartnerClinicIndicators(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            IndicatorQueryModel().apply {
                providerId = clinic?.providerId
            }
        ).enqueue(IndicatorsCallback(this))
    }

    /**
     * Downloads the clinic logo and writes it to the part_ file. ClinicPhotoLoader gets this
     * fragment for when the copy finishes. A response that is not successful is ignored without
     * hiding progress.
     */
    private fun getPartnerClinicPhoto(id: Int) {
        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.getPartnerClinicPhoto(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, mActivity)
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val file =
                            saveNewOutputFile(".jpg", id)
                        try {
                            val inputStream: InputStream? = response.body()?.byteStream()
                            if (inputStream != null) {
                                copyInputStreamToFile(
                                    file,
                                    inputStream,
                                    ClinicPhotoLoader(this@PaidClinicDetailFragment)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Only builds the path and makes the directory; it does not create the file. For example,
     * (".jpg", 42) gives filesDir/saved_files/part_42.jpg.
     */
    fun saveNewOutputFile(name: String, clinicId: Int): File {
        val root = mActivity.filesDir?.absolutePath
        val myDir = File(root, "saved_files")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        return File(myDir.path + File.separator + "part_${clinicId}$name")
    }

    fun initViews() {
        txtName.text = clinic?.name
        txtAddress.text = clinic?.address

        // The about dialog gets the whole clinic as JSON. Its contact and social network taps come
        // back through onContactClick and onSocialNetworkClick.
        AlertDialog.setSafeOnClickListener(viewAboutClinic) {
            PaidClinicAboutDialogFragment.newInstance(
                Gson().toJson(clinic),
                getString(R.string.s_clinic_about),
            ).show(childFragmentManager, "dialog")
        }

        AlertDialog.setSafeOnClickListener(txtAddToFavorite) {
            if (isFavorite) {
                deleteFavorite()
            } else {
                saveFavorite()
            }
        }

        AlertDialog.setSafeOnClickListener(viewCategory) {
            getCategoryItems()
        }

        // The next screen gets the clinic as JSON, plus regionId when that is not null.
        AlertDialog.setSafeOnClickListener(viewFindService) {
            val bundle = Bundle().apply {
                putString("clinic", Gson().toJson(clinic))
                regionId?.let {
                    putInt("regionId", it)
                }
            }
            mActivity.runFragment(
                "PaidClinicDetailDiagnostic",
                bundle
            )
        }

        AlertDialog.setSafeOnClickListener(txtAddress) {
            // Coordinates are used first. For example, latitude "43.2" and longitude "76.9" give
            // geo:43.2,76.9. If either is missing, the encoded address is used as a search query.
            // With neither, the tap does nothing.
            val gmmIntentUri: Uri? = when {
                !clinic?.latitude.isNullOrEmpty() && !clinic?.longitude.isNullOrEmpty() ->
                    "geo:${clinic?.latitude},${clinic?.longitude}".toUri()

                !clinic?.address.isNullOrEmpty() ->
                    "geo:0,0?q=${Uri.encode(clinic?.address)}".toUri()

                else -> null
            }
            if (gmmIntentUri != null) {
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Checks that some app can handle the geo URI before starting it. If none can, a
                // toast is shown instead.
                if (mapIntent.resolveActivity(mActivity.packageManager) != null) {
                    startActivity(mapIntent)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.maps_not_installed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only stores the text. No request is sent until the search action or another reload.
            override fun afterTextChanged(s: Editable?) {
                searchValue = s.toString()
            }
        })
        // On the search key, the keyboard is hidden, paging is reset and the adapter rebuilt, then
        // page 0 is fetched with the current search text and category. The return value true marks
        // the action as handled.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    try {
                        val imm: InputMethodManager =
                            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(etSearch.windowToken, 0)

                        clearData()
                        initMembersRV()
                        getPartnerSpecialists(getPartnerSpecialistRequest())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    true
                }

                else -> false
            }
        }
    }

    /**
     * Sends favoriteId, which is null unless findFavorite or a save found or set one.
     */
    private fun deleteFavorite() {
        AlertDialog.showProgress(avi, true, mActivity)

        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.deleteFavorite(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            favoriteId
        ).enqueue(PaidClinicDetailDeleteFavoriteCallback(this))
    }

    /**
     * Checks whether the clinic is already a favorite. Unlike the other calls here, it shows no
     * progress indicator.
     */
    fun findFavorite() {
        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.findFavorite(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            FavoriteFindRequestModel().apply {
                memberId = clinic?.id
            }
        ).enqueue(object : Callback<FavoriteItemModel> {
            override fun onFailure(call: Call<FavoriteItemModel>, t: Throwable) {
                if (isAdded) {
                    isFavorite = false
                    favoriteId = null
                    txtAddToFavorite.text = getString(R.string.add_to_favorite)
                    txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_favorite_no_choosen
                        ),
                        null,
                        null,
                        null
                    )
                }
            }

            override fun onResponse(call: Call<FavoriteItemModel>, response: Response<FavoriteItemModel>) {
                // Only status 200 counts as a favorite. Any other status, or a failed call, resets
                // the button to "not favorite".
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            val model = response.body()
                            isFavorite = true
                            favoriteId = model?.id
                            txtAddToFavorite.text = getString(R.string.added_to_favorite)
                            txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_favorite
                                ),
                                null,
                                null,
                                null
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (isAdded) {
                        isFavorite = false
                        favoriteId = null
                        txtAddToFavorite.text = getString(R.string.add_to_favorite)
                        txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_favorite_no_choosen
                            ),
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        })
    }

    private fun saveFavorite() {
        AlertDialog.showProgress(avi, true, mActivity)

        val cal = Calendar.getInstance()
        // Formats the local time to whole seconds with no zone offset, and sends it as createDate.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val createDate = sdf.format(cal.time)

        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.saveFavorite(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            FavoriteItemModel().apply {
                accountId = mActivity.accountData.id
                memberId = clinic?.id
                this.createDate = createDate
            }
        ).enqueue(PaidClinicDetailSaveFavoriteCallback(this))
    }

    /**
     * Contact types 1 and 2 place a call, 3 opens an email chooser and 4 opens a link. Any other
     * type is ignored.
     */
    override fun onContactClick(contact: ContactModel) {
        when (contact.contactType.toInt()) {
            in 1..2 -> {
                val callIntent: Intent =
                    Uri.parse("tel:${contact.value}").let { number ->
                        Intent(Intent.ACTION_CALL, number)
                    }
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Asks for CALL_PHONE with request code 1. This branch does not place the
                    // call, so the user has to tap the contact again once the permission is
                    // granted.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        1
                    )
                } else {
                    try {
                        startActivity(callIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            3 -> {
                try {
                    // Trims every leading and trailing character at or below a space, which covers
                    // control characters as well as spaces.
                    val recipient = contact.value.trim { it <= ' ' }
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "")
                    intent.putExtra(Intent.EXTRA_TEXT, "")
                    startActivity(Intent.createChooser(intent, getString(R.string.chooser_email)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                val openLink = Intent(Intent.ACTION_VIEW, contact.value.toUri())
                try {
                    startActivity(openLink)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onSocialNetworkClick(socialNetworkType: Int) {
        // Uses the first social network entry whose type matches the tapped one. The link is
        // opened only when the resulting url is not null.
        val socialNetwork = clinic?.socialNetworks
            ?.find { it.socialNetworkType == socialNetworkType }
        val url = if (socialNetwork != null) socialNetwork.url else ""
        if (url != null) {
            val openLink = Intent(Intent.ACTION_VIEW, url.toUri())
            try {
                startActivity(openLink)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The query body is also passed to the callback, so the callback knows which position type the
     * result belongs to.
     */
    private fun getCategories(body: OfferItemListQueryModel) {
        AlertDialog.showProgress(avi, true, mActivity)

        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.getPartnerCategoryList(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        ).enqueue(PaidClinicDetailGetCategoriesCallback(this, body))
    }

    /**
     * The latch and the category list are replaced before the waiting thread and the requests
     * start, so the thread waits on this round's latch. The picker is shown on the UI thread, and
     * only if the fragment is still added.
     */
    private fun getCategoryItems() {
        latch = CountDownLatch(3)
        categories = mutableListOf()

        // Waits until all three category requests have counted down, then shows the picker
        Thread {
            latch.await()

            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                ActionMenuCategoryDialogFragment.newInstance(
                    categories,
                    getString(R.string.s_select_special)
                ).show(childFragmentManager, "dialog")
            }
        }.start()

        // One request per position type (1, 2 and 4). That makes three requests, which matches the
        // latch count of 3.
        for (type in arrayOf(1, 2, 4)) {
            getCategories(OfferItemListQueryModel().apply {
                providerId = clinic?.providerId
                positionTypes = arrayListOf(type)
            })
        }
    }

    /**
     * Paging is reset and the adapter rebuilt before the new category is stored. The request is
     * built last, so it carries the new categoryId with skip 0.
     */
    override fun onMenuCategoryItemClicked(item: CategoryListModel) {
        clearData()
        initMembersRV()

        categoryId = item.id
        txtCategory.text = item.name
        getPartnerSpecialists(getPartnerSpecialistRequest())
    }

    override fun onAllCategoriesClicked() {
        clearData()
        initMembersRV()

        categoryId = null
        txtCategory.text = getString(R.string.s_select_special)
        getPartnerSpecialists(getPartnerSpecialistRequest())
    }

    /**
     * Binds a new adapter to the current members list. Any earlier scroll listener is removed
     * before the new one is added, so only one listener asks for pages.
     */
    fun initMembersRV() {
        adapter = SpecialistsAdapter(members)
        manager = LinearLayoutManager(mActivity)
        rvSpecialists.layoutManager = manager
        rvSpecialists.adapter = adapter
        val observer = mainView.getViewTreeObserver()
        scrollListener?.let { mActivity.window.decorView.viewTreeObserver.removeOnScrollChangedListener(it) }
        val listener = ViewTreeObserver.OnScrollChangedListener {
            if (!isAdded) return@OnScrollChangedListener

            try {
                val viewgroup: ViewGroup? =
                    mainView.getChildAt(0) as? ViewGroup
                // Load the next page once the scroll reaches the bottom of the content
                if (viewgroup != null && mainView.scrollY + mainView.height >= viewgroup.height) {
                    // Stops a second request while one is running and stops requests after the
                    // last page.
                    if (!isLoading!! && !isLastPage!!) {
                        isLoading = true
                        // skip moves forward before the request is built, so the request asks for
                        // the next page. cancelPageLoad takes the step back if the request fails.
                        skip += 10
                        getPartnerSpecialists(getPartnerSpecialistRequest())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        scrollListener = listener
        observer.addOnScrollChangedListener(listener)
    }

    /**
     * take matches the step of 10 used for skip. The search text and category are read from the
     * fragment when the request is built.
     */
    fun getPartnerSpecialistRequest() =
        SpecialistListQueryModel().apply {
            providerId = clinic?.providerId
            categoryId = this@PaidClinicDetailFragment.categoryId
            search = searchValue
            take = 10
            skip = this@PaidClinicDetailFragment.skip
        }

    /**
     * Every specialist page, the first or a later one, goes through here.
     * PartnerSpecialistsCallback gets this fragment.
     */
    fun getPartnerSpecialists(body: SpecialistListQueryModel) {
        AlertDialog.showProgress(avi, true, mActivity)

        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.getPartnerSpecialists(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        ).enqueue(PartnerSpecialistsCallback(this))
    }

    /**
     * Downloads one specialist's photo to spec_<id>.jpg. SpecialistPhotoLoader gets the target
     * image view and row position for when the copy ends.
     */
    private fun getPartnerSpecialistPhoto(id: Int, circleImageView: ImageView, position: Int) {
        val retroApi = RemoteDataSource.buildApi(Api::class.java)
        retroApi.getPartnerSpecialistPhoto(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, mActivity)
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val file =
                            saveSpecialistNewOutputFile(".jpg", id)
                        try {
                            val inputStream: InputStream? = response.body()?.byteStream()
                            if (inputStream != null) {
                                copyInputStreamToFile(
                                    file,
                                    inputStream,
                                    SpecialistPhotoLoader(
                                        this@PaidClinicDetailFragment,
                                        id,
                                        circleImageView,
                                        position,
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Same folder as the clinic logo, but with a spec_ prefix. For example, (".jpg", 7) gives
     * saved_files/spec_7.jpg.
     */
    fun saveSpecialistNewOutputFile(name: String, id: Int): File {
        val root = mActivity.filesDir?.absolutePath
        val myDir = File(root, "saved_files")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        return File(myDir.path + File.separator + "spec_${id}$name")
    }

    /**
     * Reads the members object it was given. A null data list shows zero rows.
     */
    inner class SpecialistsAdapter(
        val mData: SpecialistModelListModel
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return mData.data?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Reads from the shared list by position, so that list must match the rows the adapter
            // has been told about.
            val data = mData.data?.get(position)

            holder.itemView.txtName.text = data?.name ?: ""
            holder.itemView.txtCategory.text = data?.category ?: ""

            val df = DecimalFormat("#,###.##")
            holder.itemView.txtInfo.text = getString(
                R.string.specialist_indicator,
                data?.services ?: "",
                df.format(data?.price) ?: ""
            )

            // When the photo is on disk it is loaded with Glide's disk and memory caches turned
            // off, so a newly written file is always read again. When photoLoaded is not true, a
            // download is started for that row.
            if (data?.photoLoaded == true) {
                Glide.with(requireContext())
                    .load(
                        data.id?.let {
                            saveSpecialistNewOutputFile(
                                ".jpg",
                                it.toInt()
                            ).absolutePath
                        }
                    )
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_new_user_round)
                    .into(holder.itemView.imgClinic)
            } else if (data != null) {
                data.id?.let { getPartnerSpecialistPhoto(it.toInt(), holder.itemView.imgClinic, position) }
            }

            // Photo taps go to SpecialistPhotoClickListener, which gets the row's data, the
            // adapter, the position and this fragment.
            AlertDialog.setSafeOnClickListener(
                holder.itemView.imgClinic,
                SpecialistPhotoClickListener(
                    data,
                    this,
                    position,
                    this@PaidClinicDetailFragment,
                )
            )

            // Taps on the whole row go to SpecialistDetailClickListener with the adapter, the
            // position and this fragment.
            AlertDialog.setSafeOnClickListener(
                holder.itemView,
                SpecialistDetailClickListener(this,
                    position, this@PaidClinicDetailFragment,
                )
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            return ClinicsViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }

    /**
     * Only inflates item_specialist. Its views are reached through synthetic properties on
     * itemView.
     */
    inner class ClinicsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.item_specialist, parent, false)
        )
}
