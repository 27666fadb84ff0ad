package ab.damumed.healthPassport.consent

import ab.damumed.R
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Lambda

/**
 * Asks for confirmation in a non-cancelable yes/no dialog before rejecting the row's agreement.
 * Only "yes" with a non-null id calls rejectAgreement, while "no" just closes the dialog.
 */
internal class OfferAdapterRejectClick(
    private val fragment: ConsentDataCollectionFragment,
    private val adapter: ConsentDataCollectionFragment.OfferAdapter,
    private val position: Int
) : Lambda<Unit>(1), Function1<View, Unit> {
    public override operator fun invoke(it: View) {
        val builder = AlertDialog.Builder(fragment.requireContext()).apply {
            setTitle(fragment.getString(R.string.Attention))
            setCancelable(false)
            setMessage(fragment.getString(R.string.request_refusal_consent))
            setPositiveButton(
                R.string.yes
            ) { dialog: DialogInterface?, which: Int ->
                adapter.mItems[position].id?.let {

                    fragment.rejectAgreement(
                        it.toInt()
                    )
                }
            }
            setNegativeButton(
                R.string.no
            ) { dialog: DialogInterface?, which: Int -> }
        }
        builder.show()
    }
}
