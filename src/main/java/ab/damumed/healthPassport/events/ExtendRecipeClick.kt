/*
 * Opens the ExtendRecipe screen and passes the fragment's eventsDetail string unchanged under the
 * EventsDetailInfo key.
 */
package ab.damumed.healthPassport.events

import android.os.Bundle
import android.view.View

class ExtendRecipeClick(private val fragment: EventsDetailFragment) : (View) -> Unit {

    // MARK: - Functions
    override fun invoke(view: View) {
        val bundle = Bundle()
        bundle.putString("EventsDetailInfo", fragment.eventsDetail)
        fragment.mActivity.runFragment("ExtendRecipe", bundle)
    }
}
