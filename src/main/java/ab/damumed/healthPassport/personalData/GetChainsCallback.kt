/*
 * Turns the server's list of personal data chains into the grouped list that PersonalDataFragment
 * shows. On HTTP 200 it reads the "data" array and sorts each entry by its chainType into a list
 * for that kind. It then builds PersonalDataGroupsModel groups in a fixed order and gives them to
 * a PersonalDataAdapter on the fragment's ExpandableListView. It reads state held by the fragment
 * (selection, dispensaries, feedBacks and the activity's confirmed flag) and writes back
 * selectionPosition and dispensaryPosition. A 401 recreates the activity. Other HTTP errors and
 * failed calls hide the progress indicator and show an alert, and a timeout offers to retry the
 * same call.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.R
import ab.damumed.model.healthPassport.DocumentChainModel
import ab.damumed.model.healthPassport.EducationChainModel
import ab.damumed.model.healthPassport.MarkerChainModel
import ab.damumed.model.healthPassport.PatientChainModel
import ab.damumed.model.healthPassport.PersonalDataGroupsModel
import ab.damumed.model.healthPassport.RelativesChainModel
import ab.damumed.model.healthPassport.SocStatusChainModel
import ab.damumed.model.healthPassport.WorkPlaceChainModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback tied to one fragment. groupToExpand is the index in the built group list that
 * is expanded once the adapter is set. A value of 0 is the only case in which the feedback footer
 * can be added.
 */
class GetChainsCallback(
    private val fragment: PersonalDataFragment,
    private val groupToExpand: Int
) : Callback<ResponseBody> {

    /**
     * A failure is ignored once the fragment is detached, since requireContext would throw. The
     * view may already be destroyed while the fragment is on the back stack.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            // The indicator is looked up with view?, so a null view is passed on rather than
            // throwing.
            AlertDialog.showProgress(fragment.view?.findViewById(R.id.avi), false, fragment.mActivity)
            // Connectivity decides the message. When offline, the cause is ignored and the generic
            // network error is shown instead.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // The retry action gets the original call and this same callback, so a retried
                    // request rebuilds the list with the same groupToExpand.
                    fragment.mActivity.showSignInErrorDialog(ChainsRetryAction(call, this))
                } else {
                    // For failures other than a timeout, the exception message is shown, or a
                    // generic message when the exception has none.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only 200 counts as success. Other 2xx codes fall through to the error branch and are
        // parsed as an error body.
        if (response.code() == 200) {
            try {
                // Returns before any view work when the fragment is detached, because requireView
                // and getString would throw.
                if (!fragment.isAdded) return
                AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                // The body can be read only once. The whole string is taken here and then parsed
                // as a JSON object with a "data" array.
                val responseStr = response.body()?.string()
                val responseJson = JSONObject(responseStr)
                val jsonArray = responseJson.getJSONArray("data")
                val json = Gson()
                // One holder per group, filled as the chains are read. Groups whose holders stay
                // empty are left out of groupList further down.
                val patientItem = PersonalDataGroupsModel()
                val markerItem = PersonalDataGroupsModel()
                val workItem = PersonalDataGroupsModel()
                val educationItem = PersonalDataGroupsModel()
                val bloodGroupItem = PersonalDataGroupsModel()
                val relativeItem = PersonalDataGroupsModel()
                val docItem = PersonalDataGroupsModel()
                val socStatusItem = PersonalDataGroupsModel()
                val selectionItem = PersonalDataGroupsModel()
                val dispensaryItem = PersonalDataGroupsModel()
                val vaccinationsItem = PersonalDataGroupsModel()
                val bloodTypeItem = PersonalDataGroupsModel()
                val groupList = ArrayList<PersonalDataGroupsModel>()
                val markerList = ArrayList<MarkerChainModel>()
                val workList = ArrayList<WorkPlaceChainModel>()
                val educationList = ArrayList<EducationChainModel>()
                val relativeList = ArrayList<RelativesChainModel>()
                val docList = ArrayList<DocumentChainModel>()
                val socStatusList = ArrayList<SocStatusChainModel>()
                // Each array element is turned back into a string and parsed again, so that it can
                // be both checked as JSON and mapped by Gson.
                for (i in 0 until jsonArray.length()) {
                    // The try sits inside the loop, so a bad entry is logged and skipped while the
                    // other entries are still read.
                    try {
                        val objectData = jsonArray.get(i).toString()
                        val chainJson = JSONObject(objectData)
                        // Entries without chainType are ignored. A chainType that matches no
                        // branch below is dropped silently.
                        if (chainJson.has("chainType")) {
                            when (chainJson.getInt("chainType")) {
                                // Only the patient chain fills more than one group: the name
                                // header with personal fields, the blood group, and the status
                                // flags.
                                1 -> {
                                    val patientModel = json.fromJson(chainJson.toString(), PatientChainModel::class.java)
                                    // If several entries have chainType 1, the last one wins,
                                    // because childObjects is replaced each time.
                                    patientItem.groupName = patientModel.fullName
                                    patientItem.chainType = patientModel.chainType
                                    patientItem.childObjects = ArrayList()
                                    patientItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.iin), patientModel.iin))
                                    patientItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.birthday), patientModel.patientBirthDate))
                                    patientItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.gender), patientModel.sex))
                                    patientItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.nationality), patientModel.nationality))
                                    patientItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.povCitizenship), patientModel.citizenship))
                                    patientItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.registration), patientModel.address))
                                    patientItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.martialStatus), patientModel.maritalStatus))
                                    val bloodGroup = patientModel.bloodGroup
                                    val bloodFactor = patientModel.bloodFactor
                                    // Blood data is shown only when both group and factor are
                                    // non-empty. With only one of them, bloodGroupItem stays
                                    // without children and is not added.
                                    if (!bloodGroup.isNullOrEmpty() && !bloodFactor.isNullOrEmpty()) {
                                        bloodGroupItem.groupName = fragment.getString(R.string.bloodType)
                                        bloodGroupItem.chainType = patientModel.chainType
                                        bloodGroupItem.childObjects = ArrayList()
                                        bloodGroupItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.bloodGroup), patientModel.bloodGroup))
                                        bloodGroupItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.bloodFactor), patientModel.bloodFactor))
                                    }
                                    // The flags go into a group with the social status title and
                                    // chainType 18. It can then be merged into, or stand in for,
                                    // the group built from chainType 18 entries.
                                    bloodTypeItem.groupName = fragment.getString(R.string.socialStatus)
                                    bloodTypeItem.chainType = 18
                                    bloodTypeItem.childObjects = ArrayList()
                                    // Each true flag adds one row with an empty label. If no flag
                                    // is set, the list stays empty and the group is not shown.
                                    if(patientModel.isBedPatient) {
                                        bloodTypeItem.childObjects?.add(fragment.createPersonalDataItem("", fragment.getString(R.string.bedPatient)))
                                    }
                                    if(patientModel.isVillager) {
                                        bloodTypeItem.childObjects?.add(fragment.createPersonalDataItem("", fragment.getString(R.string.spouseVillager)))
                                    }
                                    if(patientModel.isTempOut) {
                                        bloodTypeItem.childObjects?.add(fragment.createPersonalDataItem("", fragment.getString(R.string.tempOut)))
                                    }
                                    if(patientModel.isSociallyUnprotected) {
                                        bloodTypeItem.childObjects?.add(fragment.createPersonalDataItem("", fragment.getString(R.string.sociallyUnprotected)))
                                    }
                                    if (patientModel.isHomeless) {
                                        bloodTypeItem.childObjects?.add(fragment.createPersonalDataItem("", fragment.getString(R.string.toramelec)))
                                    }
                                }
                                5 -> {
                                    var markerModel = json.fromJson(chainJson.toString(), MarkerChainModel::class.java)
                                    // Only markers with a null or empty removeDate are kept.
                                    // Markers that have a removal date are left out of the list.
                                    if (markerModel.removeDate.isNullOrEmpty()) {
                                        markerList.add(markerModel)
                                    }
                                }
                                19 -> workList.add(
                                    json.fromJson(
                                        chainJson.toString(),
                                        WorkPlaceChainModel::class.java
                                    )
                                )
                                17 -> educationList.add(
                                    json.fromJson(
                                        chainJson.toString(),
                                        EducationChainModel::class.java
                                    )
                                )
                                20 -> relativeList.add(
                                    json.fromJson(
                                        chainJson.toString(),
                                        RelativesChainModel::class.java
                                    )
                                )
                                22 -> docList.add(
                                    json.fromJson(
                                        chainJson.toString(),
                                        DocumentChainModel::class.java
                                    )
                                )
                                // Social status entries are kept in server order. Each one later
                                // becomes a row with an empty label.
                                18 -> socStatusList.add(json.fromJson(chainJson.toString(), SocStatusChainModel::class.java))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The patient group always goes first, at index 0. If no chainType 1 entry
                // arrived, it is added as the constructor left it.
                groupList.add(patientItem)
                if (markerList.size > 0) {
                    markerItem.groupName = fragment.getString(R.string.markerGroupTitle)
                    markerItem.chainType = 5
                    markerItem.childObjects = ArrayList()
                    for (markerModel in markerList) {
                        // Each marker row uses markerId as its label and markerFullName as its
                        // value.
                        markerItem.childObjects?.add(fragment.createPersonalDataItem(markerModel.markerId, markerModel.markerFullName))
                    }
                    groupList.add(markerItem)
                }

                // The selection group comes from fragment.selection, which was loaded earlier, not
                // from this response.
                if(fragment.selection != null) {
                    selectionItem.groupName = fragment.getString(R.string.selection)
                    selectionItem.chainType = 35
                    selectionItem.childObjects = ArrayList()
                    selectionItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.dateRegistrationLower), fragment.selection?.formattedDate))
                    selectionItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.selectionOrganization), fragment.selection?.organization?.name))
                    selectionItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.area), fragment.selection?.area?.name))
                    // A null area or null careAtHome counts as the normal type, because only an
                    // exact true selects the home doctor label.
                    val isHomedoctor = fragment.selection?.area?.careAtHome == true
                    selectionItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.type), if(isHomedoctor) fragment.getString(R.string.homeDoctor) else fragment.getString(R.string.normal)))
                    selectionItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.address), fragment.selection?.organization?.address))
                    selectionItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.contacts), fragment.selection?.organization?.contacts))

                    groupList.add(selectionItem)
                    // The index is stored for use elsewhere. For example, with patient and markers
                    // present, the selection lands at index 2 and selectionPosition becomes 2.
                    fragment.selectionPosition = groupList.size - 1
                }

                dispensaryItem.groupName = fragment.getString(R.string.dispansery)
                dispensaryItem.chainType = 47
                dispensaryItem.childObjects = ArrayList()
                // Needs fragment.dispensaries to be set before this response arrives. If it is
                // null, the !! throws, the outer catch takes it, and no adapter is set.
                for (dispensary in fragment.dispensaries!!) {
                    dispensaryItem.childObjects?.add(fragment.createPersonalDataItem(dispensary.code, dispensary.name))
                }
                // An empty dispensary list still gives the group one child row with an empty code
                // and name.
                if (dispensaryItem.childObjects!!.isEmpty()) {
                    dispensaryItem.childObjects?.add(fragment.createPersonalDataItem("", ""))
                }
                groupList.add(dispensaryItem)
                // The dispensary group is always added, so this index is always set. With no
                // markers and no selection it is 1.
                fragment.dispensaryPosition = groupList.size - 1
                if (bloodGroupItem.childObjects != null && bloodGroupItem.childObjects?.size!! > 0) {
                    groupList.add(bloodGroupItem)
                }
                // Patient flags collected in bloodTypeItem join this group, or are shown as their
                // own social status group when no chainType 18 entry exists.
                if (socStatusList.size > 0) {
                    socStatusItem.groupName = fragment.getString(R.string.socialStatus)
                    socStatusItem.chainType = 18
                    socStatusItem.childObjects = ArrayList()
                    for (chainModel in socStatusList) {
                        socStatusItem.childObjects?.add(
                            fragment.createPersonalDataItem(
                            "", chainModel.status
                        )
                        )
                    }
                    // Statuses taken from the patient chain are appended to the social status group
                    if (bloodTypeItem.childObjects != null && bloodTypeItem.childObjects?.size!! > 0) {
                        // Rows from the chainType 18 entries come first, followed by the patient
                        // flag rows.
                        socStatusItem.childObjects?.addAll(bloodTypeItem.childObjects!!)
                    } else if(socStatusItem.childObjects?.size!! == 0) {
                        socStatusItem.childObjects?.add(fragment.createPersonalDataItem("", fragment.getString(R.string.messageNoFamilyDoctor)))
                    }
                    groupList.add(socStatusItem)
                } else if (bloodTypeItem.childObjects != null && bloodTypeItem.childObjects?.size!! > 0) {
                    groupList.add(bloodTypeItem)
                }
                if (workList.size > 0) {
                    // Only the first work place after sorting with
                    // WorkPlaceChainDescendingComparator is shown. The other entries are
                    // discarded.
                    workList.sortWith(WorkPlaceChainDescendingComparator())
                    workItem.groupName = fragment.getString(R.string.workplace)
                    workItem.chainType = 19
                    workItem.childObjects = ArrayList()
                    // The profession row shows the workPlace field of that first entry.
                    workItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.profession), workList[0].workPlace))
                    workItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.position), workList[0].position))
                    groupList.add(workItem)
                }
                if (educationList.size > 0) {
                    // Likewise, only the first education entry after sorting with
                    // EducationChainDescendingComparator is shown, as three rows.
                    educationList.sortWith(EducationChainDescendingComparator())
                    educationItem.groupName = fragment.getString(R.string.education)
                    educationItem.chainType = 17
                    educationItem.childObjects = ArrayList()
                    educationItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.institution), educationList[0].institutionName))
                    educationItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.period), educationList[0].period))
                    educationItem.childObjects?.add(fragment.createPersonalDataItem(fragment.getString(R.string.course), educationList[0].className))
                    groupList.add(educationItem)
                }
                if (docList.size > 0) {
                    docItem.groupName = fragment.getString(R.string.document)
                    docItem.chainType = 22
                    docItem.childObjects = ArrayList()
                    // Every document is listed, in server order, with its type as the label and
                    // detailInformation as the value.
                    for (chainModel in docList) {
                        docItem.childObjects?.add(fragment.createPersonalDataItem(chainModel.type, chainModel.detailInformation))
                    }
                    groupList.add(docItem)
                }
                if (relativeList.size > 0) {
                    relativeItem.groupName = fragment.getString(R.string.treningliPeople)
                    relativeItem.chainType = 20
                    relativeItem.childObjects = ArrayList()
                    // Every relative becomes one row, with the degree as the label and the full
                    // name as the value.
                    for (chainModel in relativeList) {
                        relativeItem.childObjects?.add(fragment.createPersonalDataItem(chainModel.degree, chainModel.fullName))
                    }
                    groupList.add(relativeItem)
                }
                val inflater = fragment.mActivity.layoutInflater
                // The footer is inflated with no parent. It is attached only through addFooterView
                // below, yet its buttons are wired either way.
                val error = inflater.inflate(R.layout.error_divide_exp_layout, null, false)
                val listViewPersonalData = fragment.mView.findViewById<View>(R.id.personDataExpListView) as ExpandableListView
                val adapter = PersonalDataAdapter(fragment.mActivity, groupList, fragment)
                // The footer is added only when the first group is the one being expanded and the
                // activity is confirmed.
                if (groupToExpand == 0) {
                    if (fragment.mActivity.confirmed) {
                        // The footer has to be added before setAdapter, which is why this check
                        // comes before the adapter is attached.
                        listViewPersonalData.addFooterView(error)
                    }
                }
                listViewPersonalData.setAdapter(adapter)
                listViewPersonalData.setChildDivider(null)
                // groupToExpand must be a valid index into groupList, which always holds at least
                // the patient and dispensary groups.
                listViewPersonalData.expandGroup(groupToExpand)
                // A null feedBacks or null data counts as zero. The errors row and its divider are
                // shown only when at least one feedback exists.
                if ((fragment.feedBacks?.data?.size ?: 0) > 0) {
                    error.findViewById<View>(R.id.viewListErrors).visibility = View.VISIBLE
                    error.findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                } else {
                    error.findViewById<View>(R.id.viewListErrors).visibility = View.GONE
                    error.findViewById<View>(R.id.viewDivider).visibility = View.GONE
                }
                // The scroll listener gets the fragment, so it can react to the list position
                // using the fragment's views.
                listViewPersonalData.setOnScrollListener(ChainsListScrollListener(fragment))
                val liftUp = fragment.requireView().findViewById<FloatingActionButton>(R.id.btnListUp)
                // The button for going back to the top is wired to this list, which is replaced
                // each time a response is handled.
                AlertDialog.setSafeOnClickListener(liftUp, ScrollToTopClick(listViewPersonalData))
                val btnShowDivideActivity = error.findViewById<RelativeLayout>(R.id.viewError)
                AlertDialog.setSafeOnClickListener(btnShowDivideActivity, AddFeedbackClick(fragment))
                val btnShowListErrors = error.findViewById<RelativeLayout>(R.id.viewListErrors)
                // Both footer rows are clickable: one opens the feedback entry flow and the other
                // the patient's feedback list.
                AlertDialog.setSafeOnClickListener(btnShowListErrors, PatientFeedbackClick(fragment))
            } catch (e: Exception) {
                // Any exception while building the groups is only logged. The list then keeps
                // whatever state it had before.
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // On 401 the activity is recreated, unless it is already finishing, in which case
            // recreate would be pointless.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is expected to be JSON with a "message" string. A missing body or
                // a missing key throws and goes to the catch below.
                val messageResponse = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    // The message comes from the server as is.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), messageResponse.getString("message"), fragment.mActivity)
                }
            } catch (ex: Exception) {
                // This path also hides the progress indicator, like the parsed-message branch
                // above.
                if (fragment.isAdded) {
                    // Uses view? because this path may run after the view is gone.
                    AlertDialog.showProgress(fragment.view?.findViewById(R.id.avi), false, fragment.mActivity)
                    // Shows the parse exception's own message, or the generic error text when it
                    // has none.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                        ex.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity)
                }
            }
        }
    }
}
