/*
 * Adjusts a BottomNavigationView's internal menu view. One method sets every item's icon to a
 * fixed 20dp square. The other turns off shifting mode, partly by reflection on a private field.
 * Both expect the navigation view's first child to be its BottomNavigationMenuView; the cast fails
 * otherwise.
 */
package net.dalsano.ent.cinematic.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

import net.dalsano.ent.cinematic.R;

import timber.log.Timber;

public class BottomNavigationViewHelper {

    public static void changeBottomNavIcon(Context context, BottomNavigationView navigation) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }

    public static void disableShiftMode(BottomNavigationView navigation) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        try {
            // The shifting flag is private to BottomNavigationMenuView, so it is read by name. If
            // the field is missing, the exception skips the item loop below as well and only logs.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Access is turned off again right after the write, so the field is only opened for
            // this one change.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // Every child is cast to BottomNavigationItemView; the menu view is expected to
                // hold only item views.
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated

                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Timber.e("Error:BNVHelperUnable to get shift mode field"+e.toString());
        } catch (IllegalAccessException e) {
            Timber.e("Error:BNVHelperUnable to change value of shift mode"+e.toString());
        }
    }
}
