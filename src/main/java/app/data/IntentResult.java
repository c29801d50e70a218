/*
 * Bundles an activity result's result code, request code and returned Intent, set in the
 * constructor and read through getters.
 */
package app.data;

import android.content.Intent;

public class IntentResult
{
    Intent data;
    int resultCode;
    int requestCode;

    /**
     * Arguments come as resultCode then requestCode, the reverse of Activity.onActivityResult, so
     * callers must swap them.
     */
    public IntentResult(int resultCode, int requestCode, Intent data)
    {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    public Intent getData()
    {
        return data;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public int getRequestCode()
    {
        return requestCode;
    }
}
