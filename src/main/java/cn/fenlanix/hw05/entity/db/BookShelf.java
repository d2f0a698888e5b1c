/*
 * Holds one shelved book: a nullable Long row id, an int bookid, the name, author, default cover
 * and source strings, and the int fields chapterid, currentchapter and needupdate. Each field has
 * a plain getter and setter.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book_shelf". */
public class BookShelf {
    /**
     * A Long rather than a long, so a new row can hold null until the store assigns an id; the int
     * fields below default to 0 instead.
     */
    private Long id;
    /**
     * An int, while LocalBookEntityJson carries the site book id as a String, so copying one into
     * the other needs a conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private int bookid;
    private String bookname;
    private String author;
    private String defcover;
    private String source;
    private int chapterid;
    private int currentchapter;
    private int needupdate;

    /**
     * Sets every column at once in declared order. Swapping two int arguments, such as chapterid
     * and currentchapter, still compiles but stores the wrong values.
     */
    public BookShelf(Long id, int bookid, String bookname, String author, String defcover, String source, int chapterid, int currentchapter, int needupdate) {
        this.id = id;
        this.bookid = bookid;
        this.bookname = bookname;
        this.author = author;
        this.defcover = defcover;
        this.source = source;
        this.chapterid = chapterid;
        this.currentchapter = currentchapter;
        this.needupdate = needupdate;
    }

    /**
     * Leaves the strings null and the ints 0, for filling through setters.
     */
    public BookShelf() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBookid() {
        return this.bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return this.bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDefcover() {
        return this.defcover;
    }

    public void setDefcover(String defcover) {
        this.defcover = defcover;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getChapterid() {
        return this.chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getCurrentchapter() {
        return this.currentchapter;
    }

    public void setCurrentchapter(int currentchapter) {
        this.currentchapter = currentchapter;
    }

    public int getNeedupdate() {
        return this.needupdate;
    }

    public void setNeedupdate(int needupdate) {
        this.needupdate = needupdate;
    }

}
