package com.talrevo.base.ydeve;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the maker SDK's overlay screens.
 */
public class BSAActivity extends AppCompatActivity {
}
