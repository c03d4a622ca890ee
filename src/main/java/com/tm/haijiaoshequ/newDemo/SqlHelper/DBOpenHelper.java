package com.tm.haijiaoshequ.newDemo.SqlHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The JDBC connection that every SqlHelper uses. URL, user and password come from the system
 * properties db.url, db.user and db.password, which default to the MariaDB server on this machine.
 */
public class DBOpenHelper {

    public static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/haijiaoshequ"),
                System.getProperty("db.user", "root"),
                System.getProperty("db.password", ""));
    }

    /**
     * Runs one INSERT, UPDATE or DELETE with the values as its parameters, in order. True when a
     * row changed.
     */
    public static boolean update(String sql, String... values) {
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            return statement.executeUpdate() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
