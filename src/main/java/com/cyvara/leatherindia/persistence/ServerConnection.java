package com.cyvara.leatherindia.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Opens a connection to the council's database, as set in cle.properties. The session reads
 * dd-MM-yyyy dates day first, as the date-wise screens write them into their SQL.
 */
public class ServerConnection {

    /** Reads the app's settings file from the class path. */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = ServerConnection.class.getResourceAsStream("/cle.properties")) {
            settings.load(in);
        }
        return settings;
    }

    public Connection getConnection() throws IOException, SQLException {
        Properties settings = settings();
        Connection connection = DriverManager.getConnection(settings.getProperty("db.url"),
                settings.getProperty("db.user"), settings.getProperty("db.password"));
        try (Statement stmt = connection.createStatement()) {
            stmt.execute("SET DateStyle TO 'ISO, DMY'");
        }
        return connection;
    }

    /** Closes a load's connection, if it was opened; a failure to close is only printed. */
    public static void close(Connection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
