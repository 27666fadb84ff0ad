package ab.damumed.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

import w6.Function1;

import x6.DefaultConstructorMarker;
import x6.Intrinsics;

public final class AlertDialog {

    public static final Companion Companion = new Companion(null);
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void createOneButtonAlertDialog(String title, String content, Context context) {
            Intrinsics.g(title, "title");
            Intrinsics.g(content, "content");
            Intrinsics.g(context, "context");
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.d(false);
            builder.s(title);
            builder.j(getMessage(content));
            builder.p("OK", (dialogInterface, which) -> onOkClick(dialogInterface, which));
            builder.u();
        }

        private static final void onOkClick(DialogInterface dialogInterface, int which) {
            // Nothing to do; the dialog closes itself.
        }

        // Unwraps nested JSON error payloads down to the innermost "message"/"Message" value.
        public final String getMessage(String errorString) {
            // Unwraps as long as each value parses as JSON. For example,
            // {"message":"{\"Message\":\"Denied\"}"} gives "Denied". Text that is not JSON is
            // returned unchanged.
            Intrinsics.g(errorString, "errorString");
            String message = errorString;
            String current = errorString;
            // The loop ends when no key is found (current becomes null) or a parse fails. Either
            // way, message keeps the last value extracted.
            while (current != null) {
                try {
                    JSONObject jSONObject = new JSONObject(current);
                    if (jSONObject.has("message")) {
                        current = jSONObject.getString("message");
                    } else if (jSONObject.has("Message")) {
                        current = jSONObject.getString("Message");
                    } else {
                        current = null;
                    }
                    if (current != null) {
                        message = current;
                    }
                } catch (Exception e) {
                    break;
                }
            }
            return message;
        }

        public final void setSafeOnClickListener(View view, Function1 onSafeClick) {
            Intrinsics.g(view, "<this>");
            Intrinsics.g(onSafeClick, "onSafeClick");
            view.setOnClickListener(new SafeClickListener(0, new SafeClickFunction(onSafeClick), 1, null));
        }

        public final void showProgress(AVLoadingIndicatorView progress, boolean show, Activity activity) {
            Intrinsics.g(activity, "context");
            if (progress == null) {
                return;
            }
            if (show) {
                // The flag is set before the indicator shows and cleared after hiding starts. Both
                // calls must use the same value, or the window keeps the flag.
                activity.getWindow().setFlags(16, 16);
                progress.smoothToShow();
            } else {
                progress.smoothToHide();
                activity.getWindow().clearFlags(16);
            }
        }

        public final void showProgressActivity(AVLoadingIndicatorView progress, boolean show, Activity activity, BottomNavigationView bottomNavigationView) {
            Intrinsics.g(activity, "context");
            Intrinsics.g(bottomNavigationView, "navigation");
            // A null indicator returns before the window is touched, so the flag is neither set
            // nor cleared.
            if (progress == null) {
                return;
            }
            if (show) {
                activity.getWindow().setFlags(16, 16);
                progress.smoothToShow();
            } else {
                progress.smoothToHide();
                activity.getWindow().clearFlags(16);
            }
        }
    }
}
