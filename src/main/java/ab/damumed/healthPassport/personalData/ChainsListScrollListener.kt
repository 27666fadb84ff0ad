/*
 * Scroll listener for the fragment's list that shows the scroll-to-top button only once the list
 * has scrolled past its first row; scroll state changes are ignored.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.R
import android.view.View
import android.widget.AbsListView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ChainsListScrollListener(private val fragment: PersonalDataFragment) :
    AbsListView.OnScrollListener {

    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) {
        // E.g. firstVisibleItem 0 hides the button and 2 shows it; the !! throws if the fragment
        // has no view.
        if (firstVisibleItem < 1) {
            fragment.view!!.findViewById<FloatingActionButton>(
                R.id.btnListUp
            ).visibility = View.GONE
        } else {
            fragment.view!!.findViewById<FloatingActionButton>(
                R.id.btnListUp
            ).visibility = View.VISIBLE
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
    }

}
