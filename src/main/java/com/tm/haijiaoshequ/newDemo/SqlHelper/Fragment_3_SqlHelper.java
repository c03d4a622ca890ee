package com.tm.haijiaoshequ.newDemo.SqlHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's conversations for the message tab, in parallel lists: position N of each
 * describes the same conversation.
 */
public class Fragment_3_SqlHelper {
    public static List<String> message_id = new ArrayList<String>();
    public static List<String> user_id_to = new ArrayList<String>();
    public static List<String> user_name = new ArrayList<String>();
    public static List<String> user_icon = new ArrayList<String>();
    public static List<String> message = new ArrayList<String>();
    public static List<String> time = new ArrayList<String>();

    /**
     * Clears the lists, then fills them with one row per conversation, newest first: its last
     * message and the other user's id, name and icon. True when the query ran.
     */
    public static boolean select_message() {
        message_id.clear();
        user_id_to.clear();
        user_name.clear();
        user_icon.clear();
        message.clear();
        time.clear();
        String sql = "SELECT m.id, u.id, u.name, u.icon, m.text, m.time FROM messages m"
                + " JOIN users u ON u.id = IF(m.from_user = ?, m.to_user, m.from_user)"
                + " WHERE m.id IN (SELECT MAX(id) FROM messages WHERE from_user = ? OR to_user = ?"
                + " GROUP BY IF(from_user = ?, to_user, from_user))"
                + " ORDER BY m.id DESC";
        try (Connection connection = DBOpenHelper.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 1; i <= 4; i++) {
                statement.setString(i, Login_SqlHelper.user_id);
            }
            ResultSet resultSet = statement.executeQuery();
            while (resultSet.next()) {
                message_id.add(resultSet.getString(1));
                user_id_to.add(resultSet.getString(2));
                user_name.add(resultSet.getString(3));
                user_icon.add(resultSet.getString(4));
                message.add(resultSet.getString(5));
                time.add(resultSet.getString(6));
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
