// Stand-in for the renamed Support Library class that the first commit calls for permission
// checks; it hands on to the library's ContextCompat.
package android.support.v4.content;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
