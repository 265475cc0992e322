package com.miribex.squarephoto.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the share screens.
 */
public class ActivityFather extends AppCompatActivity {
}
