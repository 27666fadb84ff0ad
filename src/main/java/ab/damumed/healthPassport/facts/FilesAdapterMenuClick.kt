/*
 * On click, opens an action dialog that offers watch and delete for the file at the given
 * position, shown through the fragment's child fragment manager.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R

import android.view.View

class FilesAdapterMenuClick (private val fragment: PatientAddFactsFragment, private val position: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val mMenu = arrayListOf<String>()
        mMenu.add(fragment.getString(R.string.s_watch))
        mMenu.add(fragment.getString(R.string.s_delete))
        ActionTypeDialogFragment.newInstance(mMenu, position).show(fragment.childFragmentManager, "dialog")
    }
}
