/*
 * Function object for one argument that casts that argument to View and passes it to the wrapped
 * onSafeClick callback. It always returns Unit.
 */
package ab.damumed.utils;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

// Forwards a safe click to the wrapped callback.
final class SafeClickFunction extends Lambda implements Function1 {
    final Function1 onSafeClick;

    public SafeClickFunction(Function1 function1) {
        super(1);
        this.onSafeClick = function1;
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a View throws ClassCastException here.
        invoke((View) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        // A null view throws before the callback runs.
        Intrinsics.checkNotNullParameter(view, "it");
        this.onSafeClick.invoke(view);
    }
}
