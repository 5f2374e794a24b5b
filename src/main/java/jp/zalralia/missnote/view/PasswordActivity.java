/*
 * Gates the app behind a four-digit PIN stored in preferences under PASS_KEY. The bound Password
 * view model reports each keypad press to onNumberClicked, which fills or clears four digit
 * TextViews through PasswordInputViewList. When the fourth digit lands, the stored value decides
 * the path: with nothing stored a SimpleDialogFragment asks to confirm registration, a match opens
 * MissListActivity, and a mismatch clears the digits. The digit views themselves hold the entered
 * PIN, so the dialog callbacks read it back with build() and rely on the digits still being
 * filled.
 */
package jp.zalralia.missnote.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.databinding.ActivityPasswordBinding;
import jp.zalralia.missnote.preference.PreferenceUtil;
import jp.zalralia.missnote.viewmodel.Password;

/**
 * パスワードの登録、認証を行うクラス
 */
public class PasswordActivity extends AppCompatActivity
        implements Password.OnNumberClickedListener, SimpleDialogFragment.OnDialogClickListener {
    // パスワードキー
    public static final String PASS_KEY = "pass_key";

    /**
     * Prompt text, switched to the wrong-password message after a failed attempt.
     */
    private TextView mPasswordMessageView;
    private PasswordInputViewList mPasswordInputViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // DataBinding
        super.onCreate(savedInstanceState);
        ActivityPasswordBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_password);
        // Passing this as the listener routes every keypad press from the binding back to
        // onNumberClicked.
        binding.setPassword(new Password(this));

        // 保存済みパスワードの有無でメッセージを切り替え
        mPasswordMessageView = (TextView) findViewById(R.id.password_message);
        // Shows the register prompt until a PIN key exists and the input prompt after that;
        // onPositiveButtonClicked relaunches this activity so the new instance shows the input
        // prompt.
        mPasswordMessageView.setText(PreferenceUtil.exists(this,PASS_KEY)
                ? R.string.password_message_input : R.string.password_message_register);

        // The order of the four IDs is the entry order: push fills first to fourth, and pop clears
        // fourth to first.
        mPasswordInputViewList = new PasswordInputViewList(
                findViewById(R.id.password_box_layout),
                R.id.password_first_digit,
                R.id.password_second_digit,
                R.id.password_third_digit,
                R.id.password_fourth_digit);
    }

    @Override
    public void onNumberClicked(Password.Number number) {
        // DELETE also arrives for any unmatched button ID, because Password.Number.get falls back
        // to it.
        if (number == Password.Number.DELETE) {
            // 一つ戻る
            mPasswordInputViewList.pop();
        } else if (mPasswordInputViewList.push(number.number)) {
            // 4つ入力したらチェック
            String password = PreferenceUtil.get(PasswordActivity.this, PASS_KEY, "");
            // Read only after push reports the fourth slot filled, so input has four single-digit
            // characters here; for example, presses 1, 2, 3, 4 give "1234".
            String input = mPasswordInputViewList.build();
            // No stored PIN (get returns the given default) means registration; the digits stay on
            // screen so onPositiveButtonClicked can save them.
            if (password.equals("")) {
                // 未登録の場合は登録してよいかダイアログ表示
                SimpleDialogFragment dialogFragment = SimpleDialogFragment.newInstance(
                        R.string.activity_password, R.string.password_message_confirm);
                dialogFragment.show(getSupportFragmentManager(),
                        SimpleDialogFragment.class.getName());
            } else if (password.equals(input)) {
                // 登録済かつパスワードが合っていれば画面遷移
                startActivity(new Intent(this, MissListActivity.class));
                // finish removes the lock screen from the back stack, so Back from the list does
                // not return here.
                finish();
            } else {
                // パスワードが違っていれば再度入力
                mPasswordInputViewList.initiate();
                // The slots were just cleared, so the next attempt starts at the first digit, and
                // the prompt reports the failure.
                mPasswordMessageView.setText(R.string.password_message_wrong);
            }
        }
    }

    @Override
    public void onPositiveButtonClicked() {
        // OKボタンが押されたときに登録
        String password = mPasswordInputViewList.build();
        // Reads the digits left on screen by onNumberClicked; writing before the relaunch lets the
        // new instance find the key and ask for input.
        PreferenceUtil.write(PasswordActivity.this, PASS_KEY, password);
        startActivity(new Intent(this, PasswordActivity.class));
        finish();
    }

    /**
     * Clearing the slots discards the proposed PIN without saving it, so the user enters a new
     * one.
     */
    @Override
    public void onNegativeButtonClicked() {
        // 再入力
        mPasswordInputViewList.initiate();
    }

    /**
     * パスワード入力View用クラス
     */
    private class PasswordInputViewList {
        /**
         * Ordered first to fourth digit; an empty text marks a free slot.
         */
        private TextView[] views;

        public PasswordInputViewList(View parent, @IdRes int firstDigit, @IdRes int secondDigit, @IdRes int thirdDigit, @IdRes int fourthDigit) {
            TextView v1 = (TextView) parent.findViewById(firstDigit);
            TextView v2 = (TextView) parent.findViewById(secondDigit);
            TextView v3 = (TextView) parent.findViewById(thirdDigit);
            TextView v4 = (TextView) parent.findViewById(fourthDigit);
            views = new TextView[]{v1, v2, v3, v4};
        }

        /**
         * Writes num into the first empty slot and returns true only when that slot is the fourth,
         * which triggers the check. With all four already filled, nothing changes and it returns
         * false, so a fifth press is ignored.
         */
        public boolean push(int num) {
            boolean result = false;
            for (int i = 0; i < views.length; i++) {
                TextView view = views[i];
                if (view.getText().length() == 0) {
                    view.setText(String.valueOf(num));
                    if (i == views.length - 1) {
                        result = true;
                    }
                    break;
                }
            }
            return result;
        }

        /**
         * Clears the last filled slot and returns true only when that was the first slot, meaning
         * the entry is now empty; with nothing filled it returns false.
         */
        public boolean pop() {
            boolean result = false;
            for (int i = views.length - 1; i >= 0; i--) {
                TextView view = views[i];
                if (view.getText().length() != 0) {
                    view.setText("");
                    if (i == 0) {
                        result = true;
                    }
                    break;
                }
            }
            return result;
        }

        public void initiate() {
            for (int i = 0; i < views.length; i++) {
                TextView view = views[i];
                view.setText("");
            }
        }

        /**
         * Concatenates the slots in order; partly filled slots give a shorter string, such as
         * "12".
         */
        public String build() {
            return views[0].getText().toString() + views[1].getText().toString()
                    + views[2].getText().toString() + views[3].getText().toString();
        }
    }
}
