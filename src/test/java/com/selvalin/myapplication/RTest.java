/*
 * Checks the generated resource table and the app's layouts under Robolectric, using the
 * application context's resources. One test reflects over each nested class of R and checks that
 * every constant's id resolves back to that class's type name and the field's own name. The other
 * inflates a fixed list of layouts, finds every id whose name matches that layout's pattern, and
 * requires non-empty text somewhere in the inflated tree.
 */
package com.selvalin.myapplication;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), context.getResources().getResourceTypeName(id));
                assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
            }
        }
    }

    @Test
    public void everyScreenHasItsViewsAndShowsText() throws Exception {
        // Each row pairs a layout name with a regex over R.id field names; an empty pattern
        // matches no field name, so those rows only check for text.
        String[][] screens = {
            {"jh_activity_container", "jh_container_.*"},
            {"jh_title_bar", ""},
            {"jh_fragment_login", "jh_login_.*"},
            {"jh_fragment_sign_up", "jh_sign_up_.*"},
            {"jh_fragment_forgetpwd", "jh_forgetpwd_.*|linearLayout"},
            {"jh_fragment_quit", "jh_quit_.*"},
            {"jh_dialog_pay_quit", "jh_dialog_pay_quit_.*"},
            {"jh_dialog_protocol", ""},
            {"jh_float_widget", "jh_widget_.*"},
        };
        for (String[] screen : screens) {
            // The layout is looked up by name, so an unknown name throws NoSuchFieldException and
            // fails the test.
            View view = LayoutInflater.from(context).inflate(R.layout.class.getField(screen[0]).getInt(null), null);
            for (Field id : R.id.class.getFields()) {
                // matches needs the whole name to fit, so "jh_login_.*" acts as a prefix check.
                if (id.getName().matches(screen[1])) {
                    assertNotNull(id.getName(), view.findViewById(id.getInt(null)));
                }
            }
            assertTrue(screen[0], showsText(view));
        }
    }

    /**
     * Depth-first search that stops at the first TextView with text.
     */
    private static boolean showsText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        // Folding the ViewGroup check into the loop condition makes a plain View run zero
        // iterations and return false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
