package com.tm.haijiaoshequ.newDemo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tm.haijiaoshequ.newDemo.SqlHelper.DBOpenHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.BooleanSupplier;

/** SQL against the schema's database, waiting for worker threads, and the screen opened next. */
public class TestSupport {

    /** Runs one statement; with a SELECT, returns the first column of the first row, or null. */
    public static String sql(String sql) throws Exception {
        try (Connection connection = DBOpenHelper.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            if (!statement.execute()) {
                return null;
            }
            ResultSet resultSet = statement.getResultSet();
            return resultSet.next() ? resultSet.getString(1) : null;
        }
    }

    /** Runs the main looper, where worker threads answer, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The class name of the next screen that activity started, or null. */
    public static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
