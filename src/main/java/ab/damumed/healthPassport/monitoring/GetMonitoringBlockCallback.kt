/*
 * Loads one monitoring template block and shows its questions in the fragment's expandable list.
 * On a 200 reply with a body, the fragment's templateBlock is replaced. Questions with answer type
 * 8 are moved into fragment.calculatedQuestions with answer "0". A QuestionsAdapter is then built
 * from the remaining questions and attached. A footer is added once, the begin button is hidden,
 * and every group is expanded and kept open. Other reply codes and transport failures are handled
 * as in the delete callback: recreate on 401, server or generic message dialogs otherwise, and a
 * sign-in dialog followed by a cloned retry on timeout.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetMonitoringBlockCallback(
    private val fragment: MonitoringTemplateBlockFragment
) : Callback<MonitoringBlocksListItemModel> {

    override fun onResponse(
        call: Call<MonitoringBlocksListItemModel>,
        response: Response<MonitoringBlocksListItemModel>
    ) {
        when (response.code()) {
            200 -> {
                try {
                    // Guard against a detached fragment, because every later step goes through
                    // requireView.
                    if (!fragment.isAdded) return
                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    // With a null body, only the progress indicator is hidden. The previous
                    // templateBlock and list stay as they were.
                    if (response.body() != null) {
                        // The new block replaces the fragment's shared templateBlock, which the
                        // adapter and the expand loop below read.
                        fragment.templateBlock =
                            response.body()!!
                        // Questions with answer type 8 are moved out of the displayed list
                        var i = 0
                        var length =
                            fragment.templateBlock.questions.size
                        while (i < length) {
                            if (fragment.templateBlock.questions[i].answerType == 8) {
                                // Each moved question gets the answer "0" before it is added to
                                // calculatedQuestions, so it carries a value even though it is
                                // never shown for input.
                                fragment.templateBlock.questions[i].answerValue =
                                    "0"
                                fragment.calculatedQuestions.add(
                                    fragment.templateBlock.questions[i]
                                )
                                // Removal shifts the next question into index i, so i stays and
                                // only the bound shrinks. For example, with 5 questions length
                                // starts at 5. A removal at i=1 drops it to 4, and the former
                                // index 2 is checked next at index 1.
                                fragment.templateBlock.questions.removeAt(i)
                                length--
                            } else {
                                // The index moves forward only when the question at i is kept.
                                i++
                            }
                        }
                        // The adapter is built after filtering, so it sees only the questions left
                        // in templateBlock.
                        fragment.expandableListAdapter =
                            fragment.QuestionsAdapter(
                                fragment.mActivity,
                                fragment.templateBlock
                            )
                        // This callback runs on every reload, including the one after a delete.
                        // Checking footerViewsCount adds the footer only on the first load.
                        if (fragment.requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView).footerViewsCount == 0) {
                            // The footer is inflated with no parent because addFooterView attaches
                            // it to the list.
                            val footer =
                                fragment.activity!!.layoutInflater.inflate(
                                    R.layout.monitoring_expanable_list_view_footer,
                                    null
                                )
                            fragment.requireView().findViewById<ExpandableListView>(R.id.monitoringExpListView)
                                .addFooterView(footer)
                        }
                        // Once a block is loaded, the begin button is hidden.
                        fragment.requireView()
                            .findViewById<Button>(R.id.btnBegin).visibility =
                            View.GONE
                        fragment.requireView()
                            .findViewById<ExpandableListView>(R.id.monitoringExpListView)
                            .setAdapter(fragment.expandableListAdapter)
                        // A null child divider removes the separator line between child rows.
                        fragment.requireView()
                            .findViewById<ExpandableListView>(R.id.monitoringExpListView)
                            .setChildDivider(null)
                        // With FOCUS_AFTER_DESCENDANTS, the list takes focus only when none of its
                        // rows wants it, which lets input fields inside rows receive focus.
                        fragment.requireView()
                            .findViewById<ExpandableListView>(R.id.monitoringExpListView)
                            .descendantFocusability =
                            ViewGroup.FOCUS_AFTER_DESCENDANTS

                        // The loop bound is the size after filtering, so the indices match the
                        // list the adapter was built from. For example, 5 questions with one of
                        // type 8 expand groups 0 to 3.
                        for (i in 0 until fragment.templateBlock.questions.size) {
                            fragment.requireView()
                                .findViewById<ExpandableListView>(R.id.monitoringExpListView)
                                .expandGroup(i)
                        }

                        // Groups stay expanded: clicks on group headers are consumed
                        fragment.requireView()
                            .findViewById<ExpandableListView>(R.id.monitoringExpListView)
                            .setOnGroupClickListener { _, _, _, _ -> true }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> {
                // An unauthorized reply recreates the activity, unless the activity is already
                // finishing.
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    // A null body, unparsable JSON or a missing "message" field all throw here,
                    // and the catch branch then shows the exception text.
                    val jObjError = JSONObject(
                        response.errorBody()!!
                            .string()
                    )
                    if (!fragment.isAdded) return

                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                } catch (e: Exception) {
                    if (!fragment.isAdded) return
                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    // If the exception has no localized message, the generic try-later string is
                    // shown.
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage
                            ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<MonitoringBlocksListItemModel>, t: Throwable) {
        if (!fragment.isAdded) return
        AlertDialog.showProgress(
            fragment.requireView()
                .findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            fragment.mActivity
        )
        // Connectivity is checked first. This separates an offline device from a request that
        // failed while the network was available.
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                fragment.mActivity.showSignInErrorDialog {
                    // A Call can be executed only once, so a clone is sent after the sign-in
                    // dialog, with this callback handling the retry.
                    call.clone().enqueue(this)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    t.message ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        } else {
            // Offline case: a fixed network-error message is shown.
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
        }
    }

}
