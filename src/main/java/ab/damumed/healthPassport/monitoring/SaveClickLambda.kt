/*
 * Handles the save click for a monitoring template block. It marks the form as submitted and finds
 * the first required question left unanswered. It then either scrolls the list to that question or
 * builds a MonitoringSaveModel from the fragment's identifiers and the adapter's block data.
 * Setting clickedSend makes the field watchers start showing required-field warnings. When the
 * fragment has no monitoringId the model goes to MonitoringDialogFragment; otherwise the fragment
 * saves it directly.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringSaveModel
import android.view.View
import android.widget.ExpandableListView
import kotlin.jvm.internal.Lambda

internal class SaveClickLambda(
    private val fragment: MonitoringTemplateBlockFragment,
    private val adapter: MonitoringTemplateBlockFragment.QuestionsAdapter
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        // This is set before validation so the field watchers show required-field warnings from
        // now on.
        fragment.clickedSend = true
        // Position of the first required question that has no answer yet
        var position = -1
        for (q in adapter.mData.questions) {
            // A type 1 question counts as answered only when some option is checked that either
            // needs no custom value or comes with a non-empty answerCustomValue. For example, a
            // checked option with hasCustomValue true and empty custom text still fails.
            if (q.answerType == 1) {
                if (q.isRequired == true) {
                    var flag = false
                    for (d in q.extraData.values) {
                        if ((d.checked != null && d.checked == true && d.hasCustomValue != true) || (d.checked != null && d.checked == true && d.hasCustomValue == true && !(q.answerCustomValue == null || q.answerCustomValue!!.isEmpty()))) {
                            flag = true
                            break
                        }
                    }
                    // The position == -1 check keeps only the first unanswered question's index.
                    if (!flag && position == -1) position = adapter.mData.questions.indexOf(q)
                }
            } else {
                // Every other answer type needs a non-empty answerValue when the question is
                // required.
                if ((q.answerValue == null || q.answerValue!!.isEmpty()) && q.isRequired == true && position == -1) {
                    position = adapter.mData.questions.indexOf(q)
                }
            }
        }
        if (position == -1) {
            val monitoringSaveModel = MonitoringSaveModel()
            if (fragment.scheduleId != 0) {
                monitoringSaveModel.scheduleId = fragment.scheduleId
            }
            if (fragment.monitoringId != 0) {
                monitoringSaveModel.monitoringId = fragment.monitoringId
            }
            if (fragment.sourceType != 0) {
                monitoringSaveModel.sourceType = fragment.sourceType
            }
            if (!fragment.destinationId.isNullOrEmpty()) {
                monitoringSaveModel.sourceId = fragment.destinationId
            }
            monitoringSaveModel.templateId = fragment.templateId
            // Answers are rebuilt from all questions, with calculatedQuestions appended after
            // them. Each answer then gets templateAnswerId copied from id, a zero
            // descriptionCodeId turned into null, and a null answerValue turned into "".
            adapter.mData.answers = java.util.ArrayList()
            for (q in adapter.mData.questions) {
                adapter.mData.answers.add(q)
            }
            adapter.mData.templateBlockId = adapter.mData.id
            if (fragment.monitoringId != 0) {
                adapter.mData.monitoringId = fragment.monitoringId
            } else {
                adapter.mData.monitoringId = fragment.templateId
            }
            if (fragment.calculatedQuestions.isNotEmpty()) adapter.mData.answers.addAll(fragment.calculatedQuestions)
            if (adapter.mData.descriptionCodeId != null) {
                if (adapter.mData.descriptionCodeId == 0) adapter.mData.descriptionCodeId = null
            }
            for (a in adapter.mData.answers) {
                a.templateAnswerId = a.id
                if (a.descriptionCodeId != null) {
                    if (a.descriptionCodeId == 0) a.descriptionCodeId = null
                }
                if (a.answerValue == null) a.answerValue = ""
            }
            monitoringSaveModel.block = adapter.mData
            adapter.mActivity.hideKeyboard(adapter.mActivity)
            if (fragment.monitoringId == null || fragment.monitoringId == 0) {
                MonitoringDialogFragment.newInstance(monitoringSaveModel).show(fragment.childFragmentManager, "dialog")
            } else {
                fragment.saveMonitoringBlock(monitoringSaveModel)
            }
        } else {
            // When a required answer is missing, the rows are redrawn and the list jumps to that
            // question's group.
            adapter.notifyDataSetChanged()
            fragment.view!!.findViewById<ExpandableListView>(R.id.monitoringExpListView).setSelectedGroup(position)
        }
    }
}
