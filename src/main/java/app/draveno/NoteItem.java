/*
 * Plain data holder for one note row; the no-argument constructor leaves every field at its
 * default, while the other sets every field except id.
 */
package app.draveno;

/**
 * One saved note: a row of the notes table. mode is the background index.
 */
public class NoteItem {
    public int id;
    public String content;
    public String time;
    public String timeHour;
    public int mode;

    public NoteItem() {
    }

    public NoteItem(String content, String time, String timeHour, int mode) {
        this.content = content;
        this.time = time;
        this.timeHour = timeHour;
        this.mode = mode;
    }
}
