/*
 * Shows a fixed menu of labelled rows with icons in a RecyclerView and handles each row tap by its
 * position. Taps open a screen through MainActivity, show a login, confirm or sign-in error
 * dialog, or open a bottom-sheet action menu. The labels and the icon names are two parallel lists
 * that must stay in the same order, and the exit row is added to both only when the activity is
 * authorized. Choices in the action sheets come back through onMenuItemClicked, which uses the
 * sheet's title as the source to decide between opening a link and showing a screen.
 */
package ab.damumed.other

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuDialogFragment
import ab.damumed.privacy.PrivacyActivity
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OtherFragment : Fragment(), ActionMenuDialogFragment.Listener {

    /**
     * Set in onCreate by casting the context, so hosting this fragment in any activity other than
     * MainActivity throws ClassCastException there.
     */
    private lateinit var mActivity: MainActivity
    /**
     * Replaced on every tech-support tap with the labels shown in that sheet.
     */
    var helpDeskTypes: MutableList<String> =
        ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so mActivity is ready by the time initViews uses it.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Reads authorized only once, while the list is built, so a later login or logout shows up
     * only after the view is created again.
     */
    fun initViews() {
        mActivity.title = getString(R.string.other)

        // The order here fixes each row's position, and the click handler depends on it: 0 is
        // profile and 8 is team. There are 9 rows, or 10 when authorized.
        val arrString: ArrayList<String> = ArrayList()
        arrString.add(getString(R.string.s_profile))
        arrString.add(getString(R.string.s_settings))
        arrString.add(getString(R.string.s_notifications))
        arrString.add(getString(R.string.s_questionnaries))
        arrString.add(getString(R.string.s_tech_support))
        arrString.add(getString(R.string.s_privacy))
        arrString.add(getString(R.string.s_user_agreement))
        arrString.add(getString(R.string.s_we_in_social_networks))
        arrString.add(getString(R.string.s_about_team))

        if (mActivity.authorized) {
            arrString.add(getString(R.string.s_go_out))
        }

        // Kept in step with arrString, so index i gives the drawable name for row i.
        val arrImage = ArrayList<String>()
        arrImage.add("ic_profile_other")
        arrImage.add("ic_other_settings")
        arrImage.add("ic_notifications")
        arrImage.add("ic_questionnaires")
        arrImage.add("ic_other_support_service")
        arrImage.add("ic_privacy")
        arrImage.add("ic_term")
        arrImage.add("ic_other_social_networks")
        arrImage.add("ic_other_team")

        if (mActivity.authorized) {
            arrImage.add("ic_other_exit")
        }
        // requireView does not throw here because initViews is called from onViewCreated.
        val rvMenu = requireView().findViewById<RecyclerView>(R.id.rvMenu)
        rvMenu.layoutManager = LinearLayoutManager(mActivity)
        rvMenu.adapter = MedicalCardMenuAdapter(arrString, arrImage, mActivity)
    }

    /**
     * Inner class, so it can call getString and reach mActivity directly.
     */
    inner class MedicalCardMenuAdapter(
        private val mItems: List<String>,
        private val mImages: List<String>,
        private val context: Context
    ) : RecyclerView.Adapter<MedicalCardMenuViewHolder>() {


        override fun onCreateViewHolder(
            parent: ViewGroup,
            i: Int
        ): MedicalCardMenuViewHolder {
            return MedicalCardMenuViewHolder(
                LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: MedicalCardMenuViewHolder, i: Int) {
            holder.txtName.text = mItems[i]
            // The exit row is found by comparing its label text, not by its position.
            val type = mItems[i] == getString(R.string.s_go_out)
            if (!type) {
                holder.txtName.gravity = Gravity.START
                holder.imgRight.visibility = View.VISIBLE
                // Looks up the drawable by name at run time; the result is 0 when no drawable has
                // that name.
                val imageId: Int = context.resources.getIdentifier(
                    "drawable/" + mImages[i], null, context.packageName
                )
                holder.imgMenu.setImageResource(imageId)
            } else {
                // Resource id 0 clears the image, so the exit row shows no icon.
                holder.imgMenu.setImageResource(0)
                holder.imgRight.visibility = View.GONE
                holder.txtName.gravity = Gravity.CENTER
                holder.txtName.setPadding(60, 17, 60, 17)
            }

            // The notifications row shows the unread count
            if (i == 2) {
                // Looked up on each bind rather than kept in the holder. A count of 0 or less
                // gives an empty text, so no "0" is shown.
                val textView: TextView = holder.itemView.findViewById(R.id.txtCount)
                textView.text =
                    if (mActivity.notificationsCount > 0)
                        mActivity.notificationsCount.toString()
                    else ""

            }

            // The listener keeps i, the position at bind time, and the when below maps that
            // position to an action in arrString order.
            holder.itemView.setSafeOnClickListener {
                when (i) {
                    // Both branches open a profile screen; authorized users get "Profile_New".
                    0 -> if (mActivity.authorized) mActivity.runFragment("Profile_New", null) else mActivity.runFragment(
                        "Profile", null
                    )
                    1 -> if (mActivity.authorized) mActivity.runFragment(
                        "Settings", null
                    ) else mActivity.showLoginDialog(getString(R.string.s_login_message_settings))
                    // Authorized users get the screen. Otherwise isSignInAccountError is compared
                    // to true, so null counts as no error and leads to the login prompt.
                    2 -> if (mActivity.authorized) {
                        mActivity.runFragment("Notifications", null)
                    } else if (mActivity.isSignInAccountError == true) {
                        mActivity.showSignInErrorDialog()
                    } else {
                        mActivity.showLoginDialog(getString(R.string.s_login_message_notifications))
                    }
                    3 -> if (mActivity.authorized) {
                        // An unconfirmed user at currentPersonPosition 0 gets one message; any
                        // other position gets the family-item message.
                        if (mActivity.confirmed) mActivity.runFragment(
                            "Questionnaires",
                            null
                        ) else if (mActivity.currentPersonPosition == 0) mActivity.showConfirmDialog(
                            getString(R.string.s_login_message_not_confirmed_questionnaires)
                        ) else
                            mActivity.showConfirmDialog(
                                getString(R.string.s_login_message_not_confirmed_questionnaires_family_item)
                            )
                    } else if (mActivity.isSignInAccountError == true) {
                        mActivity.showSignInErrorDialog()
                    } else {
                        mActivity.showLoginDialog(getString(R.string.s_login_message_questionnaires))
                    }

                    4 -> {
                        // The notes list is added only when authorized, so the sheet has 4 entries
                        // or 3.
                        helpDeskTypes = ArrayList()
                        helpDeskTypes.add(getString(R.string.s_leave_request))
                        if (mActivity.authorized) {
                            helpDeskTypes.add(getString(R.string.s_notes_list))
                        }
                        helpDeskTypes.add(getString(R.string.s_faq))
                        helpDeskTypes.add(getString(R.string.s_telegram_bot))
                        // The title also comes back as the source in onMenuItemClicked, which is
                        // how the choice is routed.
                        ActionMenuDialogFragment.newInstance(helpDeskTypes, getString(R.string.s_tech_support))
                            .show(childFragmentManager, "dialog")

                    }

                    5 -> {
                        val intent = Intent(mActivity, PrivacyActivity::class.java)
                        startActivity(intent)
                    }

                    6 -> mActivity.runFragment("Agreement", null)
                    7 -> {
                        val items = ArrayList<String>()
                        items.add("Facebook")
                        items.add("Instagram")
                        items.add("Telegram")
                        items.add("Youtube")
                        ActionMenuDialogFragment.newInstance(items, getString(R.string.s_we_in_social_networks))
                            .show(childFragmentManager, "dialog")
                    }
                    8 -> mActivity.runFragment("Team", null)

                    // Reachable only when authorized, because row 9 exists only then.
                    9 -> {
                        mActivity.showExitDialog(getString(R.string.s_exit_dialog_message))
                    }
                }
            }
        }


        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    /**
     * Inflates the row layout and looks up its three views once, so binding reuses them.
     */
    inner class MedicalCardMenuViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_medical_card_menu, parent, false)) {
        val txtName: TextView = itemView.findViewById(R.id.txtField)
        val imgMenu: ImageView = itemView.findViewById(R.id.imgMenu)
        val imgRight: ImageView = itemView.findViewById(R.id.imgRight)
    }

    /**
     * Called back by ActionMenuDialogFragment. Routing works only while source equals the same
     * title strings given to newInstance.
     */
    override fun onMenuItemClicked(value: String, source: String) {

        if (source == getString(R.string.s_we_in_social_networks)){

            var uri: String? = null

            // A value that matches none of the names leaves uri null, and the tap does nothing.
            when (value) {
                "Facebook" -> uri = "https://www.facebook.com/example_app/"
                "Instagram" -> uri = "https://www.instagram.com/example_app/"
                "Telegram" -> uri = "https://t.me/example_app"
                "Youtube" -> uri = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"
            }
            if (uri != null) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // startActivity throws when no app can open the link. The exception is caught and
                // printed, so the tap does nothing instead of crashing.
                try {
                    startActivity(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        else if (source == getString(R.string.s_tech_support)) {
            // Matched by label text, so the order of helpDeskTypes does not affect which screen
            // opens.
            if (value == getString(R.string.s_leave_request)) {
                mActivity.runFragment("HelpDesk", null)
            } else if (value == getString(R.string.s_telegram_bot)) {
                val uri = Uri.parse("https://t.me/Example_Bot")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (value == getString(R.string.s_notes_list)) {
                mActivity.runFragment("RequestsList", null)
            } else if (value == getString(R.string.s_faq)) {
                mActivity.runFragment("Faq", null)
            }
        }
    }
}
