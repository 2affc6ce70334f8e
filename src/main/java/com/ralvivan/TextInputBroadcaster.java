/*
 * Asks another component, through broadcasts, to append text to an input box. Both methods only
 * send intents and wait for no result.
 */
package com.ralvivan;

import android.content.Context;
import android.content.Intent;

public class TextInputBroadcaster {

    /**
     * 以广播的形式向输入框中添加字符
     *
     * @param context       用于发送广播的context
     * @param stringAppend  把要输入的字符串添加到输入框内容的末尾
     * @param keyCodeAppend 往输入框添加字符后共同触发的按键事件
     */
    public static void sendAppendText(Context context, String stringAppend, Integer keyCodeAppend) {
        if (context == null) {
            throw new NullPointerException();
        }
        // At least one of text or key code must be given. The text travels under the extra named
        // context, and a key code is sent together with a true isAppendKeyCodeNeeded flag.
        if (stringAppend == null && keyCodeAppend == null) {
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent("com.ralvivan.intent.action.AppendText");
        if (stringAppend != null) {
            intent.putExtra("context", stringAppend);
        }
        if (keyCodeAppend != null) {
            intent.putExtra("isAppendKeyCodeNeeded", true);
            intent.putExtra("keyCodeAppend", keyCodeAppend);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 以有序广播的形式，请求在输入框的末尾 append writer
     *
     * @param ctx    用于发送广播的context
     * @param writer 要追加的字符串
     */
    @Deprecated
    public static void sendAppendTextToEditText(Context ctx, String writer) {
        if (ctx == null || writer == null) {
            throw new NullPointerException();
        }
        Intent i = new Intent("com.ralvivan.intent.action.AppendTextIntoEditText");
        i.putExtra("content", writer);
        // The broadcast is ordered and has a null permission, so no permission is required of
        // receivers. The text goes under the extra named content.
        ctx.sendOrderedBroadcast(i, null);
    }
}
