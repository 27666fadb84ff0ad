package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.changesTour.ChangesTourActivity
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.model.banner.bus.BannerBusItemModel
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.privacy.PrivacyActivity
import ab.damumed.slide.SlidesActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson

/**
 * Handles taps from the main menu and acts as the listener for the events detail screen, the
 * document type dialog and the QR check-in agreement, so those callbacks come back to this
 * fragment.
 */
class MainFragment : Fragment(),
    EventsDetailFragment.Listener,
    CheckDocumentTypeDialogFragment.Listener, QrCheckInAgreementFragment.Listener, MenuAdapter.Callback {

    /**
     * Must be assigned before any menu tap reaches menuOnclickHandler; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: MainActivity

    /**
     * Stays empty until it is filled elsewhere; with no banners, the slides screen for type 58
     * receives the JSON of an empty list.
     */
    private var banners: List<BannerBusItemModel> = mutableListOf()
    /**
     * Stays a default-constructed model when no banner was picked, and type 58 still sends it as
     * JSON.
     */
    var currentBanner = BannerBusItemModel()
    /**
     * Null or empty makes type 59 do nothing; type 58 passes it on unchanged, even when null.
     */
    var bannerExtraData: String? = null

    // Routes a tapped menu entry to a screen, a dialog, a link or an account check by its feature type.
    fun menuOnclickHandler(list: MainMenuModel, position: Int) {
        // A null menuItem leaves featureType null, which matches no branch, so the tap falls to
        // the empty else. Position must be a valid index into list.
        with(list[position].menuItem) {
            when (this?.featureType) {

                // Opens a submenu, with the child items sent as Gson JSON; the receiving screen
                // must parse the same model shape.
                0 -> {
                    val bundle = Bundle()
                    bundle.putString("menuName", this?.name)
                    bundle.putString("menuItems", Gson().toJson(list[position].items))
                    mActivity.runFragment("MainMenuChild", bundle)
                }

                // Types 1, 2, 6–9, 45 and 71 go through findSelection with a title string, the raw
                // type and the menu name, not straight to a screen.
                1 -> {
                    findSelection(getString(R.string.s_district_doctor), this?.featureType, this?.name)
                }

                2 -> {
                    findSelection(getString(R.string.s_call_a_doctor), this?.featureType, this?.name)
                }

                // Both types open the same screen, so featureType is the only thing that tells
                // them apart there.
                3, 4 -> {
                    val bundle = Bundle()
                    // featureType is known to be non-null here because it matched a number, so
                    // this let always stores it.
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("RefferalReceptionDoctor", bundle)
                }

                5 -> {
                    mActivity.runFragment("DynamicSurveillance", null)
                }

                6, 7, 8, 9, 45 -> {
                    findSelection(getString(R.string.s_is_free), this?.featureType, this?.name)
                }

                10 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("DoctorCategories", bundle)
                }

                11 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("CheckLab", bundle)
                }

                // Same screen as type 55, but only this type passes the entry's extraData along.
                12 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    bundle.putString("extraData", list[position].extraData)
                    mActivity.runFragment("CheckPaidClinic", bundle)
                }

                // Shares the "drugs" screen with type 16; only the isPaidSearch flag set to true
                // tells the two apart.
                13 -> {
                    val bundle = Bundle()
                    bundle.putBoolean("isPaidSearch", true)
                    mActivity.runFragment("drugs", bundle)
                }

                14 -> {
                    mActivity.runFragment("SearchClinic", null)
                }

                15 -> {
                    mActivity.runFragment("SearchDoctor", null)
                }

                16 -> {
                    mActivity.runFragment("drugs", null)
                }

                // The dialog shows the items in this order, with cancel last; any
                // choice-by-position in the listener depends on this order.
                17 -> {
                    val items = ArrayList<String>()
                    items.add(getString(R.string.s_inquiries_and_sick_sheets))
                    items.add(getString(R.string.s_bracelets_for_chronic_patients))
                    items.add(getString(R.string.s_check_recipe))
                    items.add(getString(R.string.cancel))
                    CheckDocumentTypeDialogFragment.newInstance(items)
                        .show(childFragmentManager, "dialog")
                }

                // Types 18, 20 and 32 change the selected item of the bottom navigation view
                // instead of calling runFragment.
                18 -> {
                    mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 2131296903
                }

                19 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("ReceptionType", bundle)
                }

                20 -> {
                    mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 2131296901
                }

                21 -> {
                    mActivity.verifyAccount()
                }

                // Reuses the type 19 screen with featureType forced to 19, so the screen treats it
                // exactly like type 19 apart from the title.
                22 -> {
                    val bundle = Bundle()
                    // Falls back to a fixed string resource when the menu name is null or empty.
                    val featureName = if (!this?.name.isNullOrEmpty()) this?.name else getString(2131886694)
                    bundle.putString("featureName", featureName)
                    bundle.putInt("featureType", 19)
                    mActivity.runFragment("ReceptionType", bundle)
                }

                23 -> {
                    val intent = Intent(requireContext(), ChangesTourActivity::class.java)
                    // Null options start the activity with no transition bundle.
                    ContextCompat.startActivity(requireContext(), intent, null)
                }

                // Gate shared by types 24–31: login, then account confirmation, then a non-empty
                // identity code, then the agreement collection. Each failed step shows its own
                // dialog and stops there.
                24 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            // When the collection is non-null, status 20 opens the feature, status
                            // 10 shows the agreement dialog, and any other status does nothing.
                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    openEvents("personalData")
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                // With no collection loaded, getAgreementCollection is called with
                                // a key that says what to open next, and nothing opens now.
                                getAgreementCollection("personalData")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                25 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    openEvents("checkReception")
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("checkReception")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                26 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    mActivity.runFragment("HealthIndicators", null)
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                // Only this branch returns after the fetch, but it is the last
                                // statement of the branch anyway, so the result matches the other
                                // types.
                                getAgreementCollection("checkReception")
                                return
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                27 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {

                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    mActivity.runFragment("Monitoring", null)
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("checkReception")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                28 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {

                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    mActivity.runFragment("CheckListsFragment", null)
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("checkReception")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                29 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    mActivity.runFragment("PatientFiles", null)
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("checkReception")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                30 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    mActivity.runFragment("Owners", null)
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("checkReception")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                // Nested if/else instead of early returns, but the same order of checks as types
                // 24–30.
                31 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                    } else {
                        if (!mActivity.confirmed) {
                            mActivity.showConfirmAccountDialog()
                        } else {
                            if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                                if (mActivity.getAgreementCollection() != null) {
                                    if (mActivity.getAgreementCollection()?.status == 20) {
                                        mActivity.runFragment("Accesses", null)
                                        return
                                    }
                                    if (mActivity.getAgreementCollection()?.status == 10) {
                                        mActivity.showAgreementDialog()
                                        return
                                    }
                                } else {
                                    getAgreementCollection("checkReception")
                                }
                            } else {
                                mActivity.showEmptyIdentityCodeDialog()
                            }
                        }
                    }
                }

                32 -> {
                    mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 2131296902
                }

                33 -> {

                    // An authorized user gets the Profile_New screen, and everyone else gets
                    // Profile.
                    if(mActivity.authorized) {
                        mActivity.runFragment("Profile_New", null)
                    } else {
                        mActivity.runFragment("Profile", null)
                    }
                }

                34 -> {

                    mActivity.runFragment("Notifications", null)
                }

                35 -> {
                    mActivity.runFragment("Questionnaires", null)
                }

                38 -> {
                    mActivity.runFragment("HelpDesk", null)
                }

                39 -> {

                    val bot = "https://t.me/example_help_bot"
                    val telegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse(bot))
                    // ACTION_VIEW throws ActivityNotFoundException when no installed app can open
                    // the link. Any exception is only logged, so the tap does nothing visible.
                    try {
                        startActivity(telegramIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                40 -> {
                    mActivity.runFragment("RequestsList", null)
                }

                41 -> {

                    mActivity.runFragment("Faq", null)
                }

                42 -> {
                    startActivity(Intent(mActivity, PrivacyActivity::class.java))
                }

                43 -> {
                    mActivity.runFragment("Agreement", null)
                }

                46 -> {
                    mActivity.runFragment("CartList", null)
                }

                47 -> {
                    mActivity.runFragment("OrderInvoicesList", null)
                }

                48 -> {
                    mActivity.runFragment("Cards", null)
                }

                // Unlike types 24–31, this gate has no authorized check and starts at account
                // confirmation.
                49 -> {
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {

                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    mActivity.runFragment("OsmsPayments", null)
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                // The key passed here differs from the other agreement gates, so
                                // whatever handles the loaded collection can tell which feature
                                // asked.
                                getAgreementCollection("OsmsPayments")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                50 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("MedicalFeedbacks", bundle)
                }

                51 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("PersonalFeedbacks", bundle)
                }

                52 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("ProviderFeedbacks", bundle)
                }

                53 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("Package", bundle)
                }

                // Same screen as type 12 but without extraData.
                55 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("CheckPaidClinic", bundle)
                }

                56 -> {
                    // The string passed is the check type given to startCheckQr.
                    startCheckQr("DamumedQR")
                }

                57 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("ConsentDataCollection", null)
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                // The whole banner list, the current banner and its extra data go to the slides
                // activity as intent extras, the two models as JSON.
                58 -> {
                    val intent = Intent(mActivity, SlidesActivity::class.java)
                    intent.putExtra("bannerExtraData", bannerExtraData)
                    intent.putExtra("currentBanner", Gson().toJson(currentBanner))
                    intent.putExtra("banners", Gson().toJson(banners))
                    startActivity(intent)
                }

                59 -> {
                    // The guard makes sure a clinicId is always present whenever PaidClinicDetail
                    // opens from here.
                    if (!bannerExtraData.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bannerExtraData?.let { bundle.putString("clinicId", it) }
                        mActivity.runFragment("PaidClinicDetail", bundle)
                    }
                }

                61 -> {
                    mActivity.runFragment("CheckOfferRepeats", null)
                }

                62 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("CheckOfferOncolog", bundle)
                }

                63 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("DrugsAnalog", bundle)
                }

                64 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("PaidServices", bundle)
                }

                // Like type 49, the gate starts at account confirmation with no login check.
                65 -> {
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.getAgreementCollection() != null) {
                                if (mActivity.getAgreementCollection()?.status == 20) {
                                    // A null menu name skips getHospitalPatients but still
                                    // returns, so status 20 with no name opens nothing.
                                    this?.name?.let { getHospitalPatients(it) }
                                    return
                                }
                                if (mActivity.getAgreementCollection()?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                // Passes the "Hospital" key so the loaded collection can be routed
                                // back to this feature.
                                getAgreementCollection("Hospital")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                67 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    // The entry's extraData goes to the Areas screen under the key "type", not
                    // "extraData".
                    bundle.putString("type", list[position].extraData)
                    mActivity.runFragment("Areas", bundle)
                }

                68 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("CheckDoctorMenu", bundle)
                }

                // Types 57, 69 and 70 check login, confirmation and identity code but not the
                // agreement collection.
                69 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("Screening", null)
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                70 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("Sicklists", null)
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                71 -> {
                    // getString here and elsewhere needs the fragment to be attached; a tap after
                    // detach throws IllegalStateException.
                    findSelection(getString(R.string.s_my_polyclinic), this?.featureType, this?.name)
                }

                else -> {
                }
            }
        }
    }

}
