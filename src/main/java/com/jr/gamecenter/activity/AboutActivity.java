/*
 * Inflates the about layout into the shared action bar content area; there is no other behaviour.
 */
package com.jr.gamecenter.activity;

import android.os.Bundle;

import com.jr.gamecenter.R;

public class AboutActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
    }
}
