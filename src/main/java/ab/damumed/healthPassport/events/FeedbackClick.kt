/*
 * Opens the rating flow and passes the fragment's viewData as Gson JSON: the rating list when
 * feedbacks already exist for content type 3, otherwise the rating screen.
 */
package ab.damumed.healthPassport.events

import android.os.Bundle
import android.view.View

import com.google.gson.Gson

class FeedbackClick(
    private val fragment: EventsDetailFragment,
    private val adapter: EventsDetailFragment.EventsDetailAdapter
) : (View) -> Unit {

    // MARK: - Functions
    override fun invoke(view: View) {
        val bundle = Bundle()
        bundle.putString("EventsDetailInfo", Gson().toJson(fragment.viewData))

        // A null feedbacks list counts as zero, so content type 3 with no feedbacks still goes to
        // EventsRate.
        if (adapter.mViewData.feedbackContentType == 3 && (adapter.mViewData.feedbacks?.size ?: 0) > 0) {
            fragment.mActivity.runFragment("RateList", bundle)
        } else {
            fragment.mActivity.runFragment("EventsRate", bundle)
        }
    }
}
