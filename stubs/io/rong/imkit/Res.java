// Stand-in for the IM cloud SDK's Res: looks up the app's resources by name (0 when there is
// none of that name).
package io.rong.imkit;

import android.content.Context;

public class Res {
    private final Context context;

    private Res(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Res getInstance(Context context) {
        return new Res(context);
    }

    private int lookup(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int id(String name) {
        return lookup(name, "id");
    }

    public int layout(String name) {
        return lookup(name, "layout");
    }

    public int string(String name) {
        return lookup(name, "string");
    }

    public int drawable(String name) {
        return lookup(name, "drawable");
    }
}
