/*
 * Stands for one slot of a hidden code and switches its image by whether it holds text.
 * setTextContent stores the text and shows the heng mipmap when the text is null or empty, or the
 * yuan mipmap otherwise. It notifies the listener only in the non-empty case.
 */
package com.dormevo.clean.desciption.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dormevo.clean.desciption.R;

public class PasswordImageView extends AppCompatImageView {

    public OnTextChangedListener textChangedListener;
    /**
     * The image is not set from this initial value. It changes only when setTextContent is called.
     */
    public String textContent = "";

    public PasswordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String textContent);
    }

    public String getTextContent() {
        return textContent;
    }

    public void setOnTextChangedListener(OnTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;

        if (TextUtils.isEmpty(this.textContent)) {
            setImageResource(R.mipmap.heng);
        } else {
            setImageResource(R.mipmap.yuan);

            // Clearing the slot shows the empty image but does not call the listener.
            if (textChangedListener != null) {
                textChangedListener.onTextChanged(this.textContent);
            }
        }
    }
}
