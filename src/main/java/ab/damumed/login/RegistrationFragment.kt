/*
 * Runs a sign-up form as a RecyclerView whose rows are driven by one shared list of
 * SignUpFieldsModel entries; each row writes its text and error flag back into that list. When the
 * view is created, the fragment asks for regions and a captcha. A successful captcha reply loads
 * sexes, builds the thirteen rows if the list is still empty, and shows the captcha image. The
 * footer button checks the rows in order and then asks the user to confirm the phone; confirming
 * loads the terms into a dialog. Accepting the terms calls forVerify, and a 200 reply replaces
 * this screen with RegistrationEndFragment, carrying the form values in a bundle.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.SexModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.model.privacy.AgreementRequestModel
import ab.damumed.model.signup.CaptchaModel
import ab.damumed.model.signup.NotExistModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.AgreementFragment
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.JWTUtils
import ab.damumed.utils.MaskWatcher
import ab.damumed.utils.MaterialSpinner.MaterialSpinner
import ab.damumed.utils.TinyDB
import ab.damumed.utils.hideKeyboard
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both term dialogs are added to childFragmentManager further down, and their callbacks arrive in
 * the interface overrides onTermAcceptClick, onAcceptClick, onAgreementClick, onCloseClick and
 * onCloseAppClick.
 */
class RegistrationFragment : Fragment(), TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    /**
     * Assigned in onCreate by casting the context, so any other host activity fails there with a
     * ClassCastException; later code uses it for supportFragmentManager, recreate, finish and the
     * progress helper.
     */
    lateinit var mActivity: RegistrationActivity
    /**
     * The row models, with the same list instance handed to RegistrationAdapter. Positions are
     * fixed by the add order in initRegistrationFields: forVerify reads 0 as the account name, 1
     * as the password, 3 as the identity code, 4 to 6 as last, first and second name, 8 as sex, 9
     * as region, 10 as address and 11 as phone. Because the fragment instance outlives its view,
     * the filled list survives a trip through the back stack.
     */
    private var fields: MutableList<SignUpFieldsModel>? = mutableListOf()
    /**
     * Assigned only when the row list is empty at view creation; showDateTimePicker writes into
     * it, so it depends on that first assignment having run on this instance.
     */
    lateinit var calBirthDate: Calendar
    /**
     * Set from the accepted term id in onTermAcceptClick; forVerify adds it to the bundle only
     * when it is non-null.
     */
    private var agreementId: Int? = null
    /**
     * Holds the captcha text as typed in the footer, updated on every keystroke and set again from
     * the confirm dialog; forVerify sends it in the auth header.
     */
    private var sendingCaptcha = ""
    /**
     * Set only by the confirm dialog's positive button, from row 11's text including the mask's
     * brackets, spaces and dashes; onTermAcceptClick passes it unchanged to forVerify as the
     * contact value.
     */
    private var phoneNumber = ""
    /**
     * Filled by the date picker in the form yyyy-MM-dd followed by T00:00:00, and put into the
     * end-screen bundle as is.
     */
    private var birthDate = ""
    /**
     * The last loaded agreement. While it is non-null, onResume re-adds the term dialog;
     * onTermAcceptClick clears it.
     */
    private var term: AgreementModel? = null
    /**
     * Replaced by a fresh instance on each successful verification before it receives its
     * arguments.
     */
    private var fragmentRegistrationEnd: RegistrationEndFragment = RegistrationEndFragment()

    /**
     * Parallel lists: sexesNames[i] and sexesIds[i] come from the same SexModel, so a selected
     * name maps to its id through the same index.
     */
    var sexes = listOf<SexModel>()
    var sexesNames = mutableListOf<String>()
    var sexesIds = mutableListOf<Int>()
    /**
     * regionNames carries one extra leading blank entry, so regionNames[i + 1] pairs with
     * regionIds[i]; for ids [5, 9] the names read ["", A, B].
     */
    var regions = listOf<AteModel>()
    var regionNames = mutableListOf<String>()
    var regionIds = mutableListOf<Int>()

    /**
     * The raw image string from the captcha reply. It is turned into bytes by
     * JWTUtils.getImageFromCaptcha both here and when the footer row binds.
     */
    var captcha = ""
    var hash = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is the host activity at this point in the fragment lifecycle; the cast binds
        // this fragment to RegistrationActivity.
        mActivity = context as RegistrationActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout must contain the rvRegistration, avi and imgCaptcha views that the
        // methods below look up through requireView.
        return inflater.inflate(2131493240, container, false)
    }

    override fun onResume() {
        super.onResume()
        // term stays non-null until the user accepts, so every resume before that, such as
        // returning from AgreementFragment, puts the same dialog instance back unless it is still
        // attached.
        if(term != null && !termDialogFragment.isAdded) {
            val bundle = Bundle()
            bundle.putString("term", term?.content)
            if (term?.id != null) {
                bundle.putInt("termId", term?.id!!)
            }
            bundle.putString("buttonName", getString(2131887346))
            // Turning off cancel keeps back presses and outside taps from dismissing the dialog,
            // so the user must leave through its own buttons.
            termDialogFragment.isCancelable = false
            termDialogFragment.arguments = bundle
            val fm = childFragmentManager
            val ft = fm.beginTransaction()
            ft.add(termDialogFragment, "")
            ft.commit()
        }
    }

    /**
     * A replace with addToBackStack destroys this view but keeps the instance, so on return the
     * existing rows are reattached with their typed values; only the first creation loads regions
     * and sets up the birth-date calendar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (fields != null && fields!!.isNotEmpty()) {
            view.findViewById<RecyclerView>(R.id.rvRegistration).layoutManager = LinearLayoutManager(mActivity)
            view.findViewById<RecyclerView>(R.id.rvRegistration).adapter = fields?.let { RegistrationAdapter(it) }
        } else {
            getRegions()
            calBirthDate = Calendar.getInstance()
        }
        // Runs on every view creation, so each return to the form brings a new captcha image; row
        // building inside it is guarded by the list being empty.
        getCaptcha(mActivity)
    }

    /**
     * Subtracts the years and takes one off when today's day-of-year is still before the birth
     * day-of-year; a birth day 200 against today's day 150 gives the year difference minus one.
     */
    fun getAge(dobCalender: Calendar): Int {
        val today = Calendar.getInstance()
        var age = today[Calendar.YEAR] - dobCalender[Calendar.YEAR]
        if (today[Calendar.DAY_OF_YEAR] < dobCalender[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age
    }

    private fun getTerm() {
        // Shows the progress view before the call; every branch of both callbacks hides it again.
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())
        val requestModel = AgreementRequestModel()
        // Type 1 selects which agreement the server returns; the request uses the logged-in auth
        // header.
        requestModel.agreementType = 1
        RemoteDataSource.buildApi(Api::class.java).getTerm(AuthToken.getAuthHeaderLoggedIn(requireActivity(), true), requestModel)
                .enqueue(object : Callback<AgreementModel> {
                    override fun onResponse(call: Call<AgreementModel>, response: Response<AgreementModel>) {
                        // A reply can arrive after the fragment has left its activity, and
                        // requireView and getString would then throw, so nothing is touched.
                        if (!isAdded) return
                        if (response.code() == 200) {
                            try {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                                // term is stored before the content check, so a reply with empty
                                // content is kept but shows no dialog here.
                                term = response.body()
                                if (term != null && term?.content != null && term?.content!!.isNotEmpty()) {
                                    val bundle = Bundle()
                                    bundle.putString("term", term?.content)
                                    if (term?.id != null) {
                                        bundle.putInt("termId", term?.id!!)
                                    }
                                    // The term text, the optional id and a button label go to
                                    // TermDialogFragment as arguments, which must be set before
                                    // the add below.
                                    bundle.putString("buttonName", getString(2131887346))
                                    termDialogFragment.isCancelable = false
                                    termDialogFragment.arguments = bundle
                                    val fm = childFragmentManager
                                    val ft = fm.beginTransaction()
                                    ft.add(termDialogFragment, "")
                                    ft.commit()
                                }
                            } catch (ex: Exception) {
                                // Any exception while the dialog is set up still hides the
                                // progress view, and no message is shown.
                                ex.printStackTrace()
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                            }

                        } else {
                            // A non-200 reply hides the progress view and gives the user no
                            // message.
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                        }
                    }

                    override fun onFailure(call: Call<AgreementModel>, t: Throwable) {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                        }
                    }

                })
    }

    /**
     * One dialog instance is shared by getTerm and onResume; the isAdded check in onResume keeps
     * it from being added twice.
     */
    private val termDialogFragment = TermDialogFragment()

    override fun onTermAcceptClick(id: Int) {
        // Clearing term before the call stops onResume from showing the dialog again, for example
        // after the end screen is popped.
        agreementId = id
        term = null
        // Uses the phone and captcha captured when the confirm dialog was accepted, not the
        // current row texts.
        forVerify(phoneNumber, requireContext(), sendingCaptcha)
    }

    /**
     * Posts the contact value with the captcha in the header. A 200 reply carries an Int
     * verification type and moves to the end screen; a 401 recreates the activity; any other code
     * shows the server's message.
     */
    private fun forVerify(contactValue: String, context:Context, captcha: String) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).forVerify(AuthToken.getAuthHeaderWithCaptcha(context, true, captcha), contactValue)
                .enqueue(object : Callback<Int> {
                    override fun onResponse(call: Call<Int>, response: Response<Int>) {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        if (response.code() == 200) {
                            // A null body only leaves contactVerifyType out of the bundle.
                            val contactVerifyType: Int? = response.body()
                            val fragmentManager: FragmentManager = mActivity.supportFragmentManager
                            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                            val bundle = Bundle()
                            bundle.putString("birthDate", birthDate)
                            // These rows are read by fixed position, so the order in
                            // initRegistrationFields must not change without changing these
                            // indices.
                            bundle.putString("accountName", fields?.get(0)?.text.toString())
                            bundle.putString("password", fields?.get(1)?.text.toString())
                            bundle.putString("identityCode", fields?.get(3)?.text.toString())
                            // Only the three name parts are trimmed; the login, password and
                            // address go through as typed.
                            bundle.putString("lastName", fields?.get(4)?.text.toString().trim())
                            bundle.putString("firstName", fields?.get(5)?.text.toString().trim())
                            bundle.putString("secondName", fields?.get(6)?.text.toString().trim())
                            bundle.putString("captcha", captcha)

                            if (contactVerifyType != null)
                                bundle.putInt("contactVerifyType", contactVerifyType)
                            if (agreementId != null)
                                bundle.putInt("agreementId", agreementId!!)
                            // Looks up the chosen name's position in sexesNames and takes the id
                            // at the same position in sexesIds.
                            bundle.putInt("sexId", sexesIds.get(sexesNames.indexOf(fields?.get(8)?.text.toString())))
                            // The blank first region name shifts positions by one, so 1 is
                            // subtracted: names ["", A, B] with ids [5, 9] and B chosen gives
                            // indexOf 2, then regionIds[1], which is 9.
                            bundle.putInt("ateId", regionIds.get(regionNames.indexOf(fields?.get(9)?.text.toString())-1))
                            bundle.putString("address", fields?.get(10)?.text.toString())
                            // Strips the mask punctuation and keeps the leading plus, so +7 (123)
                            // 456-78-90 becomes +71234567890.
                            bundle.putString("phoneNumber", fields?.get(11)?.text.toString().replace(")", "").replace("(", "").replace(" ", "").replace("-", ""))

                            fragmentRegistrationEnd = RegistrationEndFragment()
                            fragmentRegistrationEnd.arguments = bundle
                            // Replaces this fragment in the activity's container and adds the
                            // change to the back stack, so Back returns to the form with its rows
                            // intact.
                            fragmentTransaction.replace(R.id.fragmentContainerView, fragmentRegistrationEnd, "REGISTRATON_END")
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.commit()
                        } else if (response.code() == 401) {
                            // Recreate is skipped when the activity is already finishing.
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            try {
                                // Expects a JSON error body with a message field. A missing body,
                                // bad JSON or no such key lands in the catch, which shows the
                                // exception's text or a generic error string.
                                val JWT: String? = response.errorBody()!!.string()
                                val errorRes = JSONObject(JWT!!)
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), errorRes.getString("message"), context)
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                            ?: getString(R.string.s_error_try_later), context)
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<Int>, t: Throwable) {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            // A transport failure shows its message, or an empty text when there
                            // is none.
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message
                                    ?: "", context)
                        }
                    }
                })
    }

    override fun onAcceptClick(id: Int) {
        // Builds the full name as last, first and second name joined by spaces; with an empty
        // second name the trailing space is removed by the trim below, so A and B give A B.
        val login: String? = fields?.get(4)?.text.toString() + " " + fields?.get(5)?.text.toString() + " " + (fields?.get(6)?.text ?: "")

        val bundle = Bundle()
        bundle.putString("term", term?.content)
        bundle.putString("fullName", login!!.trim())
        // Row 3's text is passed as iin alongside the term and full name for the acceptance
        // dialog.
        bundle.putString("iin", fields?.get(3)?.text)

        if (term?.id != null) {
            bundle.putInt("termId", term?.id!!)
        }
        bundle.putString("buttonName", getString(2131887346))
        // A new acceptance dialog is made for each call, unlike the shared term dialog, and cannot
        // be cancelled.
        val termAcceptDialog = TermAcceptDialogFragment()
        termAcceptDialog.isCancelable = false
        termAcceptDialog.arguments = bundle
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.add(termAcceptDialog, "")
        ft.commit()
    }

    /**
     * Asks the server whether an account name is free. A 200 reply with false marks the row at
     * position as failed with a taken-login message, which the button check then treats as a
     * failure.
     */
    private fun checkNotExist(model: NotExistModel, position: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).checkNotExist(AuthToken.getAuthHeader(mActivity, true), model)
                .enqueue(object : Callback<Boolean> {
                    override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                        // The login row's focus loss that sends this check also comes when the
                        // code screen replaces this one (kept on the back stack, without a view).
                        AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                        if (response.code() == 200) {
                            // The guard comes after hiding progress, so the view-less case
                            // described above still clears the indicator.
                            if (!isAdded) return
                            if (response.body() == false) {
                                // validated is a string flag: "false" shows errorMessage on bind,
                                // and an empty string hides it.
                                fields?.get(position)?.validated = "false"
                                fields?.get(position)?.errorMessage = getString(2131887366)
                                // Any reply other than 200 with a false body leaves the row as it
                                // was.
                                view?.findViewById<RecyclerView>(R.id.rvRegistration)?.adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onFailure(call: Call<Boolean>, t: Throwable) {
                        if (isAdded) {
                            AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                        }
                    }
                })
    }

    /**
     * Called at view creation and from the footer's reload tap. A 200 reply stores the image,
     * starts a sexes load, loads regions while none are present, builds rows on the first run, and
     * then draws the image.
     */
    private fun getCaptcha(context: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).getCaptcha(AuthToken.getAuthHeader(context, true))
                .enqueue(object : Callback<CaptchaModel> {
                    override fun onResponse(call: Call<CaptchaModel>, response: Response<CaptchaModel>) {
                        if (!isAdded) return
                        if (response.code() == 200) {
                            try {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                // A missing body or field becomes an empty string rather than
                                // null.
                                captcha = response.body()?.image.orEmpty()
                                hash = response.body()?.hash.orEmpty()

                                // Sexes are fetched again on every captcha reload, each time
                                // replacing both sex lists.
                                getSexes()
                                // Regions are requested again while none have loaded, so a
                                // captcha reload also loads them.
                                if (regionNames.isEmpty()) {
                                    getRegions()
                                }
                                // initRegistrationFields appends rows, so this guard keeps a
                                // reload from adding a second set of thirteen.
                                if (fields != null && fields!!.isEmpty()) {
                                    initRegistrationFields()
                                }

                                val imageBytes = JWTUtils.getImageFromCaptcha(captcha)
                                // A null decode result leaves the current image in place.
                                if(imageBytes!=null) {
                                    val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                                    requireView().findViewById<ImageView>(R.id.imgCaptcha)?.setImageBitmap(decodedImage)
                                }

                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            }

                        } else {
                            // A non-200 reply only hides the progress view; the old captcha stays
                            // on screen.
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        }
                    }

                    override fun onFailure(call: Call<CaptchaModel>, t: Throwable) {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message
                                    ?: "", context)
                        }
                    }

                })
    }

    fun initRegistrationFields() {
        // Appends thirteen rows and attaches a new adapter over the list. The second argument of
        // each row is the content type that getItemViewType matches, and the fourth matches the
        // login error string that the login watcher restores.
        requireView().findViewById<RecyclerView>(R.id.rvRegistration).layoutManager = LinearLayoutManager(mActivity)
        fields?.add(SignUpFieldsModel(getString(2131887186), "EditTextLogin", "", getString(2131886914), ""))
        fields?.add(SignUpFieldsModel(getString(2131887189), "EditTextPassword", "", getString(2131887080), ""))
        // The second password row; the button check compares it with row 1.
        fields?.add(SignUpFieldsModel(getString(2131887205), "EditTextPassword", "", getString(2131887206), ""))
        fields?.add(SignUpFieldsModel(getString(2131886848), "EditTextIin", "", "", ""))
        fields?.add(SignUpFieldsModel(getString(2131887193), "EditText", "", getString(2131886878), ""))
        fields?.add(SignUpFieldsModel(getString(2131887188), "EditText", "", getString(2131886813), ""))
        fields?.add(SignUpFieldsModel(getString(2131887187), "EditText", "", "", ""))
        fields?.add(SignUpFieldsModel(getString(2131887183), "EditTextDate", "", getString(2131886475), ""))
        fields?.add(SignUpFieldsModel(getString(2131887192), "SpinnerSex", "", getString(2131887291), ""))
        fields?.add(SignUpFieldsModel(getString(2131887191), "SpinnerRegions", "", getString(2131887195), ""))
        fields?.add(SignUpFieldsModel(getString(2131887181), "EditText", "", "", ""))
        fields?.add(SignUpFieldsModel(getString(2131887190), "EditTextPhone", "", getString(2131887107), ""))
        // The empty content type matches no case in getItemViewType, so this last row becomes the
        // footer; its text holds the typed captcha.
        fields?.add(SignUpFieldsModel("", "", "", getString(2131886517), ""))
        requireView().findViewById<RecyclerView>(R.id.rvRegistration).adapter = RegistrationAdapter(fields)
    }


    fun getSexes() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        // The sexes list is fetched with the plain auth header rather than the logged-in one used
        // for the terms.
        RemoteDataSource.buildApi(Api::class.java).getSexes(AuthToken.getAuthHeader(mActivity, true))
                .enqueue(object : Callback<List<SexModel>> {
                    override fun onResponse(call: Call<List<SexModel>>, response: Response<List<SexModel>>) {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        if (response.isSuccessful) {
                            sexes = response.body()!!
                            // New lists are built instead of clearing the old ones; mutableListOf
                            // gives a java.util.ArrayList, which the sex spinner's cast at bind
                            // time relies on.
                            sexesNames = mutableListOf()
                            sexesIds = mutableListOf()
                            for (sex in sexes) {
                                sexesNames.add(sex.name!!)
                                sexesIds.add(sex.id)
                            }
                            // Rebinds all rows so the sex spinner picks up the new names.
                            requireView().findViewById<RecyclerView>(R.id.rvRegistration)?.adapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onFailure(call: Call<List<SexModel>>, t: Throwable) {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        }
                    }

                })
    }

    private fun getRegions() {
        // This call shows no progress indicator; a failure is reported in a dialog. regionNames
        // stays empty until it succeeds, and region preselection then takes its fallback path.
        RemoteDataSource.buildApi(Api::class.java).getRegions(AuthToken.getAuthHeader(mActivity, true))
                .enqueue(object : Callback<List<AteModel>> {
                    override fun onResponse(call: Call<List<AteModel>>, response: Response<List<AteModel>>) {
                        if (response.isSuccessful) {
                            // On a successful reply, the list of regions replaces the previous
                            // one, and names and ids are rebuilt in step.
                            regions = response.body()!!
                            // The empty first name puts each name one place after its id.
                            regionNames = mutableListOf("")
                            regionIds = mutableListOf()
                            for (region in regions) {
                                regionNames.add(region.name!!)
                                regionIds.add(region.id)
                            }
                            // There is no isAdded check in this callback; view? lets the refresh
                            // be skipped when no view exists.
                            view?.findViewById<RecyclerView>(R.id.rvRegistration)?.adapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                        if (isAdded) {
                            // A transport failure shows its message, or a generic error when it
                            // has none.
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message
                                    ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }

                })
    }

    override fun onAgreementClick(term: String) {
        // Opens the full agreement text in AgreementFragment, replacing this screen on the back
        // stack. On return, onResume shows the term dialog again because term is still set.
        val bundle = Bundle()
        bundle.putString("content", term)
        val fragmentManager: FragmentManager = mActivity.supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        val fragment = AgreementFragment()
        fragment.arguments = bundle
        fragmentTransaction.replace(R.id.fragmentContainerView, fragment, "AGREEMENT")
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onCloseClick() {
        // Closes the whole registration activity without setting a result.
        mActivity.finish()
    }

    override fun onCloseAppClick() {
        // The cancelled result is set before finish so the activity reports it on closing.
        mActivity.setResult(Activity.RESULT_CANCELED)
        mActivity.finish()
    }

    /**
     * A bare holder; every bind looks up its views by id on itemView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // ---------------------------------- RECYCLER VIEW ADAPTER - START------------------------------------------------
    inner class RegistrationAdapter(mFields: List<SignUpFieldsModel>?) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * The same list object the fragment holds, so edits made through rows are seen by
         * forVerify and onAcceptClick. The init block unwraps it with !!, so a null argument
         * throws when the adapter is built.
         */
        val mFields: List<SignUpFieldsModel>
        /**
         * View-type keys used by getItemViewType and onCreateViewHolder; each must stay distinct
         * for the right layout to be chosen.
         */
        private var EDITTEXT_TYPE = 0
        private val EDITTEXT_IIN_TYPE = 1
        private val EDITTEXT_DATE_TYPE = 2
        private val SPINNER_SEX_TYPE = 3
        private val SPINNER_REGIONS_TYPE = 4
        private val EDITTEXT_PHONE_TYPE = 5
        private val EDITTEXT_CODE_TYPE = 6
        private val EDITTEXT_EMAIL_TYPE = 7
        private val SPINNER_LANGUAGE_TYPE = 8
        private val FOOTER_TYPE = 9
        private val EDITTEXT_LOGIN_TYPE = 10
        private val EDITTEXT_PASSWORD_TYPE = 11

        override fun getItemViewType(position: Int): Int {
            // Matches the content type exactly and case-sensitively; any string not listed,
            // including the empty one, falls through to FOOTER_TYPE.
            return if (mFields!![position].contentType.equals("EditText")) {
                EDITTEXT_TYPE
            } else if (mFields[position].contentType.equals("EditTextLogin")) {
                EDITTEXT_LOGIN_TYPE
            } else if (mFields[position].contentType.equals("EditTextPassword")) {
                EDITTEXT_PASSWORD_TYPE
            } else if (mFields[position].contentType.equals("EditTextIin")) {
                EDITTEXT_IIN_TYPE
            } else if (mFields[position].contentType.equals("EditTextDate")) {
                EDITTEXT_DATE_TYPE
            } else if (mFields[position].contentType.equals("EditTextPhone")) {
                EDITTEXT_PHONE_TYPE
            } else if (mFields[position].contentType.equals("EditTextCode")) {
                EDITTEXT_CODE_TYPE
            } else if (mFields[position].contentType.equals("EditTextEmail")) {
                EDITTEXT_EMAIL_TYPE
            } else if (mFields[position].contentType.equals("SpinnerRegions")) {
                SPINNER_REGIONS_TYPE
            } else if (mFields[position].contentType.equals("SpinnerSex")) {
                SPINNER_SEX_TYPE
            } else if (mFields[position].contentType.equals("SpinnerLanguage")) {
                SPINNER_LANGUAGE_TYPE
            } else {
                FOOTER_TYPE
            }
        }

        override fun getItemCount(): Int {
            // The row count follows the list size, so the thirteen rows from
            // initRegistrationFields give thirteen items.
            return mFields!!.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Marking the holder unrecyclable keeps it from being handed to another position while
            // the listeners added below, which capture position, stay on its views.
            holder.setIsRecyclable(false)
            if (getItemViewType(position) == EDITTEXT_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                // Shows the stored error when the row was flagged by the button check or a server
                // reply.
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }

                // With text present, focus is cleared and requested again, and the field's click
                // is fired. Returning false leaves the editor action unconsumed, so the default
                // IME handling still runs.
                holder.itemView.findViewById<EditText>(R.id.etField).setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
                    if (holder.itemView.findViewById<EditText>(R.id.etField).text.isNotEmpty()) {
                        holder.itemView.findViewById<EditText>(R.id.etField).clearFocus()
                        if (holder.itemView.findViewById<EditText>(R.id.etField).requestFocus()) {
                            holder.itemView.findViewById<EditText>(R.id.etField).callOnClick()
                        }
                    }
                    false
                })

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every keystroke is written back to the model, which is the only place
                        // the button check and forVerify read it from.
                        mFields[position].text = s.toString()
                        // The first non-empty change after an error clears the flag and hides the
                        // message; emptying the field does not bring the message back.
                        if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {

                    }

                })
            } else if (getItemViewType(position) == EDITTEXT_LOGIN_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        mFields[position].text = s.toString()
                        if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            // Restores the row's original error string, which checkNotExist may
                            // have replaced with the taken-login message.
                            mFields[position].errorMessage = getString(2131886914)
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }

                })

                // checks on focus loss whether the entered login is still free
                holder.itemView.findViewById<EditText>(R.id.etField).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        // An empty login is not sent; the empty case is caught by the button
                        // check.
                        if (holder.itemView.findViewById<EditText>(R.id.etField).text.isNotEmpty()) {
                            val model = NotExistModel()
                            model.accountName = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
                            // The captured position is where a taken-login result will be marked.
                            checkNotExist(model, position)
                        }
                    }
                }
            } else if (getItemViewType(position) == EDITTEXT_PASSWORD_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }

                // a tap on the right drawable toggles password visibility
                holder.itemView.findViewById<EditText>(R.id.etField).setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Counts a tap as hitting the right drawable when rawX reaches the field's
                        // right edge minus the drawable width minus 50 px of slack; with right
                        // 1000 and width 60, taps from 890 onward toggle. The layout must set a
                        // right drawable, since compoundDrawables[2] is that slot.
                        if (event.rawX >= holder.itemView.findViewById<EditText>(R.id.etField).right - holder.itemView.findViewById<EditText>(R.id.etField).compoundDrawables[2].bounds.width() - 50) {
                            // A null transformation means the text is showing, so it gets masked
                            // and the icon switches; otherwise the mask is removed and the other
                            // icon is set.
                            if (holder.itemView.findViewById<EditText>(R.id.etField).transformationMethod == null) {
                                holder.itemView.findViewById<EditText>(R.id.etField).transformationMethod = PasswordTransformationMethod()
                                holder.itemView.findViewById<EditText>(R.id.etField).setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231222, 0)
                            } else {
                                holder.itemView.findViewById<EditText>(R.id.etField).transformationMethod = null
                                holder.itemView.findViewById<EditText>(R.id.etField).setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231220, 0)
                            }
                            // Consuming the touch keeps the toggle tap from also moving the
                            // cursor.
                            return@setOnTouchListener true
                        }
                    }
                    return@setOnTouchListener false
                }

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        mFields[position].text = s.toString()
                        if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {
                        // Runs after onTextChanged and decides the final state on each change: a
                        // text that fails isValidPassword shows the error again, even just after
                        // onTextChanged hid it.
                        if (isValidPassword(holder.itemView.findViewById<EditText>(R.id.etField).text.toString())) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        } else {
                            mFields[position].validated = "false"
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                        }
                    }

                })
            } else if (getItemViewType(position) == EDITTEXT_IIN_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    // The identity-code row always shows its own fixed string resource rather than
                    // the model's errorMessage.
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = getString(2131886849)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        mFields[position].text = s.toString()
                        if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }

                })
            } else if (getItemViewType(position) == EDITTEXT_CODE_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        mFields[position].text = s.toString()
                        if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {

                    }

                })
            } else if (getItemViewType(position) == EDITTEXT_EMAIL_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                // Sets the input type each time the row binds.
                holder.itemView.findViewById<EditText>(R.id.etField).inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        mFields[position].text = s.toString()
                        // Unlike the other rows, the error is cleared only once the whole text
                        // matches the email pattern.
                        if (isValidEmail(s.toString()) && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }

                })

            } else if (getItemViewType(position) == EDITTEXT_DATE_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                // With no key listener the field cannot be typed into; its text comes only from
                // showDateTimePicker.
                holder.itemView.findViewById<EditText>(R.id.etField).keyListener = null
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
                // setSafeOnClickListener is resolved through the AlertDialog object that with
                // brings into scope.
                with(AlertDialog) {
                    holder.itemView.findViewById<EditText>(R.id.etField).setSafeOnClickListener {
                        showDateTimePicker(position)
                    }
                }
                // Gaining focus also opens the picker, so moving into the row opens it without a
                // tap.
                holder.itemView.findViewById<EditText>(R.id.etField).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        showDateTimePicker(position)
                    }
                }

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        mFields[position].text = s.toString()
                        if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }

                })
            } else if (getItemViewType(position) == EDITTEXT_PHONE_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                // The mask watcher is added after setText, so the text restored on bind does not
                // pass through it.
                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(MaskWatcher("+7 (###) ###-##-##"))
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
                // pre-fills the country prefix when the field gets focus while still empty
                holder.itemView.findViewById<EditText>(R.id.etField).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // The field is given +7 and a space when it gains focus holding nothing, a
                        // bare plus or +7, and the cursor is placed at index 3, after the space.
                        val phone: String = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
                        if (phone == "" || phone == "+" || phone == "+7" || phone == "+7") {
                            holder.itemView.findViewById<EditText>(R.id.etField).setText("+7 ")
                            holder.itemView.findViewById<EditText>(R.id.etField).setSelection(3)
                        }
                    }
                }
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        mFields[position].text = s.toString()
                        if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {

                    }

                })
            } else if (getItemViewType(position) == SPINNER_SEX_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                // The cast holds because sexesNames always comes from mutableListOf, which is an
                // ArrayList on the JVM.
                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(sexesNames as java.util.ArrayList<String>)
                // Preselects by matching the stored name; before sexes load, or with no choice
                // made, indexOf gives -1.
                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).selectedIndex = sexesNames.indexOf((mFields[position].text.toString()))
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _: MaterialSpinner?, _: Int, _: Long, item: Any? ->
                    mFields[position].text = item.toString()
                    if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                        mFields[position].validated = ""
                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                    }
                }
            } else if (getItemViewType(position) == SPINNER_REGIONS_TYPE) {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(regionNames)

                // Reads the region stored under regionID to preselect a region when the row is
                // still empty.
                val tinyDB = TinyDB(mActivity)
                // regionNames is offset by one against regionIds; an empty field takes the stored region
                val selectedIndex = try {
                    if(mFields[position].text.toString().isEmpty()) {
                        val regionId = tinyDB.getInt("regionID")
                        // With ids [5, 9] and a stored 9 the index is 2, and regionNames[2]
                        // becomes the row text. An id that is not found gives 0, the blank entry,
                        // so the row stays empty. Before regions load, regionNames[0] throws and
                        // the catch below takes over.
                        val index = regionIds.indexOf(tinyDB.getInt("regionID")) + 1
                        mFields[position].text = regionNames[index]
                        index
                    } else {
                        regionNames.indexOf(mFields[position].text.toString())
                    }
                } catch (e: Exception) {
                    // Fallback path: matches the current text against the names; with an empty
                    // list this gives -1.
                    regionNames.indexOf(mFields[position].text.toString())
                }

                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).selectedIndex = selectedIndex
                if (mFields[position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _: MaterialSpinner?, _: Int, _: Long, item: Any? ->
                    mFields[position].text = item.toString()
                    if (mFields[position].text.isNotEmpty() && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                        mFields[position].validated = ""
                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                    }
                }
            } else { // footer with captcha and request button
                // The footer redraws the captcha from the stored string every time it binds, so a
                // rebind after a reload shows the new image.
                val imageBytes = JWTUtils.getImageFromCaptcha(captcha)
                if(imageBytes!=null) {
                    val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    holder.itemView.findViewById<ImageView>(R.id.imgCaptcha).setImageBitmap(decodedImage)
                }

                if (mFields!![position].validated == "false") {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
                // Restores the typed captcha text kept in the footer's model.
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                // a tap on the right drawable reloads the captcha
                holder.itemView.findViewById<EditText>(R.id.etField).setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Same right-drawable test as the password toggle but without the 50 px
                        // slack; the footer layout must supply that drawable.
                        if (event.rawX >= holder.itemView.findViewById<EditText>(R.id.etField).right - holder.itemView.findViewById<EditText>(R.id.etField).compoundDrawables[2].bounds.width()) {
                            // Only the image is replaced; the typed text stays in the field and in
                            // sendingCaptcha.
                            getCaptcha(mActivity)
                            return@setOnTouchListener true
                        }
                    }
                    return@setOnTouchListener false
                }
                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Any edit hides the footer's error, whatever the text is.
                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        mFields?.get(position)?.text = s.toString()
                        // Mirrors the typed text into the fragment field that the confirm dialog
                        // and forVerify use.
                        sendingCaptcha = s.toString()
                    }

                    override fun afterTextChanged(p0: Editable?) {

                    }

                })

                with(AlertDialog) {
                    holder.itemView.findViewById<Button>(R.id.btnRequestCode).setSafeOnClickListener {
                        var anyFieldNotSet = false
                        var index = 0
                        // Every row must be non-empty, the footer's captcha text included; the
                        // passwords must follow the rule and match, and the login must be free.
                        // Only the first failing row is marked, and index stops at it.
                        for (field in mFields) {
                            // A row fails when it is empty, when it is a password row that breaks
                            // isValidPassword, when it is row 2 and differs from row 1, or when it
                            // is the login row flagged as taken. With Abcdef1! and Abcdef2!, both
                            // pass the rule and row 2 fails on the mismatch.
                            if (field.text.isEmpty() || (field.contentType == "EditTextPassword" && !isValidPassword(field.text)) || (index == 2 && field.text != mFields[1].text) || (field.contentType == "EditTextLogin" && field.validated == "false")) {
                                anyFieldNotSet = true
                                field.validated = "false"
                                // Redraws the rows so the newly flagged row shows its message.
                                this@RegistrationAdapter.notifyDataSetChanged()
                                break
                            }
                            index++
                        }

                        if (anyFieldNotSet) {
                            // The 100 ms delay lets the rebind from notifyDataSetChanged finish
                            // before the failing row's holder is looked up.
                            Handler(Looper.getMainLooper()).postDelayed({
                                // findViewHolderForAdapterPosition gives null for a row that is
                                // not laid out, and then nothing is scrolled or focused.
                                val rowView = requireView().findViewById<RecyclerView>(R.id.rvRegistration)?.findViewHolderForAdapterPosition(index)?.itemView
                                val rect = Rect()
                                rowView?.getHitRect(rect)
                                // Focus and the keyboard are requested once the row has been
                                // brought on screen.
                                rowView?.requestRectangleOnScreen(rect, false)
                                if (rowView != null) {
                                    // Spinner rows may have no etField, in which case requestFocus
                                    // is skipped through the safe call.
                                    val keyboardView = rowView.findViewById<EditText>(R.id.etField)
                                    keyboardView?.requestFocus()
                                    val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.showSoftInput(keyboardView, InputMethodManager.SHOW_IMPLICIT)
                                }
                            }, 100)
                        } else {
                            // Row 11 still holds the masked phone text; it is shown as the dialog
                            // message and handed on as the phone number.
                            val phone = mFields[11].text.toString()
                            createTwoButtonAlertDialog(getString(R.string.Attention), phone, requireContext(), phone, sendingCaptcha)
                        }
                    }
                }
            }
        }

        /**
         * The plain and email rows share one layout, and the three spinner types share another;
         * any other view type gets the footer layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = when (viewType) {
                EDITTEXT_TYPE -> inflater.inflate(2131493404, parent, false)
                EDITTEXT_LOGIN_TYPE -> inflater.inflate(2131493405, parent, false)
                EDITTEXT_PASSWORD_TYPE -> inflater.inflate(2131493406, parent, false)
                EDITTEXT_IIN_TYPE -> inflater.inflate(2131493403, parent, false)
                EDITTEXT_DATE_TYPE -> inflater.inflate(2131493402, parent, false)
                EDITTEXT_PHONE_TYPE -> inflater.inflate(2131493407, parent, false)
                EDITTEXT_CODE_TYPE -> inflater.inflate(2131493401, parent, false)
                EDITTEXT_EMAIL_TYPE -> inflater.inflate(2131493404, parent, false)
                SPINNER_SEX_TYPE -> inflater.inflate(2131493409, parent, false)
                SPINNER_REGIONS_TYPE -> inflater.inflate(2131493409, parent, false)
                SPINNER_LANGUAGE_TYPE -> inflater.inflate(2131493409, parent, false)
                else -> inflater.inflate(2131493400, parent, false)
            }
            return ViewHolder(view)
        }

        init {
            // Unwraps the constructor argument; a null list throws here rather than later in
            // getItemCount.
            this.mFields = mFields!!
        }

    }

    // ---------------------------------- RECYCLER VIEW ADAPTER - END------------------------------------------------

    fun showDateTimePicker(i: Int) {
        // Opens a date picker starting at today. On selection it writes the display date into row
        // i, clears that row's flag, stores birthDate and calBirthDate, and rebinds the list.
        val currentDate = Calendar.getInstance()
        val date = Calendar.getInstance()
        // The listener's month is zero-based, so day 5 of month index 2 formats as 05.03.Y for
        // display and Y-03-05T00:00:00 for birthDate.
        DatePickerDialog(mActivity, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            date[year, month] = dayOfMonth
            val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // fields and the adapter's list are the same object, so this write is what the date
            // row shows on rebind.
            fields!![i].text = sdf.format(date.time)
            fields!![i].validated = ""
            birthDate = sdf2.format(date.time) + "T00:00:00"
            calBirthDate.time = date.time
            requireView().findViewById<RecyclerView>(R.id.rvRegistration)?.adapter?.notifyDataSetChanged()
        }, currentDate[Calendar.YEAR], currentDate[Calendar.MONTH], currentDate[Calendar.DAY_OF_MONTH]).apply {
            // the latest selectable birth date lies 16 years back
            datePicker.maxDate = Calendar.getInstance().apply { set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 16) }.timeInMillis
            show()
            datePicker.touchables[0].performClick()
            show()
        }
    }

    // validating email id
    fun isValidEmail(email: String): Boolean {
        // An empty string fails at once; anything else must match Android's Patterns.EMAIL_ADDRESS
        // in full.
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    // validating password
    fun isValidPassword(pass: String): Boolean {
        // At least eight characters, drawn only from digits, ASCII letters and !@#$%^&*, with at
        // least one digit, one lowercase, one uppercase and one of those symbols. Abcdef1! passes,
        // abcdef1! fails for want of an uppercase, and Abcdef1!? fails on the question mark.
        val passPattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*])[0-9a-zA-Z!@#$%^&*]{8,}$"
        val pattern = Pattern.compile(passPattern)
        val matcher = pattern.matcher(pass)
        // matches requires the whole string to fit the pattern, and the pattern is compiled again
        // on each call.
        return matcher.matches()
    }

    /**
     * The confirm step before the terms: the phone is shown as the message, and the phone and
     * captcha given here are kept only if the user agrees.
     */
    fun createTwoButtonAlertDialog(title: String, content: String, context: Context, phoneNumber: String, captcha: String) {
        // The keyboard is hidden first so it does not cover the dialog.
        requireActivity().hideKeyboard()

        val builder = androidx.appcompat.app.AlertDialog.Builder(context)

        // The dialog cannot be cancelled, so the user must press one of its two buttons.
        builder.setCancelable(false)
        builder.setTitle(title)
        builder.setMessage(content)

        // The positive button stores the captcha and phone in the fragment fields and starts
        // getTerm; the term dialog and forVerify then use those stored values.
        builder.setPositiveButton(getString(2131887414)) { _, _ ->
            sendingCaptcha = captcha
            this@RegistrationFragment.phoneNumber = phoneNumber
            getTerm()
        }

        // The negative button only closes the dialog, and the form keeps its values.
        builder.setNegativeButton(getString(2131886962)) { _, _ ->
            // Do nothing
        }

        builder.show()
    }

}
