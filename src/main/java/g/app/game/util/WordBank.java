/*
 * Holds two word lists, six truth questions and six dares, built anew for each instance.
 */
package g.app.game.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The punishment words: truth questions and dares. Each instance holds fresh lists, which callers may empty.
 */
public class WordBank {
    /**
     * Wrapping Arrays.asList in an ArrayList makes the list resizable, so remove calls work.
     */
    public List<String> trueWordWords = new ArrayList<>(Arrays.asList(
            "你最近一次哭是因为什么？",
            "你最害怕的东西是什么？",
            "说出你小时候做过最糗的一件事。",
            "在座的人里你最想和谁做朋友？",
            "你做过最后悔的一件事是什么？",
            "你最近一次说谎是什么时候？"));
    /**
     * Copied the same way as the truth list, so it can be emptied too.
     */
    public List<String> adventureWords = new ArrayList<>(Arrays.asList(
            "学一种动物叫三声。",
            "唱一首儿歌的第一段。",
            "原地转五圈再走一条直线。",
            "用屁股写出自己的名字。",
            "做十个俯卧撑。",
            "对左边的人说一句赞美的话。"));
}
