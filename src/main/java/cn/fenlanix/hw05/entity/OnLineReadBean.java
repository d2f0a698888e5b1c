package cn.fenlanix.hw05.entity;

/**
 * A book a web page opens for reading or sharing (onlineRead, share).
 */
public class OnLineReadBean {
    private String siteBookID;
    private String name;
    private String author;
    private String dftCover;
    private String source;

    public String getSiteBookID() {
        return siteBookID;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDftCover() {
        return dftCover;
    }

    public String getSource() {
        return source;
    }
}
