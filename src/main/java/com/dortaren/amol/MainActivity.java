/*
 * Shows the launcher layout and starts the two counting screens. openTasbe opens TasbeActivity,
 * and openZikir opens ZikirActivity with the clicked view's tag, read as an int, in the zikirType
 * extra.
 */
package com.dortaren.amol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one entry for the tasbe round and one for each phrase, whose tag is its zikirType.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openTasbe(View view) {
        startActivityForResult(new Intent(this, TasbeActivity.class), 102);
    }

    public void openZikir(View view) {
        Intent intent = new Intent(this, ZikirActivity.class);
        // The tag must hold a decimal string; a missing or non-numeric tag throws
        // NumberFormatException.
        intent.putExtra("zikirType", Integer.parseInt((String) view.getTag()));
        startActivityForResult(intent, 101);
    }
}
