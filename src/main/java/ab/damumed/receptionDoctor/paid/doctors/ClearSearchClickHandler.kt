package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

/**
 * Clears the search history and hides its panel in the header.
 */
internal class ClearSearchClickHandler(
    private val adapter: CheckPaidDoctorFragment.DoctorsAdapter,
    private val holder: RecyclerView.ViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.clearList()
        holder.itemView.findViewById<LinearLayout>(R.id.viewSearchHistory).visibility = View.GONE
    }
}
