/*
 * Plain holder for a login result: user details, which are all strings except the numeric auth,
 * plus a server URL and a ServerInfo that declares no fields.
 */
package model;

/**
 * The login result stored as KEY_LOGIN_DETAIL.
 */
public class AccountInfo {
    public UserInfo userInfo;
    public ServerInfo serverInfo;
    public String serverUrl;

    public static class UserInfo {
        public int auth;
        public String username;
        public String password;
        public String message;
        public String status;
        public String expDate;
        public String isTrial;
        public String activeCons;
        public String createdAt;
        public String maxConnections;
    }

    public static class ServerInfo {
    }
}
