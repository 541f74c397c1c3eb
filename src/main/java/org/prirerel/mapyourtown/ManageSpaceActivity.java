/*
 * Closes itself right after creation, so launching it shows no screen.
 */
package org.prirerel.mapyourtown;

import android.app.Activity;
import android.os.Bundle;

public class ManageSpaceActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        finish();
    }
}
