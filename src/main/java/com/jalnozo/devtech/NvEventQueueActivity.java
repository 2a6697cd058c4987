package com.jalnozo.devtech;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the game engine and the in-game screens it drives. Its one instance is
 * reached from everywhere in the game through getInstance().
 */
public class NvEventQueueActivity extends AppCompatActivity {
    private static NvEventQueueActivity instance = null;

    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
