/*
 * A View click handler that moves input focus to the given EditText and ignores the clicked view.
 */
package ab.damumed.healthPassport.monitoring

import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Lambda

internal class RequestFocusLambda(
    private val etCustomField: EditText
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        etCustomField.requestFocus()
    }
}
