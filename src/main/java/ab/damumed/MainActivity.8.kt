package ab.damumed

import ab.damumed.card.CardsFragment
import ab.damumed.cart.CartListFragment
import ab.damumed.checkDocument.CheckDocumentResultFragment
import ab.damumed.checkDocument.CheckSanitaryBooksFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.checkDocument.QrOrdersFragment
import ab.damumed.doctor.CategoriesFragment
import ab.damumed.doctor.CheckDoctorMenuFragment
import ab.damumed.doctor.DoctorDetailFragment
import ab.damumed.doctor.DoctorsFragment
import ab.damumed.doctor.LocationsFragment
import ab.damumed.doctor.RoomsFragment
import ab.damumed.drugs.DrugsAnalogFragment
import ab.damumed.drugs.DrugsDetailFragment
import ab.damumed.drugs.DrugsFragment
import ab.damumed.drugs.PharmacyDetailFragment
import ab.damumed.duplicates.DuplicateFragment
import ab.damumed.feedbacks.MedicalFeedbacksDetailFragment
import ab.damumed.feedbacks.MedicalFeedbacksFragment
import ab.damumed.feedbacks.PersonalFeedbacksDetailFragment
import ab.damumed.feedbacks.PersonalFeedbacksFragment
import ab.damumed.feedbacks.ProviderFeedbacksDetailFragment
import ab.damumed.feedbacks.ProviderFeedbacksFragment
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.CheckListsArchiveFragment
import ab.damumed.healthPassport.checkLists.CheckListsDetailFragment
import ab.damumed.healthPassport.checkLists.CheckListsFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.healthPassport.consent.ConsentDataCollectionFragment
import ab.damumed.healthPassport.consent.ConsentDocumentDetailFragment
import ab.damumed.healthPassport.consent.PublicConsentDetailFragment
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.healthPassport.events.EventsFragment
import ab.damumed.healthPassport.events.EventsRateFragment
import ab.damumed.healthPassport.events.ExtendRecipeFragment
import ab.damumed.healthPassport.events.MedicalDataCategoryFragment
import ab.damumed.healthPassport.events.QuickRateFragment
import ab.damumed.healthPassport.events.RateListFragment
import ab.damumed.healthPassport.facts.PatientAddFactsFragment
import ab.damumed.healthPassport.facts.PatientFactsFragment
import ab.damumed.healthPassport.healthIndicators.HealthIndicatorDynamicFragment
import ab.damumed.healthPassport.healthIndicators.HealthIndicatorsFragment
import ab.damumed.healthPassport.monitoring.MonitoringBlocksFragment
import ab.damumed.healthPassport.monitoring.MonitoringCheckPeriodFragment
import ab.damumed.healthPassport.monitoring.MonitoringFragment
import ab.damumed.healthPassport.monitoring.MonitoringPassedFragment
import ab.damumed.healthPassport.monitoring.MonitoringResultFragment
import ab.damumed.healthPassport.monitoring.MonitoringTemplateBlockFragment
import ab.damumed.healthPassport.monitoring.MonitoringTemplatesFragment
import ab.damumed.healthPassport.patientFiles.PatientAddFilesFragment
import ab.damumed.healthPassport.patientFiles.PatientFileDetailFragment
import ab.damumed.healthPassport.patientFiles.PatientFilesFragment
import ab.damumed.healthPassport.personalData.AddPatientFeedbackFragment
import ab.damumed.healthPassport.personalData.PatientFeedbackFragment
import ab.damumed.healthPassport.personalData.PersonalDataFragment
import ab.damumed.healthPassport.personalData.access.AccessItemsFragment
import ab.damumed.healthPassport.personalData.access.AccessesFragment
import ab.damumed.healthPassport.personalData.access.OwnersFragment
import ab.damumed.healthPassport.pregnant.PregnantTypesFragment
import ab.damumed.healthPassport.pregnant.PregnantViewDetailFragment
import ab.damumed.healthPassport.pregnant.PregnantViewFragment
import ab.damumed.healthPassport.screening.ScreeningFragment
import ab.damumed.healthPassport.screening.ScreeningServicesFragment
import ab.damumed.healthPassport.sicklists.SickListsFragment
import ab.damumed.helpdesk.FaqDetailFragment
import ab.damumed.helpdesk.FaqFragment
import ab.damumed.helpdesk.HelpdeskFragment
import ab.damumed.helpdesk.RequestsDetailFragment
import ab.damumed.helpdesk.RequestsListFragment
import ab.damumed.helpdesk.RequestsPostDetailFragment
import ab.damumed.helpdesk.RequestsPostSaveFragment
import ab.damumed.hospital.ExaminationsResultsFragment
import ab.damumed.hospital.HospitalCommonInfoFragment
import ab.damumed.hospital.HospitalDocumentsFragment
import ab.damumed.hospital.InHospitalFragment
import ab.damumed.hospital.MedicinalPrescriptionsFragment
import ab.damumed.hospital.PatientListFragment
import ab.damumed.hospital.TreatmentPlanFragment
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.main.MainMenuChildFragment
import ab.damumed.main.MenuDescriptionFragment
import ab.damumed.main.pack.PackageAllItemsFragment
import ab.damumed.main.pack.PackageDescriptionFragment
import ab.damumed.main.pack.PackageFragment
import ab.damumed.main.paid.PaidServicesFragment
import ab.damumed.notifications.NotificationsFragment
import ab.damumed.orders.OrderInvoicesFragment
import ab.damumed.orders.OrderInvoicesListFragment
import ab.damumed.orders.OrdersBarcodeFragment
import ab.damumed.orders.OrdersDetailFragment
import ab.damumed.orders.OrdersFragment
import ab.damumed.orders.OrdersRateFragment
import ab.damumed.osmspayments.OsmsPaymentsFragment
import ab.damumed.privacy.AgreementFragment
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.profile.ChangePasswordFragment
import ab.damumed.profile.ProfileFragment
import ab.damumed.profile.ProfileNewFragment
import ab.damumed.profile.SentRequestFragment
import ab.damumed.profile.auth.AuthJournalFragment
import ab.damumed.questionnaires.ClosedQuestionnaireDetailFragment
import ab.damumed.questionnaires.QuestionnaireDetailFragment
import ab.damumed.questionnaires.QuestionnairesFragment
import ab.damumed.receptionDoctor.ConfirmReceptionFragment
import ab.damumed.receptionDoctor.ReceptionFragment
import ab.damumed.receptionDoctor.ReceptionTypeFragment
import ab.damumed.receptionDoctor.RefferalReceptionFragment
import ab.damumed.receptionDoctor.area.AreaDoctorFragment
import ab.damumed.receptionDoctor.area.CallingOfferFragment
import ab.damumed.receptionDoctor.area.ConfirmOfferFragment
import ab.damumed.receptionDoctor.freecategories.CheckClinicFragment
import ab.damumed.receptionDoctor.freecategories.DynamicSurveillanceFragment
import ab.damumed.receptionDoctor.lineup.AreasDetailFragment
import ab.damumed.receptionDoctor.lineup.AreasFragment
import ab.damumed.receptionDoctor.lineup.TicketsFragment
import ab.damumed.receptionDoctor.mypolyclinic.MyPolyclinicFragment
import ab.damumed.receptionDoctor.mypolyclinic.MyQuestionsFragment
import ab.damumed.receptionDoctor.oncolog.CheckOfferOncologFragment
import ab.damumed.receptionDoctor.paid.CheckAnalisysFragment
import ab.damumed.receptionDoctor.paid.ConfirmAnalisysFragment
import ab.damumed.receptionDoctor.paid.ConfirmPaidReceptionFragment
import ab.damumed.receptionDoctor.paid.PaidDiagnosticReceptionFragment
import ab.damumed.receptionDoctor.paid.ReservationFragment
import ab.damumed.receptionDoctor.paid.clinics.CheckPaidClinicFragment
import ab.damumed.receptionDoctor.paid.clinics.PaidClinicDetailDiagnosticFragment
import ab.damumed.receptionDoctor.paid.clinics.PaidClinicDetailFragment
import ab.damumed.receptionDoctor.paid.doctors.CheckPaidDoctorFragment
import ab.damumed.receptionDoctor.paid.doctors.DoctorCategoriesFragment
import ab.damumed.receptionDoctor.paid.doctors.PaidDoctorDetailFragment
import ab.damumed.receptionDoctor.paid.labs.CheckLabFragment
import ab.damumed.receptionDoctor.paid.labs.CreateAnalysisOrderFragment
import ab.damumed.receptionDoctor.repeats.CheckOfferRepeatsFragment
import ab.damumed.schedules.CheckSchedulesCategoryFragment
import ab.damumed.schedules.CheckSchedulesOfferFragment
import ab.damumed.settings.SettingsFragment
import ab.damumed.team.TeamFragment
import ab.damumed.webrtc.MessagesFragment
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts the app's screens in R.id.content and implements the listener interfaces of the dialogs
 * named here, so those dialogs can call back into this activity.
 */
class MainActivity : BaseActivity(),
    PersonListDialogFragment.Listener,
    AddCheckListItemDialogFragment.Listener,
    TypeCheckListFragment.Listener,
    RegionListDialogFragment.Listener,
    LanguageListDialogFragment.Listener,
    TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    /**
     * Screens held in these fields are built once with the activity. Branches that only set
     * arguments reuse the same instance on every call. Branches that assign a new instance first
     * replace the field each time.
     */
    private var fragmentMain = MainFragment()
    private var fragmentMainMenuChild = MainMenuChildFragment()
    private var fragmentOrders = OrdersFragment()
    private var fragmentDrugs = DrugsFragment()
    private var fragmentPersonalData = PersonalDataFragment()
    private var fragmentEventsDetail = EventsDetailFragment()
    private var fragmentHealthIndicators = HealthIndicatorsFragment()
    private var fragmentHealthIndicatorsDynamic = HealthIndicatorDynamicFragment()
    private var fragmentCheckLists = CheckListsFragment()
    private var fragmentCheckListsArchive = CheckListsArchiveFragment()
    private var fragmentCheckListsDetail = CheckListsDetailFragment()
    private var fragmentOrdersDetail = OrdersDetailFragment()
    private var fragmentQuestionnaires = QuestionnairesFragment()
    private var fragmentNotifications = NotificationsFragment()
    private var fragmentRefferalReception = RefferalReceptionFragment()
    /**
     * Visible inside the module. It is a var, so code elsewhere in the module can swap the
     * instance that "Profile_New" shows.
     */
    internal var fragmentProfileNew = ProfileNewFragment()
    /**
     * A val, so the "Profile" branch always reuses this one instance and only its arguments change
     * between calls.
     */
    internal val fragmentProfile = ProfileFragment()
    /**
     * Reused by "Messages". Each call overwrites its arguments with the new bundle.
     */
    private var fMessages = MessagesFragment()

    /**
     * Shows the screen named by [fragment] in the content container, setting up
     * its toolbar and arguments. Every screen but the main one goes on the back stack.
     */
    fun runFragment(fragment: String, bundle: Bundle?) {
        val fm = supportFragmentManager
        // A new transaction is begun on every call. Every branch except "MedicalCard" passes its
        // screen to it.
        val ft = fm.beginTransaction()

        // Names are matched exactly and case-sensitively, so callers must pass the spellings
        // written here, such as "drugs", "accessItems", "Profile_New" and "QuesionnaireDetail".
        // Branches that do not touch viewCustomToolbar leave it as the previous call set it; only
        // "Orders" makes it visible again.
        when (fragment) {
            "PatientAddFacts" -> {
                val newFragment = PatientAddFactsFragment()
                // A null bundle is allowed and leaves the screen without arguments.
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PATIENT_ADD_FACTS")
            }
            "PatientAddFiles" -> {
                val newFragment = PatientAddFilesFragment()
                // The bundle is not passed on, so this screen always starts without arguments.
                ft.o(R.id.content, newFragment, "PATIENT_ADD_FILES")
            }
            "CheckAnalisys" -> {
                // The layout must contain viewCustomToolbar. If findViewById returns null, the
                // next line throws a NullPointerException.
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckAnalisysFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_ANALISYS")
            }
            "PatientList" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = PatientListFragment()
                newFragment.setArguments(bundle)

                ft.o(R.id.content, newFragment, "PATIENT_LIST")
            }
            "Accesses" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AccessesFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ACCESSES")
            }
            "ConfirmOffer" -> {
                val newFragment = ConfirmOfferFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CONFIRM_OFFER")
            }
            "PharmacyDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = PharmacyDetailFragment()
                newFragment.setArguments(bundle)

                ft.o(R.id.content, newFragment, "PHARMACY_DETAIL")
            }
            "MonitoringTemplateBlock" -> {
                val newFragment = MonitoringTemplateBlockFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MONITORING_TEMPLATE_BLOCK")
            }
            "Orders" -> {
                // This is the only branch that makes the toolbar visible after other screens hid
                // it. It also clears the activity title.
                setTitle("")
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.VISIBLE)

                // Nothing in this method shows viewCartTop again after this.
                val cart = findViewById<FrameLayout>(R.id.viewCartTop)
                cart.setVisibility(View.GONE)

                // imgSos is shown here with the content-cut icon. It stays visible on later
                // screens until the "MedicalCard" branch hides it; no other branch in this method
                // touches it.
                val imgSos                = findViewById<ImageView>(R.id.imgSos)
                imgSos.setVisibility(View.VISIBLE)
                imgSos.setImageResource(R.drawable.ic_content_cut)

                // fragmentOrders is the same instance on every call and never receives the bundle.
                ft.o(R.id.content, fragmentOrders, "ORDERS")
            }
            "Owners" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = OwnersFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "OWNERS")
            }
            "AreaDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AreaDoctorFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "AREA")
            }
            "OrdersBarcode" -> {
                val newFragment = OrdersBarcodeFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ORDERS_BARCODE")
            }
            "PregnantTypes" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PregnantTypesFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PREGNANT_TYPES")
            }
            "OrderInvoicesList" -> {
                val newFragment = OrderInvoicesListFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ORDERS_INVOICES_LIST")
            }
            "RefferalReceptionDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // A fresh instance replaces the field on every call, so arguments from an earlier
                // call never carry over.
                fragmentRefferalReception = RefferalReceptionFragment()
                fragmentRefferalReception.setArguments(bundle)
                ft.o(R.id.content, fragmentRefferalReception, "REFFERAL_RECEPTION")
            }
            "PaidClinicDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidClinicDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PAID_CLINIC_DETAIL")
            }
            "PregnantViewDetail" -> {
                val newFragment = PregnantViewDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PREGNANT_VIEW_DETAIL")
            }
            "PersonalFeedbacksDetail" -> {
                val newFragment = PersonalFeedbacksDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PERSONAL_FEEDBACKS_DETAIL")
            }
            "OrdersRate" -> {
                val newFragment = OrdersRateFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ORDERS_RATE")
            }
            "CheckOfferRepeats" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckOfferRepeatsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_OFFER_REPEATS")
            }
            "CheckDoctorMenu" -> {
                 val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckDoctorMenuFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_DOCTOR_MENU")
            }
            "CallingOfferDoctor" -> {
                val newFragment = CallingOfferFragment()
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CALLING_OFFER")
            }
            "PaidDoctorDetail" -> {
                val newFragment = PaidDoctorDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PAID_DOCTOR_DETAIL")
            }
            "ConfirmPaidReception" -> {
                val newFragment = ConfirmPaidReceptionFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CONFIRM_PAID_RECEPTION")
            }
            "AreasDetail" -> {
                val newFragment = AreasDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "AREAS_DETAIL")
            }
            "PatientFileDetail" -> {
                val newFragment = PatientFileDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PATIENT_FILE_DETAIL")
            }
            "Agreement" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = AgreementFragment()
                newFragment.setArguments(bundle)

                ft.o(R.id.content, newFragment, "AGREEMENT")
            }
            "EventsRate" -> {
                val newFragment = EventsRateFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "EVENTS_RATE")
            }
            "CheckSanitaryBooks" -> {
                val newFragment = CheckSanitaryBooksFragment()
                // No arguments are given here, even when the caller passes a bundle.
                ft.o(R.id.content, newFragment, "SANITARY_BOOKS")
            }
            "DoctorCategories" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = DoctorCategoriesFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DOCTOR_CATEGORIES")
            }
            "ClosedQuesionnaireDetail" -> {
                val newFragment = ClosedQuestionnaireDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CLOSED_QUESTIONNAIRE_DETAIL")
            }
            "MonitoringBlocks" -> {
                val newFragment = MonitoringBlocksFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MONITORING_BLOCKS")
            }
            "CheckListsDetailFragment" -> {
                // The same instance is reused, so this bundle overwrites the arguments from the
                // previous call. Unlike "OrdersDetail", no new instance is made. setArguments on a
                // reused fragment throws IllegalStateException once its fragment manager has saved
                // state.
                fragmentCheckListsDetail.setArguments(bundle)
                ft.o(R.id.content, fragmentCheckListsDetail, "CHECKLISTS_DETAIL")
            }
            "PaidDiagnosticReception" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidDiagnosticReceptionFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PAID_DIAGNOSTIC_RECEPTION")
            }
            "FaqDetail" -> {
                val newFragment = FaqDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "FAQ_DETAIL")
            }
            "QuesionnaireDetail" -> {
                val newFragment = QuestionnaireDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "QUESTIONNAIRE_DETAIL")
            }
            "CreateAnalysis" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = CreateAnalysisOrderFragment()
                newFragment.setArguments(bundle)

                ft.o(R.id.content, newFragment, "CREATE_ANALISYS")
            }
            "PackageAllItems" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = PackageAllItemsFragment()
                newFragment.setArguments(bundle)

                ft.o(R.id.content, newFragment, "PACKAGE_ALL_ITEMS")
            }
            "Duplicate" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = DuplicateFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DUPLICATE")
            }
            "MedicalDataCategory" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MedicalDataCategoryFragment()
                // The toolbar is hidden but the bundle is dropped, so this screen gets no
                // arguments.
                ft.o(R.id.content, newFragment, "MEDICAL_DATA_CATEGORY")
            }
            "accessItems" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AccessItemsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ACCESS_ITEMS")
            }
            "PatientFeedback" -> {
                val newFragment = PatientFeedbackFragment()
                ft.o(R.id.content, newFragment, "PATIENT_FEEDBACK")
            }
            "OrderInvoices" -> {
                val newFragment = OrderInvoicesFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ORDERS_INVOICES")
            }
            "ConfirmAnalisys" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = ConfirmAnalisysFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CONFIRM_ANALISYS")
            }
            "Categories" -> {
                val newFragment = CategoriesFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "Categories")
            }
            "QuickRate" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = QuickRateFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "QUICK_RATE")
            }
            "RequestsPostDetail" -> {
                val newFragment = RequestsPostDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "REQUESTS_POST_DETAIL")
            }
            "ReceptionType" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = ReceptionTypeFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "RECEPTION_TYPE")
            }
            "MainMenuChild" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // Replaced on every call, like fragmentRefferalReception, so only this call's
                // bundle is seen.
                fragmentMainMenuChild = MainMenuChildFragment()
                fragmentMainMenuChild.setArguments(bundle)
                ft.o(R.id.content, fragmentMainMenuChild, "MAIN_MENU_CHILD")
            }
            "MonitoringPassed" -> {
                val newFragment = MonitoringPassedFragment()
                ft.o(R.id.content, newFragment, "MONITORING_PASSED")
            }
            "Doctors" -> {
                val newFragment = DoctorsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DOCTORS")
            }
            "MedicalCard" -> {
                // Hides the icon that the "Orders" branch may have left showing.
                findViewById<ImageView>(R.id.imgSos).setVisibility(View.GONE)
                val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
                // The screen change goes through the bottom navigation instead of the transaction,
                // so this branch adds no back-stack entry.
                bottomNavigationView.setSelectedItemId(R.id.profile)
                // Switching the bottom tab shows the card; no transaction is committed.
                return
            }
            "MonitoringResult" -> {
                val newFragment = MonitoringResultFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MONITORING_RESULT")
            }
            "RequestsPostSave" -> {
                val newFragment = RequestsPostSaveFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "REQUESTS_POST_SAVE")
            }
            "MyPolyclinic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MyPolyclinicFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MY_POLYCLINIC")
            }
            "PatientFacts" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PatientFactsFragment()
                ft.o(R.id.content, newFragment, "PATIENT_FACTS")
            }
            "PatientFiles" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PatientFilesFragment()
                ft.o(R.id.content, newFragment, "PATIENT_FILES")
            }
            "HelpDesk" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = HelpdeskFragment()
                ft.o(R.id.content, newFragment, "HELPDESK")
            }
            "CheckPaidClinic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckPaidClinicFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_PAID_CLINIC")
            }
            "CheckPaidDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckPaidDoctorFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_PAID_DOCTOR")
            }
            "Sicklists" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = SickListsFragment()
                ft.o(R.id.content, newFragment, "SICK_LISTS")
            }
            "PaidClinicDetailDiagnostic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidClinicDetailDiagnosticFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PAID_CLINIC_DETAIL_DIAGNOSTIC")
            }
            "MedicalFeedbacks" -> {
                val newFragment = MedicalFeedbacksFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MEDICAL_FEEDBACKS")
            }
            "AuthJournal" -> {
                val newFragment = AuthJournalFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "AUTH_JOURNAL")
            }
            "Monitoring" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MonitoringFragment()
                ft.o(R.id.content, newFragment, "MONITORING")
            }
            "ConsentDocumentDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = ConsentDocumentDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CONSENT_DOCUMENT_DETAIL")
            }
            "DynamicSurveillance" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = DynamicSurveillanceFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DYNAMIC_SURV")
            }
            "Messages" -> {
                fMessages.setArguments(bundle)
                ft.o(R.id.content, fMessages, "MESSAGES")
            }
            "CheckSchedulesCategory" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckSchedulesCategoryFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_SCHEDULES_CATEGORY")
            }
            "ExtendRecipe" -> {
                val newFragment = ExtendRecipeFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "SENT_REQUEST")
            }
            "ScreeningServices" -> {
                val newFragment = ScreeningServicesFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "SCREENING_SERVICES")
            }
            "ExaminationsResults" -> {
                val newFragment = ExaminationsResultsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "EXAMINATIONS_RESULTS")
            }
            "PersonalFeedbacks" -> {
                val newFragment = PersonalFeedbacksFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PERSONAL_FEEDBACKS")
            }
            "QrOrders" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = QrOrdersFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "QR_ORDERS")
            }
            "PersonalData" -> {
                // Reused instance with no arguments. The toolbar is hidden after the screen is
                // passed to the transaction, not before.
                ft.o(R.id.content, fragmentPersonalData, "PERSONAL_DATA")
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).setVisibility(View.GONE)
            }
            "ChangePassword" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.o(R.id.content, ChangePasswordFragment(), "HELPDESK")
            }
            "Faq" -> {
                ft.o(R.id.content, FaqFragment(), "FAQ")
            }
            "Team" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = TeamFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "TEAM")
            }
            "Areas" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = AreasFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "AREAS")
            }
            "Cards" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CardsFragment()
                ft.o(R.id.content, newFragment, "CARDS")
            }
            "CartList" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CartListFragment()
                ft.o(R.id.content, newFragment, "CART_LIST")
            }
            "Rooms" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = RoomsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ROOMS")
            }
            "drugs" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // New instance each time; the field then holds the most recent one.
                fragmentDrugs = DrugsFragment()
                fragmentDrugs.setArguments(bundle)
                ft.o(R.id.content, fragmentDrugs, "DRUGS")
            }
            "Reservation" -> {
                val newFragment = ReservationFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "RESERVATION")
            }
            "TreatmentPlan" -> {
                val newFragment = TreatmentPlanFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "TREATMENT_PLAN")
            }
            "ReceptionDoctor" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = ReceptionFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "RECEPTION")
            }
            "SentRequest" -> {
                val newFragment = SentRequestFragment()
                ft.o(R.id.content, newFragment, "SENT_REQUEST")
            }
            "ProviderFeedbacksDetail" -> {
                val newFragment = ProviderFeedbacksDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PROVIDER_FEEDBACKS_DETAIL")
            }
            "Tickets" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = TicketsFragment()
                ft.o(R.id.content, newFragment, "TICKETS")
            }
            "HospitalCommonInfo" -> {
                val newFragment = HospitalCommonInfoFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "HOSPITAL_COMMON_INFO")
            }
            "OrdersDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // New instance each time, unlike the reused fragmentCheckListsDetail.
                fragmentOrdersDetail = OrdersDetailFragment()
                fragmentOrdersDetail.setArguments(bundle)
                ft.o(R.id.content, fragmentOrdersDetail, "ORDERS_DETAIL")
            }
            "EventsDetail" -> {
                // Replaced on every call, so an earlier bundle does not remain on the shown
                // instance.
                fragmentEventsDetail = EventsDetailFragment()
                fragmentEventsDetail.setArguments(bundle)
                ft.o(R.id.content, fragmentEventsDetail, "EVENTS_DETAIL")
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).setVisibility(View.GONE)
            }
            "CheckOfferOncolog" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckOfferOncologFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_OFFER_REPEATS")
            }
            "DrugsAnalog" -> {
                findViewById<RelativeLayout>(R.id.viewCustomToolbar).setVisibility(View.GONE)
                val newFragment = DrugsAnalogFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DRUGS_ANALOG")
            }
            "RateList" -> {
                val newFragment = RateListFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "RATE_LIST")
            }
            "CheckDocumentResultFragment" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckDocumentResultFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DOCUMENT_RESULT")
            }
            "DrugsDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = DrugsDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DRUGS_DETAIL")
            }
            "MedicinalPrescriptions" -> {
                val newFragment = MedicinalPrescriptionsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MEDICINAL_PRESCRIPTIONS")
            }
            "CheckListsFragment" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // fragmentCheckLists is the same instance on every call and is never given the
                // bundle.
                ft.o(R.id.content, fragmentCheckLists, "CHECKLISTS")
            }
            "HospitalDocuments" -> {
                val newFragment = HospitalDocumentsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "HOSPITAL_DOCUMENTS")
            }
            "ProviderFeedbacks" -> {
                val newFragment = ProviderFeedbacksFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PROVIDER_FEEDBACKS")
            }
            "PregnantView" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PregnantViewFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PREGNANT_VIEW")
            }
            "ConfirmReception" -> {
                val newFragment = ConfirmReceptionFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CONFIRM_RECEPTION")
            }
            "RequestsDetail" -> {
                val newFragment = RequestsDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "REQUESTS_DETAIL")
            }
            "Locations" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = LocationsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "LOCATIONS")
            }
            "Package" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PackageFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PACKAGE")
            }
            "ConsentDataCollection" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = ConsentDataCollectionFragment()
                ft.o(R.id.content, newFragment, "CONSENT")
            }
            "OsmsPayments" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = OsmsPaymentsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "OSMS_PAYMENTS")
            }
            "HealthIndicatorsDynamic" -> {
                // Reused instance; the bundle overwrites the arguments from the last call.
                fragmentHealthIndicatorsDynamic.setArguments(bundle)
                ft.o(R.id.content, fragmentHealthIndicatorsDynamic, "HEALTH_INDICATORS_DYNAMIC")
            }
            "MainFragment" -> {
                // Reuses fragmentMain. By the check below, this is the one screen that is not put
                // on the back stack.
                ft.o(R.id.content, fragmentMain, "MAIN")
            }
            "PaidServices" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PaidServicesFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PAID_SERVICES")
            }
            "AddPatientFeedback" -> {
                val newFragment = AddPatientFeedbackFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "ADD_PATIENT_FEEDBACK")
            }
            "CheckSchedulesOffer" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = CheckSchedulesOfferFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_SCHEDULES_OFFER")
            }
            "MyQuestions" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = MyQuestionsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MY_QUESTIONS")
            }
            "InHospital" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = InHospitalFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "IN_HOSPITAL")
            }
            "Profile" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // Same reused instance each time, so the arguments always come from the latest
                // "Profile" call.
                fragmentProfile.setArguments(bundle)
                ft.o(R.id.content, fragmentProfile, "PROFILE")
            }
            "DoctorDetail" -> {
                val newFragment = DoctorDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "DOCTOR_DETAIL")
            }
            "QrCheckInAgreement" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = QrCheckInAgreementFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "QR_CHECK_IN_AGREEMENT")
            }
            "RequestsList" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.o(R.id.content, RequestsListFragment(), "REQUESTS_LIST")
            }
            "Settings" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.o(R.id.content, SettingsFragment(), "SETTINGS")
            }
            "PackageDescription" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PackageDescriptionFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PACKAGE_DESCRIPTION")
            }
            "MedicalFeedbacksDetail" -> {
                val newFragment = MedicalFeedbacksDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MEDICAL_FEEDBACKS_DETAIL")
            }
            "MonitoringCheckPeriod" -> {
                val newFragment = MonitoringCheckPeriodFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MONITORING_CHECK_PERIOD")
            }
            "CheckLab" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = CheckLabFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_LAB")
            }
            "CheckListsArchiveFragment" -> {
                // The archive screen is reused and does not hide the toolbar, so it keeps whatever
                // visibility the last screen set.
                ft.o(R.id.content, fragmentCheckListsArchive, "CHECKLISTS_ARCHIVE")
            }
            "HealthIndicators" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.o(R.id.content, fragmentHealthIndicators, "HEALTH_INDICATORS")
            }
            "PublicConsentDetail" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = PublicConsentDetailFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "PUBLIC_CONSENT_DETAIL")
            }
            "Questionnaires" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.o(R.id.content, fragmentQuestionnaires, "QUESTIONNAIRES")
            }
            "Profile_New" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                // Reused like fragmentProfile; the latest bundle replaces the earlier one.
                fragmentProfileNew.setArguments(bundle)
                ft.o(R.id.content, fragmentProfileNew, "PROFILE_NEW")
            }
            "CheckClinic" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = CheckClinicFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "CHECK_CLINIC")
            }
            "MainMenuDescription" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)

                val newFragment = MenuDescriptionFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "MAIN_MENU_DESCRIPTION")
            }
            "Notifications" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                ft.o(R.id.content, fragmentNotifications, "NOTIFICATIONS")
            }
            "MonitoringTemplates" -> {
                val newFragment = MonitoringTemplatesFragment()
                ft.o(R.id.content, newFragment, "MONITORING_TEMPLATES")
            }
            "Events" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = EventsFragment()
                newFragment.setArguments(bundle)
                ft.o(R.id.content, newFragment, "EVENTS")
            }
            "Screening" -> {
                val toolbar = findViewById<RelativeLayout>(R.id.viewCustomToolbar)
                toolbar.setVisibility(View.GONE)
                val newFragment = ScreeningFragment()
                ft.o(R.id.content, newFragment, "SCREENING")
            }
        }

        // The test is on the exact name "MainFragment", so Back cannot undo showing the main
        // screen. Every other matched screen gets an entry that Back can undo.
        if (fragment != "MainFragment") {
            // The entry has no name, so it can be popped by going back or by position, but not by
            // passing a name to popBackStack.
            ft.addToBackStack(null)
        }

        // Reached by every name except "MedicalCard", which returns before the back-stack step.
        ft.h()
    }
}
