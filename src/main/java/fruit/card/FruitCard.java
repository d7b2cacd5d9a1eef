/*
 * Plain data for one fruit flashcard: background and icon resource ids, plus the title, pinyin,
 * subtitle and phonetic text that the card adapter shows.
 */
package fruit.card;

public class FruitCard {
    public int backgroundRes; // 背景资源ID
    public int iconRes; // 图标资源ID
    public String title;
    public String pinyin;
    public String subtitle;
    public String phonetic;

    public FruitCard() {
    }

    public FruitCard(int backgroundRes, int iconRes, String title, String pinyin, String subtitle, String phonetic) {
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.title = title;
        this.pinyin = pinyin;
        this.subtitle = subtitle;
        this.phonetic = phonetic;
    }
}
