/*
 * Turns keypad clicks into digits: onNumberClick looks up the clicked view's ID in the Number enum
 * and passes the result to the listener given at construction, which PasswordActivity implements.
 */
package jp.zalralia.missnote.viewmodel;

import android.support.annotation.IdRes;
import android.view.View;

import jp.zalralia.missnote.R;

/**
 * パスワード入力画面用ViewModel
 */
public class Password {
    private OnNumberClickedListener mListener;

    public Password(OnNumberClickedListener listener) {
        mListener = listener;
    }

    // 押されたViewのIDから数値を判定して通知する
    public void onNumberClick(View v) {
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        mListener.onNumberClicked(Number.get(v.getId()));
    }

    /**
     * onClick用リスナ
     */
    public interface OnNumberClickedListener {
        /**
         * 数値のボタンが押されたときの動作
         *
         * @param number 押された数値
         */
        void onNumberClicked(Number number);
    }

    /**
     * Each constant pairs a keypad button ID with its digit; DELETE carries -1 because it stands
     * for no digit.
     */
    public enum Number {
        ZERO(R.id.button_zero, 0),
        ONE(R.id.button_one, 1),
        TWO(R.id.button_two, 2),
        THREE(R.id.button_three, 3),
        FOUR(R.id.button_four, 4),
        FIVE(R.id.button_five, 5),
        SIX(R.id.button_six, 6),
        SEVEN(R.id.button_seven, 7),
        EIGHT(R.id.button_eight, 8),
        NINE(R.id.button_nine, 9),
        DELETE(R.id.button_delete, -1);

        @IdRes
        public int viewId;
        public int number;

        Number(@IdRes int viewId, int number) {
            this.viewId = viewId;
            this.number = number;
        }

        /**
         * Searches all constants in order; an ID that matches no button returns DELETE, so a stray
         * click removes a digit instead of failing.
         */
        public static Number get(@IdRes int idRes) {
            for(Number number : values()) {
                if (number.viewId == idRes) {
                    return number;
                }
            }
            return DELETE;
        }
    }
}
