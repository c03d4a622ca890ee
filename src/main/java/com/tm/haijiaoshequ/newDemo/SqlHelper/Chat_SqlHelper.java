package com.tm.haijiaoshequ.newDemo.SqlHelper;

/**
 * Account changes made from the settings screen. Runs on a worker thread.
 */
public class Chat_SqlHelper {

    /**
     * Deletes the logged-in user's account. True when a row was deleted.
     */
    public static boolean delete_data() {
        return DBOpenHelper.update("DELETE FROM users WHERE id = ?", Login_SqlHelper.user_id);
    }
}
