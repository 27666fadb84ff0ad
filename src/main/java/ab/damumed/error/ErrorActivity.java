/*
 * Shows an error screen with two buttons. Yes finishes the activity with RESULT_OK. No finishes it
 * without setting a result, so the caller sees the default RESULT_CANCELED. Up navigation also
 * just finishes.
 */
package ab.damumed.error;

import ab.damumed.BaseActivity;
import ab.damumed.databinding.ActivityErrorBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorActivity extends BaseActivity {

    /**
     * Assigned once in onCreate; each later read is null-checked and throws if it runs before that
     * assignment.
     */
    private ActivityErrorBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityErrorBinding inflate = ActivityErrorBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        ActivityErrorBinding activityErrorBinding = null;
        // inflate has just been checked as non-null, so this branch does not run; the same guard
        // repeats before each later read of binding.
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        ActivityErrorBinding activityErrorBinding2 = this.binding;
        if (activityErrorBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityErrorBinding2 = null;
        }
        activityErrorBinding2.btnYes.setOnClickListener(view -> {
            // The empty Intent carries no extras.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        });

        ActivityErrorBinding activityErrorBinding3 = this.binding;
        if (activityErrorBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityErrorBinding = activityErrorBinding3;
        }
        
        activityErrorBinding.btnNo.setOnClickListener(view -> finish());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework that Up was handled, so no parent-activity navigation
        // follows.
        finish();
        return true;
    }
}
