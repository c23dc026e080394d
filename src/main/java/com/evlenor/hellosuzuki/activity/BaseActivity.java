package com.evlenor.hellosuzuki.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's Kotlin screens (OwnerManualActivity, through its Hilt base). It adds
 * nothing to AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
