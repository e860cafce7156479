/*
 * Inflates every layout and menu of the module and collects each failure as text instead of
 * stopping at the first one, then asserts that the list is empty, so one run reports every broken
 * resource. Layouts that the generated DataBinderMapperImpl knows are inflated through
 * DataBindingUtil, and checkFields then walks the binding object's fields, recursing into included
 * bindings. Other layouts go through a plain LayoutInflater. Menus are inflated into a
 * MenuBuilder, and each item's action view is requested so that its class or layout is built too.
 */
package com.calbebex.sales;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import in.calbebex.sales.R;

import static org.junit.Assert.assertEquals;

/**
 * Every layout of the app inflates, every menu inflates (action views included), and every layout that
 * DataBinderMapperImpl maps binds through the app's own mapper with all its view and include fields set.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesInflateTest {

    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        // A fully set-up activity gives inflation a real themed Context, and the app theme lets
        // attributes that layouts take from the theme resolve.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.Theme_Sales);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        for (Field f : R.layout.class.getFields()) {
            // R.layout also holds layouts from libraries, so only names with a source XML in this
            // module are checked. The path is relative, so the working directory must be the
            // module folder for any layout to be found.
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) continue;
            int id = f.getInt(null);
            try {
                FrameLayout parent = new FrameLayout(activity);
                // Binding layouts are registered under the tag "layout/<name>_0". A layout counts
                // as a binding layout only when the mapper's id for that tag equals this resource
                // id, and any other answer falls to a plain inflate.
                if (mapper.getLayoutId("layout/" + f.getName() + "_0") == id) {
                    // The FrameLayout parent with attachToRoot false lets the root's layout params
                    // be generated without adding the view anywhere.
                    ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
                    checkFields(f.getName(), binding, failures);
                } else {
                    inflater.inflate(id, parent, false);
                }
            } catch (Throwable t) {
                // Throwable also catches errors such as a missing view class, and the loop goes on
                // to the next resource.
                failures.add(f.getName() + ": " + t);
            }
        }
        for (Field f : R.menu.class.getFields()) {
            if (!new File("src/main/res/menu/" + f.getName() + ".xml").exists()) continue;
            try {
                MenuBuilder menu = new MenuBuilder(activity);
                new SupportMenuInflater(activity).inflate(f.getInt(null), menu);
                // Asking each top-level item for its action view forces its action view class or
                // layout to be built, so a broken one fails here and not only at runtime.
                for (int i = 0; i < menu.size(); i++) menu.getItem(i).getActionView();
            } catch (Throwable t) {
                failures.add("menu " + f.getName() + ": " + t);
            }
        }
        // The assertion message is every failure on its own line, so a red run names each broken
        // resource at once.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /**
     * Records "<name>: no binding" for a null binding. Otherwise it checks every instance field of
     * a View or ViewDataBinding type and reports a null as unbound. A non-null include is checked
     * recursively under the path "name/field", for example "activity_main/toolbar".
     */
    private static void checkFields(String name, ViewDataBinding binding, List<String> failures) throws Exception {
        if (binding == null) {
            failures.add(name + ": no binding");
            return;
        }
        // Climbs from the generated Impl class up to, but not including, ViewDataBinding, so the
        // fields of the abstract binding class and of its subclass are both seen.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                boolean include = ViewDataBinding.class.isAssignableFrom(field.getType());
                // Fields that are neither views nor bindings, such as variables, are skipped
                // because they may legally be null.
                if (!include && !View.class.isAssignableFrom(field.getType())) continue;
                field.setAccessible(true);
                Object value = field.get(binding);
                // The message names the declaring class and the field, so a missing id in one of
                // several layout variants shows which variant lacks it.
                if (value == null) failures.add(name + ": " + c.getSimpleName() + "." + field.getName() + " not bound");
                else if (include) checkFields(name + "/" + field.getName(), (ViewDataBinding) value, failures);
            }
        }
    }
}
