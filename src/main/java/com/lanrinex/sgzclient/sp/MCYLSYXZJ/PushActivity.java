/*
 * A pass-through screen that starts MainActivity and finishes itself at once, so it never stays on
 * screen.
 */
package com.lanrinex.sgzclient.sp.MCYLSYXZJ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrinex.sgzclient.MainActivity;

/**
 * Opened for a tapped notification: takes the user back to the game.
 */
public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an already running MainActivity forward rather than creating a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
