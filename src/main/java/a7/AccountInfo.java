package a7;

/**
 * The login result stored as KEY_LOGIN_DETAIL.
 */
public class AccountInfo {
    public UserInfo userInfo;
    public ServerInfo serverInfo;
    public String serverUrl;

    public static class UserInfo {
        public int auth;
    }

    public static class ServerInfo {
    }
}
