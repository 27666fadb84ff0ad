/*
 * Shows one paid clinic's details (name, address, photo, summary indicators, favorite state,
 * category) above a paged list of its services, and reacts to choices made in the category menu
 * and about dialogs. onCreate reads the clinic as JSON, plus the category id and region id, from
 * the arguments. initViews then fires the network requests and wires the click, search and scroll
 * listeners, while callback classes write the responses back into this fragment's fields and
 * views. Paging state (services, skip, isLoading, isLastPage) is shared with those callbacks:
 * clearData resets it, initMembersRV binds a new adapter to the current services object, and
 * getPartnerSpecialistRequest reads it, so a fresh list runs those three in that order. The
 * category menu sends three requests and opens only after a CountDownLatch reaches zero.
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
import ab.damumed.model.partner.IndicatorQueryModel
import ab.damumed.model.partner.SocialNetworkModel
import ab.damumed.model.partner.offer.OfferQueryModel
import ab.damumed.model.partner.service.ServiceModelListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.getSymbol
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
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.android.synthetic.main.current_list_item_doctor.view.*
import kotlinx.android.synthetic.main.fr_paid_clinic_detail_diagnostic.*
import okhttp3.ResponseBody
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both dialog listeners, so the category menu and about dialogs, shown through
 * childFragmentManager, call back into this fragment.
 */
class PaidClinicDetailDiagnosticFragment : Fragment(), ActionMenuCategoryDialogFragment.Listener,
    PaidClinicAboutDialogFragment.Listener {
    private lateinit var adapter: ServicesAdapter
    private lateinit var manager: LinearLayoutManager
    lateinit var mActivity: MainActivity
    var clinic: ClinicModelListModelItem? = null
    var categoryId: Int? = null
    var regionId: Int? = null
    /**
     * Holds the loaded pages of services. The adapter keeps a reference to this exact object, so a
     * replacement made by clearData shows only after initMembersRV builds a new adapter.
     */
    var services = ServiceModelListModel()
    /**
     * True while a next-page request started by the scroll listener is outstanding; setAdapter and
     * cancelPageLoad set it back to false.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false
    var categories = mutableListOf<CategoryListModel>()
    var isFavorite = false
    var favoriteId: Int? = null
    private var searchValue: String? = null
    /**
     * Sized for the three category requests in getCategoryItems. A new latch is created there each
     * time the menu opens, because a CountDownLatch cannot be reset.
     */
    var latch = CountDownLatch(3)
    /**
     * Item offset of the next page, moving in steps of 20 to match take in
     * getPartnerSpecialistRequest.
     */
    private var skip = 0
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        if (arguments != null) {
            clinic = Gson().fromJson(
                arguments?.getString("clinic"),
                ClinicModelListModelItem::class.java
            )
            // extraData arrives as a string and is parsed to an int; when it is absent, categoryId
            // stays null.
            categoryId = arguments?.getString("extraData")?.toInt()
            // Bundle.getInt returns 0 for a missing key, and getPartnerSpecialistRequest treats 0,
            // like -1, as no region.
            regionId = arguments?.getInt("regionId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fr_paid_clinic_detail_diagnostic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        scrollListener?.let { mActivity.window.decorView.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollListener = null
        super.onDestroyView()
    }

    fun initViews() {
        txtName.text = clinic?.name
        txtAddress.text = clinic?.address
        viewAboutClinic.setSafeOnClickListener {
            // open about dialog fragment
            val clinicJson = Gson().toJson(clinic)
            PaidClinicAboutDialogFragment
                .newInstance(clinicJson, getString(R.string.s_clinic_about))
                .show(childFragmentManager, "dialog")
        }

        loadImage()

        getPartnerClinicIndicators()

        findFavorite()

        // A null categoryId also passes this check, so the name request is sent in that case too.
        if (categoryId != 0) {
            getCategoryName()
        }

        // Fields outlive the view. When the view is rebuilt with services already loaded, the list
        // is rebound without refetching; otherwise paging restarts at skip 0.
        if (!services.data.isNullOrEmpty()) {
            initMembersRV()
        } else {
            clearData()
            initMembersRV()
            getPartnerServices(getPartnerSpecialistRequest())
        }

        txtAddToFavorite.setSafeOnClickListener {
            if (isFavorite) {
                // delete from favorite
                deleteFavorite()
            } else {
                // add to favorite
                saveFavorite()
            }
        }

        viewCategory.setSafeOnClickListener {
            getCategoryItems()
        }

        txtAddress.setSafeOnClickListener {
            val lat = clinic?.latitude
            val lng = clinic?.longitude
            val address = clinic?.address

            val uri = when {
                // Coordinates win over the address: lat 43.25 and lng 76.95 give geo:43.25,76.95.
                // If either is missing, the encoded address is sent as a query around 0,0; with
                // neither, the tap does nothing.
                !lat.isNullOrEmpty() && !lng.isNullOrEmpty() -> "geo:$lat,$lng".toUri()
                !clinic?.address.isNullOrEmpty() -> "geo:0,0?q=${
                    Uri.encode(
                        address
                    )
                }".toUri()
                else -> null
            }

            uri?.let { toUri ->
                val mapIntent = Intent(Intent.ACTION_VIEW, toUri)
                // Проверка, есть ли приложение для обработки Intent
                if (mapIntent.resolveActivity(mActivity.packageManager) != null) {
                    startActivity(mapIntent)
                } else {
                    // Если нет приложения, можете показать сообщение пользователю
                    Toast.makeText(requireContext(), getString(R.string.error_open_app), Toast.LENGTH_SHORT).show()
                }
            }
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only records the text; a search starts from the keyboard's search action below.
            override fun afterTextChanged(s: Editable?) {
                searchValue = s.toString()
            }
        })
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard, then requests the first page using the stored
                    // searchValue.
                    imm.hideSoftInputFromWindow(etSearch.windowToken, 0)
                    clearData()
                    getPartnerServices(getPartnerSpecialistRequest())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                true
            } else false
        }
    }

    private fun deleteFavorite() {
        // favoriteId comes from the last successful findFavorite reply.
        AlertDialog.showProgress(avi, true, mActivity)
        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.deleteFavorite(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            favoriteId
        )
            .enqueue(PaidClinicDetailDiagnosticDeleteFavoriteCallback(this))
    }

    private fun saveFavorite() {
        AlertDialog.showProgress(avi, true, mActivity)
        // get today date in iso format
        val calendar = Calendar.getInstance()
        // Local time with no zone offset or milliseconds, sent as the favorite's createDate.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val formattedDate = simpleDateFormat.format(calendar.time)

        val body = FavoriteItemModel()
        body.accountId = mActivity.accountData.id
        body.memberId = clinic?.id
        body.createDate = formattedDate
        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.saveFavorite(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        )
            .enqueue(PaidClinicDetailDiagnosticSaveFavoriteCallback(this))
    }

    /**
     * Sets isFavorite, favoriteId and the button's look from the server reply. Only a 200 counts
     * as favorite; any other status, or a network failure, shows the not-favorite state.
     */
    fun findFavorite() {
        val body = FavoriteFindRequestModel()
        body.memberId = clinic?.id

        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.findFavorite(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        ).enqueue(object : Callback<FavoriteItemModel?> {
            override fun onResponse(
                call: Call<FavoriteItemModel?>,
                response: Response<FavoriteItemModel?>
            ) {
                if (response.code() == 200) {
                    try {
                        // Returns early once the fragment is detached, because the favorite views
                        // and requireContext are unavailable then.
                        if (!isAdded) return
                        val responseModel: FavoriteItemModel? = response.body()
                        // A 200 marks the clinic as favorite even when the body is null, in which
                        // case favoriteId stays null.
                        isFavorite = true
                        favoriteId = responseModel?.id
                        txtAddToFavorite.text = getString(R.string.paid_clinic_added_to_favorite)
                        txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_favorite_red_24
                            ), null, null, null
                        )

                    } catch (e: Exception) {
                        e.printStackTrace()

                    }

                } else {
                    if (!isAdded) return
                    isFavorite = false
                    favoriteId = null
                    txtAddToFavorite.text = getString(R.string.paid_clinic_add_to_favorite)
                    txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_favorite_border_black_24
                        ), null, null, null
                    )
                }
            }

            override fun onFailure(call: Call<FavoriteItemModel?>, t: Throwable) {
                if (isAdded) {
                    isFavorite = false
                    favoriteId = null
                    txtAddToFavorite.text = getString(R.string.paid_clinic_add_to_favorite)
                    txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_favorite_border_black_24
                        ), null, null, null
                    )
                }
            }
        })
    }

    private fun getPartnerClinicIndicators() {
        // Turns progress on; GetPartnerClinicIndicators1 turns it off on every attached branch
        // except 401.
        AlertDialog.showProgress(avi, true, mActivity)
        val body = IndicatorQueryModel()
        body.providerId = clinic?.providerId
        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.getPartnerClinicIndicators(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        )
            .enqueue(GetPartnerClinicIndicators1(this))
    }

    private fun getPartnerClinicPhoto(photoId: Int) {
        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.getPartnerClinicPhoto(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            photoId
        )
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful) {
                        val extension = ".jpg"
                        val output = saveNewOutputFile(extension, photoId)
                        try {
                            response.body()?.byteStream()?.let { inputStream ->
                                copyInputStreamToFile(
                                    output, inputStream, InitViewsAction(this@PaidClinicDetailDiagnosticFragment)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (isAdded) AlertDialog.showProgress(avi, false, mActivity)
                }
            })
    }

    private fun getPartnerServices(body: OfferQueryModel) {
        AlertDialog.showProgress(avi, true, mActivity)
        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.getPartnerServices(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        )
            .enqueue(PartnerServicesCallback(this))
    }

    private fun getPartnerSpecialistRequest(): OfferQueryModel {
        val requestModel: OfferQueryModel = OfferQueryModel()
        // Both -1 and 0 mean no region and leave ateId unset: regionId 5 is sent, while 0 or -1 is
        // not.
        if (regionId != -1 && regionId != 0) {
            requestModel.ateId = regionId
        }
        requestModel.providerId = clinic?.providerId
        requestModel.categoryId = categoryId
        requestModel.search = searchValue
        // Pages hold 20 items, so with skip 40 the server is asked for items 41 to 60.
        requestModel.take = 20
        requestModel.skip = skip
        return requestModel
    }

    private fun getCategoryName() {
        val body = OfferItemListQueryModel()
        body.providerId = clinic?.providerId
        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.getPartnerCategoryList(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        )
            .enqueue(GetCategoryName1(this))
    }

    private fun getCategoryItems() {
        // Each menu opening gets a fresh latch and list, because a used CountDownLatch stays at
        // zero.
        latch = CountDownLatch(3)
        categories = mutableListOf()

        // The wait runs on a separate thread so the main thread, which receives Retrofit callbacks
        // on Android, is not blocked. The dialog is then posted back to the main thread.
        Thread {
            latch.await() // ждём ответы на все три запроса категорий

            // переходим в основной поток, чтобы показать диалог
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                ActionMenuCategoryDialogFragment
                    .newInstance(categories, getString(R.string.s_select_special))
                    .show(childFragmentManager, "dialog")
            }
        }.start()

        // Sends one request each for position types 1, 2 and 4, matching the latch count of three.
        // The dialog shows whatever categories holds once the latch opens.
        for (position in arrayOf(1, 2, 4)) {
            val body = OfferItemListQueryModel()
            body.providerId = clinic?.providerId
            body.positionTypes = arrayListOf(position)

            getCategories(body)
        }
    }

    private fun getCategories(body: OfferItemListQueryModel) {
        AlertDialog.showProgress(avi, true, mActivity)
        val mAPIService: Api = RemoteDataSource.buildApi(Api::class.java)

        mAPIService.getPartnerCategoryList(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        )
            .enqueue(PaidClinicDetailDiagnosticGetCategoriesCallback(this, body))
    }

    private fun loadImage() {
        // Uses the cached photo at part_<id>.jpg if it exists (for example part_15.jpg for clinic
        // 15), otherwise a bundled placeholder. saveNewOutputFile creates the folder even when the
        // code is only checking for the file.
        if (clinic?.id != null && saveNewOutputFile(".jpg", clinic?.id!!.toInt()).exists()) {
            Glide.with(requireContext()).load(clinic?.id?.let { saveNewOutputFile(".jpg", it.toInt()).absolutePath })
                .centerCrop().into(imgClinic)
        } else {
            Glide.with(requireContext()).load(R.drawable.back1).into(imgClinic)
        }
    }

    fun initMembersRV() {
        // The adapter wraps the current services object, so after clearData this call is what
        // makes the emptied list visible.
        adapter = ServicesAdapter(services)
        manager = LinearLayoutManager(mActivity)
        rvSpecialists.layoutManager = manager
        rvSpecialists.adapter = adapter
        scrollListener?.let { mActivity.window.decorView.viewTreeObserver.removeOnScrollChangedListener(it) }
        val listener = ViewTreeObserver.OnScrollChangedListener {
            if (!isAdded) return@OnScrollChangedListener
            try {
                val view = mainDiagnosticView.getChildAt(0) as? ViewGroup
                // The bottom is reached when the visible bottom meets the content height. With
                // content 2000 px, viewport 800 px and scrollY 1200, 1200 + 800 >= 2000, so the
                // next page is requested.
                if (view != null && mainDiagnosticView.scrollY + mainDiagnosticView.height >= view.height) {// scroll to bottom
                    // isLoading stops repeated scroll events from sending the same page twice.
                    // skip is advanced before the request is built, so the request asks for the
                    // next 20.
                    if (!isLoading!! && !isLastPage!!) {
                        isLoading = true
                        skip += 20
                        getPartnerServices(getPartnerSpecialistRequest())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
        scrollListener = listener
        mainDiagnosticView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    /**
     * Undoes a failed next-page request so scrolling can ask for the same page again.
     */
    internal fun cancelPageLoad() {
        if (isLoading == true) {
            isLoading = false
            skip -= 20
        }
    }

    fun setAdapter(passedPosition: Int, addedCount: Int) {
        // passedPosition is the item count before the append. With 20 old items insertion starts
        // at 20.
        adapter.notifyItemRangeInserted(passedPosition, addedCount)
        // isLoading is cleared only after the rows are inserted, so the next scroll to the bottom
        // loads the following page.
        isLoading = false
    }

    private fun clearData() {
        // Resets paging and swaps in a new, empty services object. The old adapter still points at
        // the previous object until initMembersRV runs.
        isLastPage = false
        isLoading = false
        skip = 0
        // clear old data
        services = ServiceModelListModel()
        services.data = mutableListOf()
    }

    private fun saveNewOutputFile(type: String, clinicId: Int): File {
        // Папка для сохранённых файлов внутри filesDir
        val filesDir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!filesDir.exists()) filesDir.mkdirs() // Create the directory if it doesn't exist
        // The path is <filesDir>/saved_files/part_<clinicId><type>; only the folder is created
        // here, not the file itself.
        return File(filesDir.path + File.separator + "part_${clinicId}" + type)
    }

    inner class ServicesAdapter(private val mData: ServiceModelListModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // Reads the list live, so rows appended to mData.data appear after a
            // notifyItemRangeInserted call.
            return mData.data?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ServicesViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mData.data?.get(position)
            holder.itemView.txtName.text = item?.name ?: ""
            // The price uses the same grouping pattern as the summary line. In an English locale,
            // 15000 becomes 15,000, followed by a space and the symbol that getSymbol returns for
            // the item's currency.
            val decimalFormat = DecimalFormat("#,###.##")
            val symbol = getSymbol(item?.currency)
            holder.itemView.txtPrice.text =
                getString(R.string.paid_clinic_price, "${decimalFormat.format(item?.price)} ${symbol}")
            // Each row passes its item and this fragment to ServiceItemClick.
            holder.itemView.setSafeOnClickListener(ServiceItemClick(item, this@PaidClinicDetailDiagnosticFragment))
        }
    }

    inner class ServicesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.current_list_item_doctor,
                parent,
                false
            )
        )

    override fun onResume() {
        super.onResume()
        /**
         * The title is set on every resume, so it comes back after another screen has changed it.
         */
        mActivity.title = clinic?.name ?: ""
    }

    override fun onAllCategoriesClicked() {
        clearData()
        initMembersRV()
        // categoryId must change before getPartnerSpecialistRequest builds the request, since the
        // request reads it; here null is sent as the category.
        categoryId = null
        requireView().findViewById<TextView>(R.id.txtCategory).text = getString(R.string.s_select_special)
        getPartnerServices(getPartnerSpecialistRequest())
    }

    override fun onMenuCategoryItemClicked(item: CategoryListModel) {
        clearData()
        initMembersRV()
        categoryId = item.id
        requireView().findViewById<TextView>(R.id.txtCategory).text = item.name
        getPartnerServices(getPartnerSpecialistRequest())
    }

    override fun onContactClick(value: ContactModel) {
        // contactType 1 and 2 are handled as phone numbers, 3 as email and 4 as a web address;
        // other values do nothing. contactType must not be null here.
        if (value.contactType!! in (1..2)) {
            // phone
            val uri = Uri.parse("tel:${value.value}")
            val intent = Intent(Intent.ACTION_CALL, uri)
            val permissionStatus = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
            // Without CALL_PHONE, this tap only requests the permission with request code 1; no
            // call is placed.
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.CALL_PHONE),
                    1 // REQUEST_PHONE_CODE
                )
            } else {
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (value.contactType == 3) {
            try {
                // email

                val email = value.value.trim { it <= ' ' } // Убираем лишние пробелы

                // Создаем URI для mailto
                val uri = Uri.fromParts("mailto", email, null)
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = uri // Устанавливаем URI для Intent

                    // Добавляем строку темы
                    putExtra(Intent.EXTRA_SUBJECT, "")
                    // Добавляем текст сообщения
                    putExtra(Intent.EXTRA_TEXT, "")
                }
                // Открываем диалог выбора почтового клиента
                startActivity(Intent.createChooser(intent, getString(R.string.email_send)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (value.contactType == 4) {
            // website
            val address = value.value
            val uri = address.toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSocialNetworkClick(socialNetworkType: Int) {
        val socialNetworks = clinic?.socialNetworks ?: mutableListOf()
        var url: String? = ""
        // The first network whose type equals socialNetworkType supplies the url; if that match
        // has a null url, nothing is launched.
        for (item: SocialNetworkModel in socialNetworks) {
            if (item.socialNetworkType?.equals(socialNetworkType) == true) {
                url = item.url
                break
            }
        }
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
