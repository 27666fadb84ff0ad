package ab.damumed.profile

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.ContactModel
import ab.damumed.model.account.FamilyModel
import ab.damumed.utils.AlertDialog

/**
 * Implements both dialog listeners so this fragment receives the callbacks from
 * FamilyDialogFragment and ProfileListDialogFragment.
 */
class ProfileNewFragment : Fragment(), FamilyDialogFragment.Listener, ProfileListDialogFragment.Listener {
    lateinit var mActivity: MainActivity

    /**
     * Caches no views; callers look up children by id on itemView.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class RegistrationAdapter :
        RecyclerView.Adapter<ViewHolder>() {
        /**
         * View-type codes for registration rows. Each code maps to a layout in onCreateViewHolder,
         * and any code not listed here gets the footer layout.
         */
        private var EDITTEXT_TYPE = 1
        private val EDITTEXT_IIN_TYPE = 2
        private val EDITTEXT_DATE_TYPE = 3
        private val SPINNER_SEX_TYPE = 4
        private val SPINNER_REGIONS_TYPE = 5
        private val SPINNER_LANGUAGE_TYPE = 6
        private val RATINGBAR_TYPE = 7
        private val EDITTEXT_ADDRESS_TYPE = 8

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            // The sex, regions and language spinner types all share profile_spinner_row; only the
            // code tells them apart.
            return when (viewType) {
                EDITTEXT_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_registration_edittext_row, parent, false))
                EDITTEXT_IIN_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_registration_iin_edittext_row, parent, false))
                EDITTEXT_ADDRESS_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_address_edittext_row, parent, false))
                EDITTEXT_DATE_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_date_edittext_row, parent, false))
                SPINNER_SEX_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_spinner_row, parent, false))
                SPINNER_REGIONS_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_spinner_row, parent, false))
                SPINNER_LANGUAGE_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_spinner_row, parent, false))
                RATINGBAR_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_ratingbar_row, parent, false))
                else -> ViewHolder(inflater.inflate(R.layout.profile_registration_footer_item, parent, false))
            }
        }

        override fun getItemCount(): Int {
            return 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        }

    }

    inner class ContactsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_contact_row, parent, false)) {
        /**
         * The txtField and etField ids are reused by the family and supervisor row layouts.
         */
        val txtName: TextView = itemView.findViewById(R.id.txtField)
        val etContact: TextView = itemView.findViewById(R.id.etField)
        val imgConfirm: android.widget.ImageView = itemView.findViewById(R.id.imgConfirm)
        val imgFavorite: android.widget.ImageView = itemView.findViewById(R.id.imgFavorite)
        val imgEdit: android.widget.ImageView = itemView.findViewById(R.id.imgEdit)
    }

    inner class ContactAdapter(private val mContacts: List<ContactModel>) :
        RecyclerView.Adapter<ContactsViewHolder>() {

        override fun getItemCount(): Int {
            return mContacts.size
        }

        override fun onBindViewHolder(holder: ContactsViewHolder, position: Int) {
            holder.txtName.setText(mContacts[position].contactTypeName)
            holder.etContact.setText(mContacts[position].value)
            // The confirm icon shows only when status is exactly 0 and contactType is not 2; a
            // null contactType counts as not 2, and a null status hides it.
            if (mContacts[position].status != null && mContacts[position].status!! == 0) {
                if (mContacts[position].contactType == null || mContacts[position].contactType != 2) {
                    holder.imgConfirm.visibility = View.VISIBLE
                } else
                    holder.imgConfirm.visibility = View.GONE
            } else {
                holder.imgConfirm.visibility = View.GONE
            }
            // Primary contacts get neither a favorite nor an edit icon.
            if (mContacts[position].isPrimary) {
                holder.imgFavorite.visibility = View.GONE
                holder.imgEdit.visibility = View.GONE
            } else {
                // Type 2 contacts never get a favorite icon but can still be edited.
                if (mContacts[position].contactType == null || mContacts[position].contactType != 2) {
                    // Status 10 gets the gold star drawable on the favorite icon.
                    if (mContacts[position].status != null && mContacts[position].status!! == 10) {
                        holder.imgFavorite.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.ic_star_gold
                            )
                        )
                        holder.imgEdit.visibility = View.VISIBLE
                    } else {
                        holder.imgFavorite.visibility = View.GONE
                        holder.imgEdit.visibility = View.VISIBLE
                    }
                } else {
                    holder.imgFavorite.visibility = View.GONE
                    holder.imgEdit.visibility = View.VISIBLE
                }
            }
            // Each listener keeps the position from this bind. It only changes when the row is
            // bound again, so a later click resolves to that index in mContacts.
            AlertDialog.setSafeOnClickListener(holder.itemView,
                ContactItemClickListener(
                    this@ProfileNewFragment,
                    position
                )
            )
            // The favorite and confirm listeners also get this adapter as well as the fragment.
            AlertDialog.setSafeOnClickListener(holder.imgFavorite,
                ContactFavoriteClickListener(
                    this,
                    position,
                    this@ProfileNewFragment
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgConfirm,
                ContactConfirmClickListener(
                    this@ProfileNewFragment,
                    this,
                    position
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgEdit,
                ContactEditClickListener(
                    this@ProfileNewFragment,
                    position
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            return ContactsViewHolder(inflater, parent)
        }

        // Primary contacts get their own view type
        override fun getItemViewType(position: Int): Int {
            // RecyclerView recycles holders only within the same view type, so rows with code 77
            // and rows with code 0 never reuse each other's holders. isPrimary!! throws if
            // isPrimary is null.
            return if (mContacts[position].isPrimary!!) {
                77
            } else {
                0
            }
        }
    }

    inner class FamilyViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_family_row, parent, false)) {
        val txtName: TextView = itemView.findViewById(R.id.txtField)
        val txtFullName: TextView = itemView.findViewById(R.id.etField)
        val imgEdit: android.widget.ImageView = itemView.findViewById(R.id.imgEdit)
        val imgConfirm: android.widget.ImageView = itemView.findViewById(R.id.imgConfirm)

    }

    inner class RelativeAdapter(private val mRelatives: List<FamilyModel>) :
        RecyclerView.Adapter<FamilyViewHolder>() {

        override fun getItemCount(): Int {
            return mRelatives.size
        }

        override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) {
            holder.txtName.setText(mRelatives[position].itemTypeName)
            // Shows the name as last name, a space, then first name.
            holder.txtFullName.setText(mRelatives[position].lastName + " " + mRelatives[position].firstName)
            // The confirm icon shows only when status is exactly 0; a null status hides it.
            if (mRelatives[position].status == null || mRelatives[position].status!! != 0) {
                holder.imgConfirm.visibility = View.GONE

            } else {
                holder.imgConfirm.visibility = View.VISIBLE
            }
            // The row, edit and confirm listeners each get this adapter and the bind-time
            // position.
            AlertDialog.setSafeOnClickListener(holder.itemView,
                RelativeItemClickListener(
                    this@ProfileNewFragment,
                    this,
                    position
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgEdit,
                RelativeEditClickListener(
                    this@ProfileNewFragment,
                    this,
                    position
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgConfirm,
                RelativeConfirmClickListener(
                    this,
                    position,
                    this@ProfileNewFragment
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            return FamilyViewHolder(inflater, parent)
        }
    }

    inner class SuperVisorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_supervisor_row, parent, false)) {

    }

    /**
     * Supervisor rows reuse FamilyModel. The displayed name comes from the nested account, not
     * from the model's own name fields.
     */
    inner class SupervisorAdapter(private val mRelatives: List<FamilyModel>) :
        RecyclerView.Adapter<SuperVisorViewHolder>() {

        override fun getItemCount(): Int {
            return mRelatives.size
        }

        override fun onBindViewHolder(holder: SuperVisorViewHolder, position: Int) {
            // The holder caches no views, so every child is found by id on each bind.
            holder.itemView.findViewById<TextView>(R.id.txtField).setText(
                getString(R.string.title_relative_item) + " " + mRelatives[position].itemTypeName
            )
            // When account is null, each missing name part goes into the string as null.
            holder.itemView.findViewById<TextView>(R.id.txtSupervisorName).setText(
                (if (mRelatives[position].account != null) mRelatives[position].account!!.lastName else null) +
                        " " +
                        (if (mRelatives[position].account != null) mRelatives[position].account!!.firstName else null)
            )
            // Status 10 shows the "provided" text and status 20 the "cancelled" text, each with
            // its own dot tint. Any other status, or null, hides the viewAccess block.
            if (mRelatives[position].status != null && mRelatives[position].status!! == 10) {
                holder.itemView.findViewById<TextView>(R.id.txtAccess).setText(getString(R.string.provided))
                // SRC_ATOP tints only the dot's opaque pixels, so its shape is kept.
                holder.itemView.findViewById<android.widget.ImageView>(R.id.imgDot).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
            } else if (mRelatives[position].status != null) {
                if (mRelatives[position].status != null && mRelatives[position].status!! == 20) {
                    holder.itemView.findViewById<TextView>(R.id.txtAccess).setText(getString(R.string.cancelled))
                    holder.itemView.findViewById<android.widget.ImageView>(R.id.imgDot).setColorFilter(Color.parseColor("#DE1616"), PorterDuff.Mode.SRC_ATOP)
                } else holder.itemView.findViewById<FrameLayout>(R.id.viewAccess).visibility = View.GONE
            } else {
                holder.itemView.findViewById<FrameLayout>(R.id.viewAccess).visibility = View.GONE
            }
            AlertDialog.setSafeOnClickListener(holder.itemView,
                SupervisorItemClickListener(
                    this,
                    position,
                    this@ProfileNewFragment
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperVisorViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            return SuperVisorViewHolder(inflater, parent)
        }
    }
}
