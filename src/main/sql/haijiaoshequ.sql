-- Database of the SqlHelper classes: the users and the messages between them.
CREATE DATABASE IF NOT EXISTS haijiaoshequ DEFAULT CHARACTER SET utf8mb4;
USE haijiaoshequ;

CREATE TABLE IF NOT EXISTS users (
    id INT AUTO_INCREMENT PRIMARY KEY,
    account VARCHAR(32) NOT NULL UNIQUE,
    password VARCHAR(64) NOT NULL,
    name VARCHAR(32) NOT NULL DEFAULT '',
    signature VARCHAR(64) NOT NULL DEFAULT '',
    icon VARCHAR(255) NOT NULL DEFAULT ''
);

CREATE TABLE IF NOT EXISTS messages (
    id INT AUTO_INCREMENT PRIMARY KEY,
    from_user INT NOT NULL,
    to_user INT NOT NULL,
    text VARCHAR(500) NOT NULL,
    time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

INSERT IGNORE INTO users (id, account, password, name) VALUES
    (1, 'admin', '123456', 'admin'),
    (2, 'kefu', '123456', '客服');
INSERT IGNORE INTO messages (id, from_user, to_user, text) VALUES
    (1, 2, 1, '欢迎来到社区!');
