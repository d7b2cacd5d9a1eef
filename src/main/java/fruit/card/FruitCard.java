package fruit.card;

/**
 * Plain data for one card. iconRes also serves as the Chinese/English mode flag that the adapter
 * reads.
 */
public class FruitCard {
    public int backgroundRes; // 背景资源ID
    public int iconRes; // 图标资源ID
    public String title;
    public String wordList;
    public String subtitle;
    public String extra;

    public FruitCard() {
    }

    public FruitCard(int backgroundRes, int iconRes, String title, String wordList, String subtitle, String extra) {
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.title = title;
        this.wordList = wordList;
        this.subtitle = subtitle;
        this.extra = extra;
    }
}
