/*
 * Pairs a punishment text with an int type; PunishAdapter shows only the text.
 */
package g.app.game.bean;

public class PunishCard {
    public int type;
    public String text;

    public PunishCard(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
