/*
 * Listens to an EditText's edits and picks a typeface from the text length after each change; the
 * two earlier callbacks do nothing.
 */
package br.com.util;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Switches a field's typeface: the hint typeface while it is empty, the text typeface once
 * something is typed.
 */
public class CustomTextWatcher implements TextWatcher {

    private final EditText editText;
    private final Typeface fonteTexto;
    private final Typeface fonteHint;

    public CustomTextWatcher(EditText editText, Typeface fonteTexto, Typeface fonteHint) {
        this.editText = editText;
        this.fonteTexto = fonteTexto;
        this.fonteHint = fonteHint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including setText from code, so clearing the field restores the
        // hint typeface; before the first change the typeface already set on the field stays.
        editText.setTypeface(s.length() == 0 ? fonteHint : fonteTexto);
    }
}
