/*
 * Fills an object's fields with views looked up by resource id. Fields marked with ViewId are
 * gathered from the object's class and all its superclasses. Each one is then found in an
 * Activity, Dialog or View container and assigned by reflection. The public inject overloads only
 * pick the container type and rethrow any failure unchecked.
 */
package ui.activity.annotation;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 注入器
 *
 */
public class Injector {
    /**
     * 获取有依赖注解的字段
     *
     * @param type
     * @return
     */
    public static List<Field> getAnnotationFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.getAnnotation(ViewId.class) != null) {
                fields.add(field);
            }
        }
        // Walks up the hierarchy until Object or a type with no superclass, so annotated private
        // fields of base classes are found too. A subclass's fields come before its parents'
        // fields.
        if (type != Object.class && type.getSuperclass() != null) {
            fields.addAll(getAnnotationFields(type.getSuperclass()));
        }
        return fields;
    }

    public static void inject(Object obj, Activity activity) {
        try {
            injectView(obj, activity);
        }
        catch (Exception e) {
            // Any failure during injection, including a view that does not fit the field's type,
            // surfaces as a RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object obj, Dialog dialog) {
        try {
            injectView(obj, dialog);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object obj, View view) {
        try {
            injectView(obj, view);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 注入View
     *
     * @param obj
     * @param container
     * @throws Exception
     */
    private static void injectView(Object obj, Object container) throws Exception {
        Class<?> clazz = obj.getClass();
        List<Field> fields = getAnnotationFields(clazz);
        for (Field field : fields) {
            ViewId viewId = field.getAnnotation(ViewId.class);
            if (viewId == null) {
                continue;
            }
            View view = null;
            // A container of any other type leaves view null, so the field is skipped.
            if (container instanceof Activity) {
                view = ((Activity) container).findViewById(viewId.value());
            }
            else if (container instanceof View) {
                view = ((View) container).findViewById(viewId.value());
            }
            else if (container instanceof Dialog) {
                view = ((Dialog) container).findViewById(viewId.value());
            }
            // An id missing from the container leaves the field's current value untouched.
            // setAccessible lets private fields be written.
            if (view != null) {
                field.setAccessible(true);
                field.set(obj, view);
            }
        }
    }
}
