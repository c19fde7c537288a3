/*
 * Application entry point that prepares the result database before any screen runs, and hands out
 * the single time format used to stamp and check scan times.
 */
package com.dralavo.qrcode;

import android.app.Application;

import com.dralavo.qrcode.dao.ResultCodeDao;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Application class. It gives the result store its context and the format of scan times.
 */
public class App extends Application {

    /**
     * Builds a new SimpleDateFormat on each call, because the class holds mutable state and is not
     * safe to share across threads.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so every ResultCodeDao call made from a screen
        // finds its helper already set.
        ResultCodeDao.init(this);
    }
}
