package com.tm.haijiaoshequ.newDemo.SqlHelper;

/**
 * Writes the logged-in user's profile fields. Runs on a worker thread; each method returns true
 * when the row changed.
 */
public class SubmitInformation_SqlHelper {

    public static boolean update_name(String name) {
        return DBOpenHelper.update("UPDATE users SET name = ? WHERE id = ?", name, Login_SqlHelper.user_id);
    }

    public static boolean update_signature(String signature) {
        return DBOpenHelper.update("UPDATE users SET signature = ? WHERE id = ?", signature, Login_SqlHelper.user_id);
    }
}
