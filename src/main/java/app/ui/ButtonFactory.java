/*
 * Builds buttons by inflating a single-button layout with the context field and copying a
 * ButtonSpec's label and click listener onto it. The context must be set before createButton is
 * called, and each call returns a new Button with no parent for the caller to attach.
 */
package app.ui;

import app.resources.LayoutIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public abstract class ButtonFactory {

    public Context context;

    public static class ButtonSpec {
        public String label;
        public View.OnClickListener listener;

        public ButtonSpec(String label, View.OnClickListener listener) {
            this.label = label;
            this.listener = listener;
        }
    }

    @SuppressLint("InflateParams")
    public Button createButton(ButtonSpec spec) {
        // With a null parent the root's layout attributes are not turned into LayoutParams; the
        // container the button is later added to supplies default ones.
        Button button = (Button) LayoutInflater
                .from(context)
                .inflate(LayoutIds.component_mb_clickable_button,
                        null);
        button.setText(spec.label);
        button.setOnClickListener(spec.listener);
        return button;
    }
}
