/*
 * Shows either a maintenance notice or an update prompt, chosen by two boolean intent extras that
 * default to false. In maintenance mode the store button is hidden. Otherwise the text differs for
 * a forced update and an optional one. When the update is forced, the close button is hidden and
 * Back closes every activity in the task.
 */
package ab.damumed.update

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.databinding.ActivityUpdateAppBinding
import ab.damumed.utils.Config
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

/**
 * Shown when the server asks for a newer version ("isForce") or reports maintenance
 * ("isMaintenance"). A forced update cannot be closed; the button opens the store page.
 */
class UpdateAppActivity : BaseActivity() {
    private lateinit var binding: ActivityUpdateAppBinding
    private var isForce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isForce = intent.getBooleanExtra("isForce", false)
        val isMaintenance = intent.getBooleanExtra("isMaintenance", false)

        if (isMaintenance) {
            binding.txtTitleUpdateMessage.setText(R.string.maintenance_title)
            binding.txtUpdateMessage.setText(R.string.maintenance_message)
            // With both flags set, the close button is hidden too, so no button remains and only
            // Back, which then leaves the app, is left.
            binding.btnUpdate.visibility = View.GONE
        } else {
            binding.txtTitleUpdateMessage.setText(R.string.update_app_title)
            binding.txtUpdateMessage.setText(
                if (isForce) R.string.update_app_force_message else R.string.update_app_message
            )
        }
        // This applies in both modes, whatever isMaintenance is.
        binding.btnClose.visibility = if (isForce) View.GONE else View.VISIBLE
        binding.btnUpdate.setOnClickListener { openStore() }
        binding.btnClose.setOnClickListener { finish() }
    }

    private fun openStore() {
        try {
            // If no app handles the first store link, the second is tried. A failure there is not
            // caught.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Config.PLAY_MARKET_URL_1)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Config.PLAY_MARKET_URL_2)))
        }
    }

    override fun onBackPressed() {
        // A forced update leaves no way back into the app.
        if (isForce) finishAffinity() else super.onBackPressed()
    }
}
