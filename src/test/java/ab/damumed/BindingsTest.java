/*
 * Checks under Robolectric that the generated view-binding classes inflate the app's layouts. One
 * test inflates the splash binding and checks its image view. The other lists the databinding
 * source folder, finds each class's three-argument inflate by reflection and calls it, collecting
 * every failure into one report instead of stopping at the first. Both inflate through a
 * LayoutInflater wrapped in the app theme.
 */
package ab.damumed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ab.damumed.databinding.ActivitySplashBinding;

/** The build's chain: R from aapt, the app's layouts, the first commit's binding classes, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Each call builds a new inflater over the application context, themed with AppTheme so that
     * theme attributes the layouts use can resolve.
     */
    private LayoutInflater inflater() {
        Application app = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
    }

    @Test
    public void splashLayoutInflatesThroughItsBinding() {
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(inflater());
        assertNotNull(binding.imageView1);
        // getRootView climbs to the topmost parent, so equality shows the image sits inside the
        // binding's own tree.
        assertEquals(binding.getRoot(), binding.imageView1.getRootView());
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The relative path is resolved against the working directory, so the test expects to run
        // from the module folder.
        File dir = new File("src/main/java/ab/damumed/databinding");
        List<String> failed = new ArrayList<>();
        int count = 0;
        ViewGroup parent = new FrameLayout(inflater().getContext());
        for (String name : dir.list()) {
            // Strips the source extension, for example ActivitySplashBinding.java becomes
            // ActivitySplashBinding; a file with no such class or no inflate(LayoutInflater,
            // ViewGroup, boolean) is skipped and not counted.
            String cls = name.replaceAll("\\.(java|kt)$", "");
            Method inflate;
            try {
                inflate = Class.forName("ab.damumed.databinding." + cls)
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            count++;
            try {
                // With attachToParent false the parent only supplies layout parameters, so one
                // FrameLayout serves every binding without gathering children.
                assertNotNull(inflate.invoke(null, inflater(), parent, false));
            } catch (Exception e) {
                // Reflection wraps the inflation error in an InvocationTargetException; its cause
                // names the real failure.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(cls + ": " + cause);
            }
        }
        // The floor catches a run that found few or no binding classes and so checked almost
        // nothing.
        assertTrue("bindings checked: " + count, count > 400);
        assertTrue(failed.size() + " bindings failed:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
