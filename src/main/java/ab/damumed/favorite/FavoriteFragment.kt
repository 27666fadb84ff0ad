/*
 * Shows the signed-in account's favorite clinics, pharmacies and specialists in a RecyclerView
 * whose first row is a filter header. getFavorites loads the whole list in one request and stores
 * it in favorites, with an empty placeholder item at index 0 that stands for the header row. It
 * mirrors that list into the activity's favorites as the unfiltered copy, then fetches missing
 * photos through loadFavoritesPhoto and getMemberPhoto into files named by saveNewOutputFile. The
 * inner adapter binds rows from the same favorites object, rebuilds it from the activity copy when
 * a filter is tapped, and deletes through deleteFavorite, which removes the item from both lists.
 * The network callbacks check isAdded before they touch the view binding.
 */
package ab.damumed.favorite

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentFavoriteBinding
import ab.damumed.databinding.FragmentFavoriteFilterHeaderBinding
import ab.damumed.databinding.FragmentFavoriteItemBinding
import ab.damumed.model.favorite.FavoriteItemModel
import ab.damumed.model.favorite.FavoriteModel
import ab.damumed.model.favorite.FavoriteRequestModel
import ab.damumed.model.searchDoctor.SearchDoctorProfileModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.paid.doctors.SpecialistPhotoDialogFragment
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.gson.Gson

import java.io.File
import okhttp3.ResponseBody
import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds its list in fields rather than in saved state, so when only the view is recreated,
 * initViews can reuse favorites without a new request unless the activity's refreshFavorites flag
 * is set.
 */
class FavoriteFragment : Fragment() {
    /**
     * Assigned in onCreate from the host context.
     */
    internal lateinit var mActivity: MainActivity
    private lateinit var manager: LinearLayoutManager
    internal lateinit var adapter: FavoriteAdapter

    private var _binding: FragmentFavoriteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled when the view
     * is destroyed; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * isLoading, skip and isLastPage are only reset in clearData here; the request always asks for
     * everything from offset 0.
     */
    private var isLoading:Boolean? = false
    private var skip = 0
    private var isLastPage: Boolean? = false
    /**
     * The list shown by the adapter, with index 0 reserved for the header placeholder, so N
     * favorites give a size of N + 1. The filter buttons replace its data with a filtered copy of
     * mActivity.favorites.data.
     */
    internal var favorites: FavoriteModel = FavoriteModel()
    internal var filterPosition = 0  // 0 - all, 1 - clinics, 3 - specialists

    inner class FavoriteViewHolder(val binding: FragmentFavoriteItemBinding) : RecyclerView.ViewHolder(binding.root)
    inner class FavoriteHeaderViewHolder(val binding: FragmentFavoriteFilterHeaderBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * mData is the fragment's favorites object itself, not a copy, so when the filter buttons
     * assign a new list to favorites.data, mData.data follows it. clearData replaces favorites
     * entirely, which is why the calls to clearData here are followed by initFavoritesRV, building
     * a new adapter around the new object.
     */
    inner class FavoriteAdapter(private val mData: FavoriteModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Row kinds returned by getItemViewType: only position 0 is the header.
         */
        private val contentType = 0
        private val headerType = 1
    
        /**
         * A size of exactly 1 means only the header placeholder is left, so the "no records" text
         * is shown; a null list hides it.
         */
        private fun setNoDataView() {
            if(favorites.data != null && favorites.data!!.size == 1){
                binding.txtNoRecords.visibility = View.VISIBLE
            }else {
                binding.txtNoRecords.visibility = View.GONE
            }
        }
    
        /**
         * The three setActive methods differ only in which button gets the gray stroke background;
         * each also refreshes the empty-list text. The holder must be a FavoriteHeaderViewHolder,
         * or the cast throws.
         */
        internal fun setActiveAll(holder: RecyclerView.ViewHolder) {
            holder as FavoriteHeaderViewHolder
            setNoDataView()
            holder.binding.btnAll.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_stroke_gray_corner, null)
            holder.binding.btnClinics.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_white_corner, null)
            holder.binding.btnSpecialists.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_white_corner, null)
        }

        internal fun setActiveClinics(holder: RecyclerView.ViewHolder) {
            holder as FavoriteHeaderViewHolder
            setNoDataView()
            holder.binding.btnAll.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_white_corner, null)
            holder.binding.btnClinics.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_stroke_gray_corner, null)
            holder.binding.btnSpecialists.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_white_corner, null)
        }

        internal fun setActiveSpecialists(holder: RecyclerView.ViewHolder) {
            holder as FavoriteHeaderViewHolder
            setNoDataView()
            holder.binding.btnAll.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_white_corner, null)
            holder.binding.btnClinics.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_white_corner, null)
            holder.binding.btnSpecialists.background = ResourcesCompat.getDrawable(resources, R.drawable.rectangle_stroke_gray_corner, null)
        }

        /**
         * Counts the placeholder too, so the header row exists whenever data holds at least that
         * one item; with 3 favorites the count is 4, and rows 1 to 3 show them.
         */
        override fun getItemCount(): Int {
            return mData.data?.size ?: 0
        }
    
        /**
         * Position 0 is always the header, whatever item sits at data[0].
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType else contentType
        }
    
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == contentType) {
                val binding = FragmentFavoriteItemBinding.inflate(inflater, parent, false)
                FavoriteViewHolder(binding)
            } else {
                val binding = FragmentFavoriteFilterHeaderBinding.inflate(inflater, parent, false)
                FavoriteHeaderViewHolder(binding)
            }
        }
    
        /**
         * Content rows read mData.data at the bound position, and the click lambdas below capture
         * that position too. That is why deleteFavorite rebinds the rows after a removal, so that
         * their lambdas receive the shifted positions.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == contentType) {
                holder as FavoriteViewHolder
    
                // profile is a JSON string; Gson returns null for a null string, hence the safe
                // call on model1 below.
                val gson = Gson()
                val profile = mData.data?.get(position)?.member?.profile
                val model1 = gson.fromJson(profile, SearchDoctorProfileModel::class.java)

                holder.binding.txtName.text = mData.data?.get(position)?.member?.name

                // The member type picks the fallback icon and the subtitle: 1 hides the subtitle,
                // 4 shows the address, and 5 shows the category. Any other value only gets the
                // hospital icon and leaves the subtitle as the recycled view had it.
                val imgSrc = when (mData.data?.get(position)?.member?.memberType) {
                    1 -> {
                        holder.binding.txtTypeName.visibility = View.GONE
                        R.drawable.ic_hospital
                    }
                    4 -> {
                        holder.binding.txtTypeName.text = mData.data?.get(position)?.member?.address ?: ""
                        holder.binding.txtTypeName.visibility = View.VISIBLE
                        R.drawable.ic_pharmacy
                    }
                    5 -> {
                        // For a specialist, a non-empty category wins. Otherwise the position
                        // field from the parsed profile is used, and an empty string is used if
                        // both are missing.
                        val text = if (mData.data?.get(position)?.member?.category != null &&
                                        mData.data?.get(position)?.member?.category!!.isNotEmpty()
                        ) {
                            mData.data?.get(position)?.member?.category
                        } else {
                            model1?.position
                        } ?: ""
                        holder.binding.txtTypeName.text = text
                        holder.binding.txtTypeName.visibility = View.VISIBLE
                        R.drawable.ic_specialist
                    }
                    else -> R.drawable.ic_hospital
                }

                // A downloaded photo exists only once getMemberPhoto has written fav_<id>.jpg for
                // this item's id; until then the type icon is shown.
                if (mData.data?.get(position)?.id != null &&
                    saveNewOutputFile(".jpg", mData.data!![position].id!!.toInt()).exists()
                ) {

                    val factory = DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build()

                    val path = mData.data!![position].id?.toInt()?.let {
                        saveNewOutputFile(
                            ".jpg",
                            it
                        ).absolutePath
                    }

                    // Caching is switched off because the same file path can be written again
                    // later; a cached copy would keep showing the older image.
                    Glide.with(requireContext()).load(path)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .centerCrop()
                        .into(holder.binding.imgClinic)

                } else {
                    // imgSrc is a drawable resource id here, not a file path.
                    Glide.with(requireContext()).load(imgSrc)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.binding.imgClinic)
                }

                // Opens the enlarged photo only for specialists (type 5) whose photo file is
                // already on disk; for all others a tap on the image does nothing.
                holder.binding.imgClinic.setSafeOnClickListener {
                    if (mData.data?.get(position)?.member?.memberType == 5){
                        if (mData.data?.get(position)?.id != null &&
                            saveNewOutputFile(".jpg", mData.data!![position].id!!.toInt()).exists()) {
                            val bundle = Bundle().apply {
                                putString("photo", mData.data!![position].id?.toInt()?.let {
                                    saveNewOutputFile(
                                        ".jpg",
                                        it
                                    ).absolutePath
                                })
                            }
                            val dialog =
                                SpecialistPhotoDialogFragment().also { fragment ->
                                    fragment.isCancelable = true
                                    fragment.arguments = bundle
                                }
                            // The dialog is shown by adding it to the child fragment manager with
                            // an empty tag, so it lives and dies with this fragment.
                            childFragmentManager.beginTransaction()
                                .also {
                                    it.add(dialog, "")
                                    it.commit()
                                }
                        }
                    }
                }

                // Opens the detail screen for the member type. The size check stops a captured
                // position that is now past the end of the list, such as after a filter shrinks
                // it, from reading out of range.
                holder.itemView.setSafeOnClickListener {
                    if (position <  favorites.data!!.size) {
                        when (mData.data?.get(position)?.member?.memberType) {
                            1 -> {
                                val bundle = Bundle().apply {
                                    putString("clinicId", mData.data?.get(position)?.member?.id.toString())
                                }
                                mActivity.runFragment("PaidClinicDetail", bundle)
                            }
                            4 -> {
                                val bundle = Bundle()
                                val gson = Gson()
                                bundle.putString("PharmacyDetailData", gson.toJson(mData.data?.get(position)?.member))
                                mActivity.runFragment("PharmacyDetail", bundle)
                            }
                            5 -> {
                                val bundle = Bundle().apply {
                                    // If the member id is null, return@apply leaves the bundle
                                    // without doctorId, but PaidDoctorDetail is still opened.
                                    putInt("doctorId", mData.data?.get(position)?.member?.id?.toInt() ?: return@apply)
                                }
                                mActivity.runFragment("PaidDoctorDetail", bundle)
                            }
                            else -> {
                                //nothing
                            }
                        }
                    }
                }

                // Reads from favorites.data, which is the same list as mData.data; the item's id,
                // not the member id, is what the server deletes.
                holder.binding.imgDelete.setSafeOnClickListener {
                    favorites.data?.get(position)?.id?.let {
                        deleteFavorite(it.toInt(), position)
                    }
                }
    
            } else {
                holder as FavoriteHeaderViewHolder

                // Each filter rebuilds favorites.data from mActivity.favorites.data, the full list
                // saved by getFavorites. That list includes the placeholder at index 0, so the
                // header row survives.
                holder.binding.btnAll.setSafeOnClickListener {
                    favorites.data?.clear()
                    mActivity.favorites.data?.let { favorites.data?.addAll(it) }
                    notifyDataSetChanged()
                    filterPosition = 0
                    setActiveAll(holder)
                }

                holder.binding.btnClinics.setSafeOnClickListener {
                    favorites.data?.clear()
                    mActivity.favorites.data?.let { favorites.data?.addAll(it) }
                    // The filter keeps clinics (type 1) and also every entry whose member or
                    // memberType is null, which is how the placeholder can stay at the front. With
                    // a full list of [placeholder, clinic, doctor], this gives [placeholder,
                    // clinic].
                    favorites.data = favorites.data?.filter { x -> x.member?.memberType == 1 || x.member?.memberType == null } as MutableList<FavoriteItemModel>?
                    notifyDataSetChanged()
                    filterPosition = 1
                    setActiveClinics(holder)
                }

                holder.binding.btnSpecialists.setSafeOnClickListener {
                    favorites.data?.clear()
                    mActivity.favorites.data?.let { favorites.data?.addAll(it) }
                    // Keeps specialists (type 5) in the same way. The fragment stores 3, not 2, as
                    // the specialists filter value.
                    favorites.data = favorites.data?.filter { x -> x.member?.memberType == 5 || x.member?.memberType == null } as MutableList<FavoriteItemModel>?
                    notifyDataSetChanged()
                    filterPosition = 3
                    setActiveSpecialists(holder)
                }

                // Restores the highlight when the header row is bound again, for example after
                // notifyDataSetChanged; any other filterPosition value leaves the buttons as they
                // are.
                when (filterPosition) {
                    0 -> setActiveAll(holder)
                    1 -> setActiveClinics(holder)
                    3 -> setActiveSpecialists(holder)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other activity makes this cast throw.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so that the destroyed view is not held, and binding must not
        // be read after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * The list is loaded from the server when it is empty or the activity has asked for a refresh;
     * otherwise the kept list is shown again. Either way filterPosition is reset to 0 only on a
     * reload.
     */
    private fun initViews(){
        mActivity.title = getString(R.string.favorite)

        if (favorites.data.isNullOrEmpty() || favorites.data?.isEmpty() == true || mActivity.refreshFavorites) {
            clearData()
            filterPosition = 0
            initFavoritesRV()
            getFavorites(getFavoriteRequest())
        }else{
            initFavoritesRV()
        }

        // Pull-to-refresh always drops the current list and filter, then reloads everything; the
        // spinner is stopped in getFavorites' callbacks.
        binding.swipeLayoutFavorite.setOnRefreshListener {
            clearData()
            filterPosition = 0
            initFavoritesRV()
            getFavorites(getFavoriteRequest())
        }
    }

    /**
     * Deletes one favorite on the server and, on success, removes it locally. position is the row
     * in the current, possibly filtered list, and id is that item's id.
     */
    private fun deleteFavorite(id: Int, position: Int) {
        showProgress(binding.avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        remoteDataSource.deleteFavorite(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            id
        ).enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isAdded) {
                    showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                       // A timeout goes through the activity's sign-in error dialog; the retry
                       // enqueues a clone because a Retrofit Call can only be executed once, and
                       // it reuses this same callback.
                       if (t is SocketTimeoutException){
                           mActivity.showSignInErrorDialog {
                               call.clone().enqueue(this)
                           }
                       }else{
                           createOneButtonAlertDialog(
                               getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
                               mActivity
                           )
                       }
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                when {
                    response.code() == 200 -> {
                        try {
                            // Returning early leaves both lists unchanged when the fragment is no
                            // longer attached, even though the server has deleted the item.
                            if (!isAdded) return
                            showProgress(binding.avi, false, mActivity)

                            // the shown list may be filtered, so the same item is removed from the full list
                            val removedItem = favorites.data?.removeAt(position)
                            removedItem?.let { mActivity.favorites.data?.remove(it) }
                            adapter.notifyItemRemoved(position)
                            // rebind the following rows so their click handlers get the shifted positions
                            adapter.notifyItemRangeChanged(position, adapter.itemCount - position)

                            // Size 1 means only the placeholder is left, so the list is rebuilt
                            // around it and the "no records" text is shown.
                            if (favorites.data != null && favorites.data!!.size == 1){
                                initFavoritesRV()
                                binding.txtNoRecords.visibility = View.VISIBLE
                            }else{
                                binding.txtNoRecords.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // 401 recreates the whole activity instead of showing an error.
                    response.code() == 401 -> if (!mActivity.isFinishing) mActivity.recreate()
                    else -> {
                        try {
                            // Non-200 replies are expected to carry a JSON body with a "message"
                            // field. A missing body or field throws, and the catch shows the
                            // exception text instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                showProgress(binding.avi, false, mActivity)
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention), jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) showProgress(binding.avi, false, mActivity)
                            if (isAdded) createOneButtonAlertDialog(
                                getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getFavorites(model: FavoriteRequestModel){
        showProgress(binding.avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )

        remoteDataSource.getFavorites(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            model
        ).enqueue(object : Callback<FavoriteModel> {

            override fun onFailure(call: Call<FavoriteModel>, t: Throwable) {
                if (isAdded) {
                    showProgress(binding.avi, false, mActivity)
                    binding.swipeLayoutFavorite.isRefreshing = false

                    if (isOnline(requireContext())) {
                       if(t is SocketTimeoutException){
                           mActivity.showSignInErrorDialog {
                               call.clone().enqueue(this)
                           }
                       }else {
                           createOneButtonAlertDialog(
                               getString(R.string.Attention),
                               t.message ?: getString(R.string.s_error_try_later),
                               mActivity
                           )
                       }

                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<FavoriteModel>, response: Response<FavoriteModel>) {
                when {
                    response.code() == 200 -> {
                        try {
                            if (!isAdded) return
                            showProgress(binding.avi, false, mActivity)
                            binding.swipeLayoutFavorite.isRefreshing = false

                            val favoriteModel = response.body()
                            // Starts from a new list, so a late reply replaces any earlier content
                            // instead of adding to it.
                            favorites.data = mutableListOf()
                            // Placeholder for the header row; getItemViewType ignores its
                            // contents.
                            favorites.data?.add(0, FavoriteItemModel())
                            if (favoriteModel?.data?.isNotEmpty() == true) {
                                favorites.data?.addAll(favoriteModel.data!!)
                                initFavoritesRV()
                                binding.txtNoRecords.visibility = View.GONE

                                // Runs after the adapter is built; each finished download redraws
                                // the list through notifyDataSetChanged.
                                loadFavoritesPhoto()

                            } else {
                                // Always true at this point, since the list holds only the
                                // placeholder, so the adapter is rebuilt to show just the header.
                                if (favorites.data != null && favorites.data!!.size == 1) {
                                    initFavoritesRV()
                                }
                                binding.txtNoRecords.visibility = View.VISIBLE
                            }
                            // Saves the unfiltered list, placeholder included, in the activity.
                            // The filter buttons and deleteFavorite work from this copy, and
                            // clearing refreshFavorites lets initViews skip the request next time.
                            mActivity.favorites.data = mutableListOf()
                            mActivity.favorites.data?.addAll(favorites.data!!)
                            mActivity.refreshFavorites = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Same handling as in deleteFavorite: an expired session recreates the
                    // activity.
                    response.code() == 401 -> if (!mActivity.isFinishing) mActivity.recreate()
                    else -> {
                        try {
                            // The message is taken from the error body's JSON; if parsing fails,
                            // the exception text or a generic error is shown instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                showProgress(binding.avi, false, mActivity)
                                binding.swipeLayoutFavorite.isRefreshing = false
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention), jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                showProgress(binding.avi, false, mActivity)
                                binding.swipeLayoutFavorite.isRefreshing = false
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention), e.localizedMessage
                                        ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Asks for all favorites of the current account in one page: take is Int.MAX_VALUE and skip is
     * 0. A missing account id is sent as 0.
     */
    private fun getFavoriteRequest(): FavoriteRequestModel{
        val model = FavoriteRequestModel()
        model.accountId = mActivity.accountData.id ?: 0
        model.take = Int.MAX_VALUE
        model.skip = 0
        return model
    }

    /**
     * Downloads the photo for one favorite item and writes it to fav_<id>.jpg. Failures are only
     * logged or silently ignored, so the row keeps its type icon.
     */
    private fun getMemberPhoto(id: Int){
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )

        remoteDataSource.getFavoritePhoto(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), id
        ).enqueue(object : Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isAdded) {
                    showProgress(binding.avi, false, mActivity)
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The file is named by the favorite item's id, so item 42 is written to
                    // filesDir/saved_files/fav_42.jpg and later found by onBindViewHolder under
                    // the same name.
                    val file = saveNewOutputFile(".jpg", id)
                    try {
                        val bytes = response.body()?.byteStream()
                        bytes?.let {
                            copyInputStreamToFile(
                                file, it
                            ){
                                // Runs once the copy finishes and redraws all rows so that the new
                                // file is picked up; it is skipped if the fragment is detached or
                                // the list has no adapter.
                                if (isAdded && binding.rvFavorites.adapter != null)
                                    binding.rvFavorites.adapter?.notifyDataSetChanged()
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Requests photos only for items with an id whose file is not yet on disk, so a photo is
     * downloaded once and then reused across loads. Items with a null id are skipped.
     */
    internal fun loadFavoritesPhoto() {
        favorites.data?.forEach {
            if (it.id!=null) {
                if (!saveNewOutputFile(".jpg", it.id!!.toInt()).exists()) {
                    getMemberPhoto(it.id!!.toInt())
                }
            }
        }
    }

    /**
     * Builds a new adapter around the current favorites object and attaches it, so it must run
     * again after favorites itself is replaced.
     */
    internal fun initFavoritesRV(){
        adapter = FavoriteAdapter(favorites)
        manager = LinearLayoutManager(mActivity)
        binding.rvFavorites.setHasFixedSize(true)
        binding.rvFavorites.layoutManager = manager
        binding.rvFavorites.adapter = adapter
    }

    /**
     * Builds the path filesDir/saved_files/fav_<id><suffix>, creating the directory if needed but
     * not the file. Callers use exists() on the result to tell whether a photo has been
     * downloaded.
     */
    internal fun saveNewOutputFile(suffix : String, id: Int): File {

        val outputDirectory = File(mActivity.filesDir?.absolutePath, "saved_files").apply {
            if (!exists()) { mkdirs() }
        }
        return File(outputDirectory.path + File.separator  + "fav_" + id + suffix)
    }

    /**
     * Replaces favorites with a new, empty model, so the old adapter no longer sees it; callers
     * rebuild the adapter next.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        favorites = FavoriteModel()
        favorites.data = mutableListOf()
    }
}
