/*
 * Launch screen that only starts MainActivity from onCreate; it sets no layout and does not finish
 * itself.
 */
package com.cyvorio.new_pubg_wallpapers;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
    }
}
