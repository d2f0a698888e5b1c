/*
 * Builds the book server addresses once, when the class loads. Retrofit requires its base URL to
 * end in "/", so a hw05.host value must end in "/" as the default does.
 */
package cn.fenlanix.hw05.base;

/**
 * Addresses of the book server. HOST is read from the system property hw05.host, which points runs
 * and tests at another server.
 */
public class Constant {
    public static final String HOST = System.getProperty("hw05.host", "http://m.reader.example/");
    public static final String API_BASE_URL = HOST + "api/";
    public static final String PHONE_LOGIN = "userlogin.do?";
    public static final String FEEDBACK = "feedback.do?";
    public static final String USER_SHELF = "usershelf.do?";
    public static final String JIFEN_IMAGE = HOST + "jifenimage";
    /**
     * The "{#keyword}" placeholder is left in the string.
     */
    public static final String Search = "search.do?keyword={#keyword}";
}
