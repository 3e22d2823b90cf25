// Stand-in for SuperNova-Emoji's EmojIconActions: tapping the emoji button toggles the soft keyboard
// for the edit text and tells the KeyboardListener (no emoji popup; emoji come from the keyboard).
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    private final Context context;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private KeyboardListener keyboardListener;
    private boolean keyboardOpen;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboardOpen) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                } else {
                    editText.requestFocus();
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                keyboardOpen = !keyboardOpen;
                if (keyboardListener != null) {
                    if (keyboardOpen) {
                        keyboardListener.onKeyboardOpen();
                    } else {
                        keyboardListener.onKeyboardClose();
                    }
                }
            }
        });
    }

    /** The keyboard icon is the real library's "back to keyboard" icon; with no emoji popup only the smiley shows. */
    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        emojiButton.setImageResource(smileyIcon);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
