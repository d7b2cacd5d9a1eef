/*
 * Parcelable hook that can take over a file-choice event, given the chosen paths, a flag, a code
 * and the callback to answer.
 */
package com.raldator.jigsawtwo.imagepicker;

import android.content.Context;
import android.os.Parcelable;

import app.puzzle.layout.FileChooseCallback;

import java.util.ArrayList;

public interface FileChooseInterceptor extends Parcelable {
    /**
     * 返回true拦截事件
     */
    boolean intercept(Context context, ArrayList<String> paths, boolean flag, int code, FileChooseCallback fileChooseCallback);
}
