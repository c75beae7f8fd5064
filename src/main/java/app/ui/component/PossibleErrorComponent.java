/*
 * Builds a small layout that shows an error string. The static create method stores the Context on
 * a new factory, and createView inflates the component layout and writes the message into its
 * TextView.
 */
package app.ui.component;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.ButtonFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Presents a possible error string in a TextView widget.
 */
public class PossibleErrorComponent extends ButtonFactory
{
    public static PossibleErrorComponent create(Context context)
    {
        PossibleErrorComponent factory = new PossibleErrorComponent();
        factory.context = context;

        return factory;
    }

    public LinearLayout createView(String error, LayoutInflater inflater, ViewGroup container)
    {
        // Passing false for attachToRoot means the caller must add the returned view to container;
        // container only supplies the layout parameters.
        LinearLayout content = (LinearLayout) inflater.inflate(
                                    LayoutIds.component_possible_error, container, false);

        TextView message = (TextView)content.findViewById(ViewIds.textViewPossibleError);
        message.setText(error);

        return content;
    }
}
