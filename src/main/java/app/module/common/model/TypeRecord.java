/*
 * A LitePal-stored record holding one type string. The applyValue and applyExtra overloads for
 * String, long and int have empty bodies, so calls on a plain TypeRecord change nothing.
 */
package app.module.common.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class TypeRecord extends LitePalSupport implements Serializable {
    public String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Subclasses can override these overloads to take a value in any of the three forms.
     */
    public void applyValue(String value){
    }
    public void applyValue(long value){
    }
    public void applyValue(int value){
    }
    public void applyExtra(String value){
    }
    public void applyExtra(long value){
    }
    public void applyExtra(int value){
    }
}
