/*
 * Holds a nullable Long row id, a long readtime and a String day, with a full constructor and a
 * getter and setter for each field.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "read_time_db". */
public class ReadTimeDb {
    private Long id;
    /**
     * A primitive long, so it reads 0 when unset. day is kept as text rather than as a Date,
     * unlike SearchHistory's insert_time.
     */
    private long readtime;
    private String day;

    public ReadTimeDb(Long id, long readtime, String day) {
        this.id = id;
        this.readtime = readtime;
        this.day = day;
    }

    public ReadTimeDb() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getReadtime() {
        return this.readtime;
    }

    public void setReadtime(long readtime) {
        this.readtime = readtime;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

}
