package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.model.banner.bus.BannerBusItemModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuModelItem
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

import h.g_2

class MainFragment : Fragment(),
    EventsDetailFragment.Listener,
    CheckDocumentTypeDialogFragment.Listener,
    QrCheckInAgreementFragment.Listener, MenuAdapter.Callback {

    private lateinit var mView: View
    lateinit var mActivity: MainActivity
    var banners = mutableListOf<BannerBusItemModel>()
    var menuList = MainMenuModel()
    lateinit var menuAdapter: DynamicMenuAdapter
    private var views: MutableList<ViewsModel>? = null
    private var personPosition = 0
    private var scannedQr: String? = null
    private var qrCode: String? = null
    private var scanMode: String? = null
    private lateinit var resultLauncher: ActivityResultLauncher<*>

    override fun onAgreeClicked(request: QuickResponseCheckInSendModel) {
        sendQr(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment must be hosted by MainActivity; any other host makes this cast throw.
        mActivity = context as MainActivity
        personPosition = mActivity.currentPersonPosition
        // The launcher must be registered before the fragment reaches STARTED, so it is set up
        // here rather than when a scan starts.
        resultLauncher = registerForActivityResult(g_2()) { result ->
            handleActivityResult(this, result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(2131493110, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        // A scan result stored while the fragment was paused is handled here, once the fragment is
        // resumed, and then cleared so the next resume does not handle it again.
        scannedQr?.let { qrCode ->
            onScanComplete(qrCode)
            scannedQr = null
        }
        // Resetting the activity flag means the menu and banners are fetched once per request, not
        // on every resume.
        if (mActivity.reloadMenu) {
            getMenu(requireContext())
            getBanners()
            mActivity.reloadMenu = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // banners and menuList are fields of the fragment, not the view, so a recreated view
        // reuses them instead of fetching again.
        if (banners.isNotEmpty()) setBannersAdapter() else getBanners()
        if (menuList.isNotEmpty()) {
            setDynamicMenu(menuList, false)
        } else {
            if (!mActivity.authorized) {
                // A null isSignInAccountError does not match false, so with no sign-in state known
                // the menu is not loaded.
                if (mActivity.isSignInAccountError == false) getMenu(requireContext())
            } else {
                getMenu(requireContext())
            }
        }

        val imgMedicalCardBanner: ImageView = requireView().findViewById(R.id.imgMedicalCardBanner)

        imgMedicalCardBanner.setSafeOnClickListener {
            if (mActivity.authorized) {
                if (mActivity.confirmed) {
                    if (mActivity.accountData.identityCode.isNullOrEmpty()) {
                        mActivity.showEmptyIdentityCodeDialog()
                    } else {
                        if (mActivity.agreementCollection != null) {
                            // Only status 20 and 10 are handled; any other status makes this click
                            // do nothing.
                            if (mActivity.agreementCollection?.status == 20) {
                                openEvents("analisis")
                            } else if (mActivity.agreementCollection?.status == 10) {
                                mActivity.showAgreementDialog()
                            }
                        } else {
                            getAgreementCollection("analisis")
                        }
                    }
                } else {
                    mActivity.showConfirmAccountDialog()
                }
            } else {
                // Only an explicit true shows the sign-in error; null falls through to the login
                // dialog.
                if (mActivity.isSignInAccountError == true) {
                    mActivity.showSignInErrorDialog()
                } else {
                    mActivity.showLoginDialog(getString(2131886893, getString(2131886433)))
                }
            }
        }

        // Tied to viewLifecycleOwner, these listeners are dropped with the view and registered
        // again on each onViewCreated. A missing itemPosition falls back to the first item.
        parentFragmentManager.setFragmentResultListener("menuItem", viewLifecycleOwner) { _, bundle ->
            val itemPosition = bundle.getInt("itemPosition", 0)
             if (bundle.getBoolean("isNeedLogIn")) {
                 if (mActivity.authorized) {
                     if (mActivity.isSignInAccountError == true) {
                         mActivity.showSignInErrorDialog()
                     } else {
                         val itemName = bundle.getString("menuName", "")
                         mActivity.showLoginDialog(getString(2131886893, itemName))
                     }
                 } else {
                     if (mActivity.confirmed) {
                         menuOnclickHandler(menuList, itemPosition)
                     } else {
                         if (mActivity.currentPersonPosition == 0) {
                             val itemName = bundle.getString("menuName", "")
                             mActivity.showConfirmDialog(getString(2131886896, itemName))
                         } else {
                             val itemName = bundle.getString("menuName", "")
                             mActivity.showConfirmDialog(getString(2131886899, itemName))
                         }
                     }
                 }
             } else {
                 menuOnclickHandler(menuList, itemPosition)
             }
        }

        parentFragmentManager.setFragmentResultListener("menuItemNotShow", viewLifecycleOwner) { _, bundle ->
            val itemPosition = bundle.getInt("itemPosition", 0)
            menuOnclickHandler(menuList, itemPosition)
        }

        parentFragmentManager.setFragmentResultListener("bannerMenuItem", viewLifecycleOwner) { _, _ ->
        }
        
        parentFragmentManager.setFragmentResultListener("bannerMenuItemNotShow", viewLifecycleOwner) { _, _ ->
        }
        
    }
    override fun onMenuClick(parentPosition: Int, item: MenuModelItem, view: View) {
        // The description screen comes first only for items that have a description and are not in
        // menuNotShowIds; the whole menu goes along as JSON so that screen can handle the item
        // itself.
        if (!menuList[parentPosition].menuItem?.description.isNullOrEmpty() &&
            !mActivity.menuNotShowIds.contains(menuList[parentPosition].menuItem?.id)
        ) {
            val data = Bundle().apply {
                putInt("itemPosition", parentPosition)
                putString("menuName", menuList[parentPosition].menuItem?.name)
                putString("menuItems", Gson().toJson(menuList))
            }
            mActivity.runFragment("MainMenuDescription", data)
        } else {
            if (item.menuItem?.authenticated == true && !mActivity.authorized) {
                mActivity.showLoginDialog(getString(2131886893, menuList[parentPosition].menuItem?.name))
            } else {
                if (item.menuItem?.verified == true && !mActivity.confirmed) {
                    if (mActivity.currentPersonPosition == 0) {
                        mActivity.showConfirmDialog(getString(2131886896, menuList[parentPosition].menuItem?.name))
                    } else {
                        mActivity.showConfirmDialog(getString(2131886899, menuList[parentPosition].menuItem?.name))
                    }
                } else {
                    menuOnclickHandler(menuList, parentPosition)
                }
            }
        }
    }

    fun onScanComplete(qr: String) {
        // A null scanMode also takes this branch.
        if (scanMode != "DamumedQR") {
            val data = Bundle().apply {
                putString("scanMode", scanMode)
                putString("qrCodeData", qr)
            }
            mActivity.runFragment("CheckDocumentResultFragment", data)
        } else {
            // The raw QR text is kept so onTypeItemClicked can forward it once the user picks a
            // document type.
            this.qrCode = qr
            parseQR(qr)
        }
    }

    override fun onTypeItemClicked(position: Int) {
        if (scanMode == "DamumedQR") {
            val data = Bundle().apply {
                putString("source", scanMode)
                putString("qrCodeData", qrCode)
                putString(
                    "scanMode", when (position) {
                        0 -> "SickList"
                        1 -> "Bracelet"
                        2 -> "Recipe"
                        else -> ""
                    }
                )
            }
            mActivity.runFragment("CheckDocumentResultFragment", data)
        } else {
            when (position) {
                0 -> startCheckQr("SickList")
                1 -> startCheckQr("Bracelet")
                2 -> startCheckQr("Recipe")
            }
        }
    }

    fun setDynamicMenu(list: MainMenuModel, isAuthorized: Boolean) {
        val layoutManager = GridLayoutManager(requireContext(), 2)
        val isLoggedIn = !mActivity.authorized
        val adapter = MenuAdapter(requireContext(), list, isLoggedIn, this@MainFragment)
        // The last item of an odd-sized menu takes the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 5 items, positions 0 to 3 span one column and position 4 spans two, giving rows
            // of 2, 2 and 1. With 4 items every span is 1.
            override fun getSpanSize(position: Int): Int =
                if (list.size % 2 != 0 && position == list.size - 1) 2 else 1
        }
        requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter = adapter
        requireView().findViewById<ImageView>(R.id.imgMedicalCardBanner).visibility = View.VISIBLE
    }

    override fun onFeedbackUpdated(mViewData: ViewsModel) {
        // Every entry with a matching id is updated, not just the first one; a null views list
        // leaves nothing to update.
        views?.forEach {
            if (mViewData.id == it.id) {
                it.feedbackContentType = 3
                it.feedbacks = mViewData.feedbacks
            }
        }
    }

}
