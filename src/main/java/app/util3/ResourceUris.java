package app.util3;

import android.net.Uri;

public class ResourceUris {

    public static Uri resourceUri(int resId){
        return Uri.parse("res:///" + resId);
    }
}
