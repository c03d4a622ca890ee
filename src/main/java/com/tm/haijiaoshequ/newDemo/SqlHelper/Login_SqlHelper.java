package com.tm.haijiaoshequ.newDemo.SqlHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Checks an account and password against the users table. Runs on a worker thread.
 */
public class Login_SqlHelper {
    // The logged-in user's id, which the other SqlHelper classes read.
    public static String user_id;

    /**
     * True when the account and password match a user, who then becomes the logged-in user.
     */
    public static boolean login(String account, String password) {
        try (Connection connection = DBOpenHelper.getConnection();
             PreparedStatement statement = connection.prepareStatement(
                     "SELECT id FROM users WHERE account = ? AND password = ?")) {
            statement.setString(1, account);
            statement.setString(2, password);
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                user_id = resultSet.getString("id");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
