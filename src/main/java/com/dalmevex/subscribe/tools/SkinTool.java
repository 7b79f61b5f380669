/*
 * Resolves theme attributes to resource ids and colors, and keeps a shared cache of those ids.
 * switchAppSkin changes the global skin through APPGlobal, then reports it to a listener: first
 * the new value, then the night or day callback chosen by comparing it with APP_SKIN_NIGHT.
 * onSwitched rebuilds the static attrs map from a context's theme, and get reads from that map.
 * onSwitched therefore has to run, with a context carrying the intended theme, before get returns
 * real ids.
 */
package com.dalmevex.subscribe.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dorlavan.subscribe.R;

import java.util.HashMap;

public class SkinTool {
    /**
     * Maps each theme attribute id to the resource id it resolved to. It is null until onSwitched
     * first runs.
     */
    public static HashMap<Integer, Integer> attrs;
    public interface AppSkinSwitchedListener {

        void onAppSkinSwitched(int appSkin);

        void onNightSwitched();

        void onDaySwitched();

    }

    /**
     * ctx is not read. The skin is changed before the listener is told, and onAppSkinSwitched
     * always runs before the night or day callback.
     */
    public static void switchAppSkin(Context ctx, AppSkinSwitchedListener l) {
        APPGlobal.setAppSkin();
        int skin = APPGlobal.getAppSkin();
        if (l != null) {
            l.onAppSkinSwitched(skin);
        }
        if (skin == APPGlobal.APP_SKIN_NIGHT) {
            if (l != null) {
                l.onNightSwitched();
            }
        } else {
            if (l != null) {
                l.onDaySwitched();
            }
        }
    }

    public static void testSwitchAppSkin(Context ctx) {
    }

    /**
     * Clears and refills the same map instance when one exists, so holders of the reference see
     * the new ids. Each entry resolves through the given context's theme, and an attribute that
     * the theme leaves undefined or sets to a literal value is stored as 0.
     */
    public static void onSwitched(Context ctx) {
        if (attrs != null) {
            attrs.clear();
        } else {
            attrs = new HashMap<Integer, Integer>();
        }
        attrs.put(R.attr.c_01, getResId(ctx, R.attr.c_01));
        attrs.put(R.attr.c_02, getResId(ctx, R.attr.c_02));
        attrs.put(R.attr.c_03, getResId(ctx, R.attr.c_03));
        attrs.put(R.attr.c_04, getResId(ctx, R.attr.c_04));
        attrs.put(R.attr.c_05, getResId(ctx, R.attr.c_05));
        attrs.put(R.attr.c_06, getResId(ctx, R.attr.c_06));
        attrs.put(R.attr.bg_app, getResId(ctx, R.attr.bg_app));
        attrs.put(R.attr.bg_app02, getResId(ctx, R.attr.bg_app02));
        attrs.put(R.attr.bg_navigation, getResId(ctx, R.attr.bg_navigation));
        attrs.put(R.attr.bg_navigation_bottom, getResId(ctx, R.attr.bg_navigation_bottom));
        attrs.put(R.attr.bg_list_item, getResId(ctx, R.attr.bg_list_item));
        attrs.put(R.attr.bg_line, getResId(ctx, R.attr.bg_line));
        attrs.put(R.attr.input_frame_default, getResId(ctx, R.attr.input_frame_default));
        attrs.put(R.attr.input_frame_02, getResId(ctx, R.attr.input_frame_02));
        attrs.put(R.attr.input_frame_03, getResId(ctx, R.attr.input_frame_03));
        attrs.put(R.attr.bg_white_board, getResId(ctx, R.attr.bg_white_board));
        attrs.put(R.attr.bg_listview_divider_line, getResId(ctx, R.attr.bg_listview_divider_line));
        attrs.put(R.attr.bg_vpi, getResId(ctx, R.attr.bg_vpi));
        attrs.put(R.attr.bg_font_setting, getResId(ctx, R.attr.bg_font_setting));
        attrs.put(R.attr.bg_white, getResId(ctx, R.attr.bg_white));
        attrs.put(R.attr.gray_deep, getResId(ctx, R.attr.gray_deep));
        attrs.put(R.attr.bg_loading_dialog, getResId(ctx, R.attr.bg_loading_dialog));
        attrs.put(R.attr.bg_leave_message_bootm, getResId(ctx, R.attr.bg_leave_message_bootm));
        attrs.put(R.attr.input_frame_gray_stroke_white_solid, getResId(ctx, R.attr.input_frame_gray_stroke_white_solid));
        attrs.put(R.attr.text_color01, getResId(ctx, R.attr.text_color01));
        attrs.put(R.attr.text_color02, getResId(ctx, R.attr.text_color02));
        attrs.put(R.attr.text_color03, getResId(ctx, R.attr.text_color03));
        attrs.put(R.attr.text_readed, getResId(ctx, R.attr.text_readed));
        attrs.put(R.attr.text_slect_praise_count, getResId(ctx, R.attr.text_slect_praise_count));
        attrs.put(R.attr.bg_user_center_profile, getResId(ctx, R.attr.bg_user_center_profile));
    }

    /**
     * Returns 0 only when the map has never been built. Otherwise the key must be one that
     * onSwitched stored, because a missing key cannot unbox to int.
     */
    public static int get(int attr) {
        if (attrs != null) {
            return attrs.get(attr);
        } else {
            return 0;
        }
    }

    /**
     * The caller owns the returned TypedArray and must recycle it, as getTabPageBackground does
     * with its own.
     */
    public static TypedArray getResId(Context ctx, int[] id) {
        return ctx.getTheme().obtainStyledAttributes(id);
    }

    /**
     * The four text helpers are fixed-attribute forms of getResId. Each one returns 0 when the
     * theme lacks the attribute or holds a literal value instead of a reference.
     */
    public static int getText01ResId(Context c) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(R.attr.text_color01, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getText02ResId(Context c) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(R.attr.text_color02, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getText03ResId(Context c) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(R.attr.text_color03, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getTextReadedResId(Context c) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(R.attr.text_readed, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Fills the caller's TypedValue, so it can be reused across lookups and inspected afterwards.
     */
    public static int getResId(Context c, int attrId, TypedValue typedValue) {
        c.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getResId(Context c, int attrId) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getColor(Context c, int attrId) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(attrId, typedValue, true);
        // A resource id of 0, from an unresolved attribute or a literal color, falls back to
        // white.
        if (typedValue.resourceId > 0) {
            return c.getResources().getColor(typedValue.resourceId);
        } else {

            return Color.WHITE;

        }
    }


    /**
     * Works in two steps: it finds the style the theme assigns to vpiTabPageIndicatorStyle, then
     * reads that style's android background. It returns -1 when the style has no background, and
     * the local attrs array shadows the static map.
     */
    public static int getTabPageBackground(Context ctx) {
        TypedValue outValue = new TypedValue();
        ctx.getTheme().resolveAttribute(R.attr.vpiTabPageIndicatorStyle, outValue, true);
        int[] attrs = {android.R.attr.background};
        TypedArray a = ctx.obtainStyledAttributes(outValue.resourceId, attrs);
        int b = a.getResourceId(0, -1);
        a.recycle();
        return b;
    }

}
