package com.evdanix.qbankbase.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/** The question bank's day (0) or night (1) theme, kept in the qbank settings and applied to the app. */
public final class ThemeManager {
    private static ThemeManager instance;
    private final Context context;

    private ThemeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    public int getThemeMode() {
        return context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE).getInt("qbank_theme_mode", 0);
    }

    /** day becomes night and night day */
    public void toggleTheme() {
        int mode = getThemeMode() == 0 ? 1 : 0;
        context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE).edit().putInt("qbank_theme_mode", mode).apply();
        AppCompatDelegate.setDefaultNightMode(mode == 0 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }
}
