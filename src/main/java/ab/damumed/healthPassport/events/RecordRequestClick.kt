/*
 * Click handler that acts on the item's recordContentType: 3 requests the record through the
 * fragment, 2 shows an empty-record alert, and any other value does nothing.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.utils.AlertDialog

import android.view.View

class RecordRequestClick(
    private val adapter: EventsDetailFragment.EventsDetailAdapter,
    private val fragment: EventsDetailFragment
) : (View) -> Unit {

    // MARK: - Functions
    override fun invoke(view: View) {
        val contentType = adapter.mViewData.recordContentType
        if (contentType == 3) {
            // recordRequest is a single object held by the fragment and reused, so its id is
            // overwritten on each click before the request is sent.
            fragment.recordRequest.id = adapter.mViewData.id

            fragment.getRecord(fragment.recordRequest)

        } else if (adapter.mViewData.recordContentType == 2) {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_empty_med_record),
                fragment.mActivity
            )
        }
    }
}
