/*
 * Parcelable record of one player: number, progress status, role, avatar Uri, name and an avatar
 * drawable id. writeToParcel and CREATOR must keep the same field order (id, status, avatar, role,
 * name, headResId). A new field has to be added at the same position in both, or every later read
 * picks up the wrong value.
 */
package com.raldator.who_is_undercover.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PlayerBean implements Parcelable {
    /**
     * -1 marks a number not yet assigned.
     */
    public int id = -1;
    /**
     * GameActivity moves this from 0 to 1 when the player remembers, sets every player to 2 once
     * all are 1, and sets 3 after the forget-word dialog.
     */
    public int status = 0;//0未查看，1已记住，2游戏中，3已查看忘词
    /**
     * Defaults to 1, which is neither of the two marked roles; GameActivity only ever writes 2 or
     * 0 over it.
     */
    public int role = 1;//身份，2为卧底，0为无身份
    public Uri avatar;

    public void setAvatar(Uri avatar) {
        this.avatar = avatar;
    }

    public Uri getAvatar() {
        return avatar;
    }

    public String name = "";

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(id);
        p.writeInt(status);
        // flags pass through to the nested Uri; a null avatar is written as null and reads back as
        // null.
        p.writeParcelable(avatar, flags);
        p.writeInt(role);
        p.writeString(name);
        p.writeInt(this.headResId);
    }

    public static final Creator<PlayerBean> CREATOR = new Creator<PlayerBean>() {
        //重写createFromParcel()方法
        @Override
        public PlayerBean createFromParcel(Parcel p) {
            // 必须按writeToParcel写入的顺序读取数据，不然会出现获取数据出错
            PlayerBean playerBean = new PlayerBean();
            playerBean.setId(p.readInt());
            playerBean.setStatus(p.readInt());
            playerBean.setAvatar(p.readParcelable(Uri.class.getClassLoader()));
            playerBean.setRole(p.readInt());
            playerBean.setName(p.readString());
            playerBean.setHeadResId(p.readInt());
            return playerBean;
        }

        @Override
        public PlayerBean[] newArray(int size) {
            return new PlayerBean[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    /**
     * Stays -1 until the idiom dialog picks an avatar drawable for this player.
     */
    public int headResId = -1;

    public int getHeadResId() {
        return headResId;
    }

    public void setHeadResId(int headResId) {
        this.headResId = headResId;
    }
}
