/*
 * Android integer resource IDs kept as @IntegerRes int constants for lookup through Resources.
 */
package app.resources;

import android.support.annotation.IntegerRes;

public final class IntegerIds {

    @IntegerRes
    public static final int abc_max_action_buttons = 2131296256;

    @IntegerRes
    public static final int default_circle_indicator_orientation = 2131296258;

}
