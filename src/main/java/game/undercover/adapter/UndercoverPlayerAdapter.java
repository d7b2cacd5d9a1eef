/*
 * Drives the player grid of an undercover word game: it picks a pair of related words, then draws
 * one row per player whose visible parts follow that player's status. Binding gives each player a
 * seat number and a word chosen by role. Clicks open the word and forget dialogs on the hosting
 * GameActivity. A long press marks a player as out with status 4 and rebinds every row, then
 * checks who has won. When the round ends, the result, both words and the player list go to
 * GameSuccessActivity and the current activity is closed.
 */
package game.undercover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.who_is_undercover.R;
import com.raldator.who_is_undercover.base.BaseWhoIsUndercoverConstraintLayout;
import com.raldator.who_is_undercover.bean.PlayerBean;
import com.raldator.who_is_undercover.game.GameActivity;
import com.raldator.who_is_undercover.game.GameSuccessActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import game.undercover.util.ItemSmashAnimator;
import util.helper.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every cast here assumes the context is a GameActivity, which supplies the custom words, the
 * dialogs, the particle smasher and the no-word switch; any other context throws
 * ClassCastException.
 */
public class UndercoverPlayerAdapter extends RecyclerView.Adapter<UndercoverPlayerAdapter.PlayerViewHolder> {

    public Context context;
    /**
     * Held by reference, not copied: binding and long presses write id, name and status straight
     * into these beans.
     */
    public List<PlayerBean> players;

    /**
     * 平移动画
     */
    public Animation translateAnim;
    /**
     * 卧底词，平民词
     */
    public String coverIdiom, normalIdiom;
    /**
     * Used only in the constructor to pick and advance the word index.
     */
    public Random random = new Random();
    /**
     * 普通词库
     */
    public String[] normalIdioms = {"汤圆", "哈密瓜", "包子", "汉堡包", "董永", "牛奶", "保安", "白菜", "辣椒", "赵敏", "海豚", "水盆", "润唇膏", "小笼包", "薰衣草", "富二代", "生活费", "麦克风", "郭德纲", "图书馆", "男朋友", "洗衣粉", "牛肉干", "泡泡糖", "小沈阳", "张韶涵", "刘诗诗", "甄嬛传", "甄子丹", "麻雀", "猪肉", "眉毛", "何炅", "状元", "丑小鸭", "小矮人", "蜘蛛侠", "烤肉", "气泡", "纸巾", "杭州", "香港", "首尔", "橙子", "葡萄", "小品", "蝴蝶", "降龙十八掌", "裸婚", "新年", "吉他", "公交", "剩女", "童话", "作家", "警察", "结婚", "铅球", "烧烤", "口香糖", "土豆粉", "蜘蛛侠", "酸菜鱼", "洗发露", "自行车", "班主任", "过山车", "同学", "鸭舌帽", "枕头", "魔术师", "面包", "奖牌", "作文", "果粒橙", "梁山伯与祝英台", "高跟鞋", "情人节", "双胞胎", "菠萝蜜", "鸡尾酒", "肯德基", "买一送一", "舔狗", "相亲", "丝袜", "螺蛳粉", "母老虎", "土豆", "火锅", "钢笔", "番茄", "镜框眼镜", "麻婆豆腐", "扫帚", "两小无猜", "鸡蛋", "七喜", "百事可乐", "西兰花", "牛肉干", "卫生巾", "菠萝蜜", "初恋", "臭豆腐", "激情四射", "洗衣粉", "油条", "公交", "饼干", "饭桶", "麦克风", "蝴蝶", "结婚", "渣男", "绿茶", "盒子", "座机", "皇帝", "鹅毛", "情敌", "失恋", "挖鼻屎", "浴缸", "大合唱", "化妆", "马戏团", "说谎", "方便面", "王力宏", "米奇", "QQ", "香蕉", "瓜子脸", "酸菜", "椅子", "马桶", "超级女声", "驾驶证", "身份证", "望梅止渴", "救生衣", "酒吧", "陈凯歌", "同性恋", "海豹", "樱桃", "宇宙", "收音机", "桌子", "相声", "银行卡", "花呗", "咳嗽", "迪奥", "矿泉水", "伯伯", "河南猪", "拼音", "披萨", "学霸", "手链", "钻石", "山寨", "乌鸡", "视频"};
    /**
     * 卧底词库
     */
    public String[] coverIdioms = {"丸子", "西瓜", "水饺", "肉夹馍", "许仙", "豆浆", "保镖", "生菜", "芥末", "黄蓉", "海狮", "水桶", "口红", "灌汤包", "满天星", "高富帅", "零花钱", "扩音器", "周立波", "图书店", "前男友", "洗衣液", "猪肉脯", "棒棒糖", "宋小宝", "王心凌", "刘亦菲", "红楼梦", "李连杰", "乌鸦", "肥肉", "胡须", "维嘉", "冠军", "灰姑娘", "葫芦娃", "蜘蛛精", "涮肉", "水泡", "手帕", "苏州", "台湾", "东京", "橘子", "提子", "话剧", "蜜蜂", "九阴白骨爪", "闪婚", "跨年", "琵琶", "地铁", "御姐", "神话", "编剧", "捕快", "订婚", "铁饼", "串串香", "木糖醇", "酸辣粉", "蝙蝠侠", "水煮鱼", "护发素", "电动车","辅导员", "碰碰车", "同桌","遮阳帽", "抱枕", "魔法师", "蛋糕", "奖金", "论文", "鲜橙多", "罗密欧与朱丽叶", "增高鞋", "七夕", "龙凤胎", "榴莲", "啤酒", "麦当劳", "再来一瓶", "备胎", "约会", "秋裤", "臭豆腐", "母夜叉", "地瓜", "麻辣烫", "铅笔", "苹果", "隐形眼镜", "皮蛋豆腐", "拖把", "青梅竹马", "鸭蛋", "雪碧", "可口可乐", "花菜", "猪肉脯", "卫生纸", "榴莲", "初夜", "螺蛳粉", "活蹦乱跳", "皂角粉", "麻花", "地铁", "薯片", "饭碗", "扩音器", "蜜蜂", "订婚", "中央空调", "小三", "箱子", "手机", "太子", "鸡毛", "前任", "离婚", "掏耳屎", "鱼缸", "交响乐", "美容", "动物园", "吹牛", "干脆面", "周杰伦", "米妮", "微信", "黄瓜", "娃娃脸", "榨菜", "沙发", "蹲坑", "快乐男声", "行驶证", "户口本", "画饼充饥", "救生圈", "夜店", "张艺谋", "双性恋", "海豚", "草莓", "银河", "录音机", "茶几", "小品", "信用卡", "借呗", "喷嚏", "香奈儿", "纯净水", "叔叔", "荷兰猪", "五笔", "印度飞饼", "天才", "项链", "黄金", "抄袭", "乌鸦", "电影"};

    /**
     * The row layout holds the views for every status at once; updateVisibility later picks which
     * of them show.
     */
    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_rec_undercover, parent, false));
    }

    /**
     * 返回当前索引值
     */
    @Override
    public int getItemViewType(int position) {
        // Since each position is its own view type, RecyclerView only reuses a holder for the same
        // position, and players.get(getItemViewType(position)) is just players.get(position).
        return position;
    }

    /**
     * 游戏继续时的状态值
     */
    public int continueState = -1;

    /**
     * The two word lists are paired by index, so coverIdioms needs an entry at every index
     * normalIdioms can yield. The chosen index is saved in preferences, so later rounds move
     * forward through the lists.
     */
    public UndercoverPlayerAdapter(Context context, List<PlayerBean> players, boolean useCustom) {
        this.context = context;
        this.players = players;

        if (useCustom)//如果使用自己的词
        {
            // Custom words skip the index logic and leave the saved index unchanged.
            this.normalIdiom = ((GameActivity) context).customNormalIdiom;
            this.coverIdiom = ((GameActivity) context).customCoverIdiom;
        } else {
            //首次进入,随机出一个题库
            if (PreferenceUtil.getInt("randomIdiomIndex", -1) == -1) {
                // First use only: an index is drawn from across the whole list and saved.
                int i = random.nextInt(normalIdioms.length);
                PreferenceUtil.put("randomIdiomIndex", i);
                this.normalIdiom = normalIdioms[i];
                this.coverIdiom = coverIdioms[i];
            } else {
                // The step is 1 to 3, and a roll of 0 becomes 1, so a step of 1 comes up half the
                // time. Example: saved 5 and roll 0 gives 6; roll 3 gives 8.
                int i = random.nextInt(4);
                i = i == 0 ? 1 : i;
                i = PreferenceUtil.getInt("randomIdiomIndex", -1) + i;
                //已用完，重新随机
                if (i >= normalIdioms.length) {
                    // Past the end, the index starts again among the first ten pairs, 0 to 9.
                    // Example: the last valid index plus a step of 2 falls here.
                    i = random.nextInt(10);
                }
                PreferenceUtil.put("randomIdiomIndex", i);
                this.normalIdiom = normalIdioms[i];
                this.coverIdiom = coverIdioms[i];
            }
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, final int position) {
        // Stores the adapter position on the row view.
        holder.itemView.setTag(position);

        final PlayerBean playerBean = players.get(getItemViewType(position));

        // Seat numbers are 1-based and are rewritten on every bind, so they always follow list
        // order.
        playerBean.setId(position + 1);
        //设置词
        switch (playerBean.getRole()) {
            // Role 0 has no word, so its name is cleared; roles other than 0 to 2 keep whatever
            // name they had.
            case 0:
                playerBean.setName("");
                break;
            case 1:
                playerBean.setName(normalIdiom);
                break;
            case 2:
                playerBean.setName(coverIdiom);
                break;
            default:
                break;
        }

        // Visibility goes first, then text and avatar, then listeners; all three read the same
        // bean.
        updateVisibility(holder, playerBean.getStatus());
        bindPlayerInfo(holder, playerBean);
        setupItemListeners(holder, position);
    }


    /**
     * Status groups: 0 and 1 show the seat number, 0 adds the view-word button and 1 the tip; 2 to
     * 4 show the avatar and "N号" label, each with its own forget layout; 4 also shows the
     * animation layer.
     */
    public final void updateVisibility(PlayerViewHolder holder, int status) {

        holder.numberText.setVisibility((status == 0 || status == 1) ? View.VISIBLE : View.INVISIBLE);
        holder.idText.setVisibility((status == 0 || status == 1) ? View.VISIBLE : View.INVISIBLE);
        holder.switchLayout.setVisibility((status == 0) ? View.VISIBLE : View.INVISIBLE);
        holder.tipText.setVisibility((status == 1) ? View.VISIBLE : View.INVISIBLE);

        holder.avatar.setVisibility((status == 2 || status == 3 || status == 4) ? View.VISIBLE : View.INVISIBLE);
        holder.revealedNumber.setVisibility((status == 2 || status == 3 || status == 4) ? View.VISIBLE : View.INVISIBLE);
        holder.forgetLayout2.setVisibility((status == 2) ? View.VISIBLE : View.INVISIBLE);
        holder.forgetLayout3.setVisibility((status == 3) ? View.VISIBLE : View.INVISIBLE);
        // forgetLayout3 shows only at status 3, and at that status it is also disabled, so it
        // displays without taking clicks.
        holder.forgetLayout3.setEnabled(status != 3);
        holder.forgetLayout4.setVisibility((status == 4) ? View.VISIBLE : View.INVISIBLE);
        holder.animLayout.setVisibility(status == 4 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A picked avatar URI wins over the built-in head resource; a head id of -1 means none.
     */
    public final void bindPlayerInfo(PlayerViewHolder holder, PlayerBean playerBean) {
        holder.numberText.setText(String.valueOf(playerBean.getId()));
        holder.revealedNumber.setText(playerBean.getId() + "号");

        if (playerBean.getAvatar() != null) {
            // try-with-resources closes the stream. On IOException the trace is printed and the
            // avatar keeps its earlier image.
            try (InputStream input = context.getContentResolver().openInputStream(playerBean.getAvatar())) {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                holder.avatar.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (playerBean.getHeadResId() != -1) {
            holder.avatar.setImageResource(playerBean.getHeadResId());
        }
    }

    public final void setupItemListeners(PlayerViewHolder holder, final int position) {
        /*查看身份词*/
        DateUtil.addPressFeedback(holder.switchLayout);
        holder.switchLayout.setOnClickListener(v -> {
            // The shared fast-click guard drops quick repeat taps before any dialog logic runs.
            if (BaseWhoIsUndercoverConstraintLayout.isFastClick()) return;
            // The word dialog opens only when none is showing, and only for a player still at
            // status 0. The bean is read again at click time because its status may have changed
            // since binding.
            if (((GameActivity) context).idiomLayer == null || !((GameActivity) context).idiomLayer.isShow()) {//点击打开提示词弹窗

                //从玩家列表中取出当前玩家
                final PlayerBean playerBean = players.get(getItemViewType(position));
                //如果当前玩家的状态为0：提示词，就弹出提示词弹窗
                if (playerBean.getStatus() == 0)
                {
                    ((GameActivity) context).showIdiomDialog(holder, playerBean, getItemViewType(position));
                }
            }
        });

        /*记不得身份相关处理*/
        DateUtil.addPressFeedback(holder.forgetLayout2);
        holder.forgetLayout2.setOnClickListener(v -> {
            if (BaseWhoIsUndercoverConstraintLayout.isFastClick()) return;
            // Read at click time; the forget dialog fires only while the player is at status 2.
            PlayerBean playerBean = players.get(getItemViewType(position));
            if (playerBean.getStatus() == 2) {//记不得身份相关处理
                ((GameActivity) context).showForgetIdiomTipDialog(playerBean);
            }
        });

        // Reloaded on every bind and written to the shared field, so translateAnim holds the most
        // recently loaded instance. The long-press binding below gets the status captured now, at
        // bind time, not at press time.
        initTranslateAnim();
        //长按出局布局
        ItemSmashAnimator.bindLongPress(new Handler(), holder.itemView, holder.animLayout, 2000L, ((GameActivity) (context)).particleSmasher, players.get(getItemViewType(position)).getStatus(), new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // An eliminated player is consumed without effect, so one player can't be
                // eliminated twice.
                PlayerBean playerBean = players.get(getItemViewType(position));
                if (playerBean.getStatus() == 4) {
                    return true;
                }
                // Setting status 4 lowers countAlivePlayers by exactly one, which lets the
                // survivor threshold in computeGameState be met by equality.
                playerBean.setStatus(4);
                // A full refresh rebinds every row, so this row shows its out-of-game layout.
                notifyDataSetChanged();
                ToastUtils.showShort("该玩家已出局!");

                // Evaluated right after each elimination, so the result reflects this player's
                // removal.
                int state = getGameState();
                // continueState stays -1, the same value computeGameState returns while play goes
                // on, so any other result means the round is over.
                if (state != getContinueState()) {//游戏结束
                    Intent intent = new Intent(getContext(), GameSuccessActivity.class);
                    // successId carries the computeGameState code, 0, 1 or 2, for the result
                    // screen to read.
                    intent.putExtra("successId", state);
                    intent.putExtra("normalIdiom", getNormalIdiom());
                    intent.putExtra("coverIdiom", getCoverIdiom());
                    Bundle bundle = new Bundle();
                    // The raw cast only works if players is really an ArrayList of Parcelable
                    // beans; otherwise putting it into the bundle fails.
                    bundle.putParcelableArrayList("list", (ArrayList) getPlayers());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();
                }
                return true;
            }
        });
    }

    /**
     * Loads the translate animation from resources. Its listener has empty callbacks, so it adds
     * no behaviour.
     */
    public final void initTranslateAnim() {
        translateAnim = AnimationUtils.loadAnimation(context, R.anim.translate_anim_undercover);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Each view id's suffix matches the status group that updateVisibility shows it for.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView idText;
        public RelativeLayout switchLayout;
        public TextView tipText;
        public CircleImageView avatar;
        public TextView revealedNumber;
        public RelativeLayout forgetLayout2;
        public RelativeLayout forgetLayout3;
        public RelativeLayout forgetLayout4;
        public RelativeLayout animLayout;

        public PlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number_statu_0);
            idText = itemView.findViewById(R.id.tv_hao_statu_0);
            switchLayout = itemView.findViewById(R.id.rl_switch_statu_0);
            tipText = itemView.findViewById(R.id.tv_tip_statu_1);

            avatar = itemView.findViewById(R.id.civ_head_statu_2);
            revealedNumber = itemView.findViewById(R.id.tv_number_statu_2);
            forgetLayout2 = itemView.findViewById(R.id.rl_forget_statu_2);
            forgetLayout3 = itemView.findViewById(R.id.rl_forget_statu_3);
            forgetLayout4 = itemView.findViewById(R.id.rl_forget_statu_4);

            animLayout = itemView.findViewById(R.id.rl_anim);

            ImageView itemBg = itemView.findViewById(R.id.item_bg);
        }
    }

    /**
     * 判断是否存在未出局的身份为0（无词）的玩家
     * false为不存在
     */
    public final boolean hasAliveNoIdPlayer() {
        // Scans the whole list with no early exit; the result is whether any role-0 player is not
        // at status 4.
        boolean hasAliveNoId = false;
        for (int i = 0; i < players.size(); i++) {
            PlayerBean playerBean = players.get(i);
            if (playerBean.getRole() == 0 && playerBean.getStatus() != 4) {
                hasAliveNoId = true;
            }
        }
        return hasAliveNoId;
    }

    /**
     * 判断是否存在未出局的卧底玩家
     * false为不存在
     */
    public final boolean hasAliveUndercover() {
        // Same scan as hasAliveNoIdPlayer, for role 2.
        boolean hasAliveUndercover = false;
        for (int i = 0; i < players.size(); i++) {
            PlayerBean playerBean = players.get(i);
            if (playerBean.getRole() == 2 && playerBean.getStatus() != 4) {
                hasAliveUndercover = true;
            }
        }
        return hasAliveUndercover;
    }

    /**
     * 按人数决定卧底获胜时的剩余人数
     */
    public final int getUndercoverWinSurvivors() {
        // Based on the total player count, eliminated players included. Example: 8 players gives
        // 3, 12 gives 4 and 13 gives 5.
        if (players.size() < 6) {
            return 2;
        } else if (players.size() < 10) {
            return 3;
        } else if (players.size() < 13) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * 计算当前游戏状态
     * -1：游戏继续 / 1：卧底全部出局 / 2：卧底存活且剩余人数达到上限 / 0：卧底全部出局而无词玩家存活
     */
    public final int computeGameState() {
        // The checks run in order and the first match wins. Without the no-word mode, losing every
        // undercover gives 1. With it, 1 needs both the undercovers and the no-word players out.
        // Next, a live undercover with alive count equal to the threshold gives 2; for example, 7
        // players with 4 out leaves 3, so 2. Last, only no-word players surviving among the two
        // special roles gives 0.
        int undercoverWinSurvivors = getUndercoverWinSurvivors();
        boolean openNoId = ((GameActivity) context).openNoId;
        // openNoId is read once per call, so a change on the activity takes effect at the next
        // elimination.
        if (!openNoId && !hasAliveUndercover()) return 1;
        else if (openNoId && !hasAliveNoIdPlayer() && !hasAliveUndercover()) return 1;
        else if (hasAliveUndercover() && countAlivePlayers() == undercoverWinSurvivors) return 2;
        else if (openNoId && !hasAliveUndercover() && hasAliveNoIdPlayer()) return 0;
        return -1;
    }

    /**
     * 计算当前局存活人数
     */
    public final int countAlivePlayers() {
        // Alive means any status other than 4, so statuses 0 to 3 all count as survivors.
        int survivors = 0;
        for (int i = 0; i < players.size(); i++) {
            PlayerBean playerBean = players.get(i);
            if (playerBean.getStatus() != 4) {
                survivors++;
            }
        }
        return survivors;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live list itself, typed as a raw List.
     */
    public List getPlayers() {
        return players;
    }

    /**
     * Computed fresh on each call, not cached.
     */
    public int getGameState() {
        return computeGameState();
    }

    public int getContinueState() {
        return continueState;
    }

    public String getNormalIdiom() {
        return normalIdiom;
    }

    public String getCoverIdiom() {
        return coverIdiom;
    }
}
