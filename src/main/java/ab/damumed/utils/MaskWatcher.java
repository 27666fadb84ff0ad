/*
 * Text watcher that fills in literal mask characters while the user types. In the mask, '#' marks
 * an input slot and any other character is inserted automatically. beforeTextChanged records
 * whether the edit removed text, and afterTextChanged skips masking on deletions. isRunning stops
 * the watcher's own edits, which re-fire the callback, from being reformatted.
 */
package ab.damumed.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class MaskWatcher implements TextWatcher {
    private boolean isDeleting = false;
    private boolean isRunning = false;
    private final String mask;

    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    public static MaskWatcher buildCpf() {
        return new MaskWatcher("###.###.###-##");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.isRunning || this.isDeleting) {
            // After a deletion leaves exactly "+7", a space is appended again after it.
            if (editable.toString().equals("+7") && this.isDeleting) {
                editable.append(" ");
                return;
            }
            return;
        }
        this.isRunning = true;
        int length = editable.length();
        if (length > 0) {
            int lastIndex = length - 1;
            // A trailing '(' ')' or '-' is removed, and so is a space the mask does not expect at
            // that position.
            if (editable.charAt(lastIndex) == ' ' && (lastIndex >= this.mask.length() || this.mask.charAt(lastIndex) != ' ') || editable.charAt(lastIndex) == ')' || editable.charAt(lastIndex) == '(' || editable.charAt(lastIndex) == '-') {
                editable.delete(lastIndex, length);
                this.isRunning = false;
                return;
            }
        }
        if (length < this.mask.length()) {
            // Example with mask "###.###": "123" has length 3 and mask[3] is '.', giving "123.".
            if (this.mask.charAt(length) != '#') {
                editable.append(this.mask.charAt(length));
            } else {
                int previousIndex = length - 1;
                if (previousIndex >= 0 && this.mask.charAt(previousIndex) != '#') {
                    // Covers text that skipped a literal. With mask "###.###", "1234" gets '.'
                    // inserted at 3, giving "123.4".
                    editable.insert(previousIndex, this.mask, previousIndex, length);
                }
            }
        }
        this.isRunning = false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // An edit that removes more characters than it adds counts as deleting.
        this.isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
