/*
 * On click, toggles a tag's checked state and refreshes its row. Only when the fragment is editing
 * does it sync the change to the server: unchecking deletes the matching fact tag by uid, and
 * checking inserts a new one by tag id.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.model.facts.factTags.FactTagModelItem
import ab.damumed.model.facts.tags.TagModelItem

import android.view.View

class TagsAdapterMenuClick(private val tag: TagModelItem, private val adapter: PatientAddFactsFragment.TagsAdapter, private val position: Int, private val fragment: PatientAddFactsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Toggles between checked and unset (null)
        tag.checked = if (tag.checked == true) null else true
        adapter.notifyItemChanged(position)
        if (fragment.isEdit) {
            if (tag.checked == null) {
                var uid: String = ""
                // If several fact tags match, the last one's uid wins. With no match, uid stays
                // empty and the delete is skipped.
                for (factTag: FactTagModelItem in fragment.factTags!!) {
                    if (factTag.tagId == adapter.mItems[position].id) {
                        uid = factTag.uid.toString()
                    }
                }
                if (uid.isNotEmpty())
                    fragment.deleteFactTag(uid, position)
            }
            if (tag.checked == true) {
                val tagId: Int? = adapter.mItems[position].id
                if (tagId != null) {
                    fragment.insertFactTag(tagId)
                }
            }
        }
    }
}
