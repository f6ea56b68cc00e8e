package com.ixmerix.calltekkyprovider.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

public class ChatActivity extends AppCompatActivity {
    public static Activity chatActivityObj;
}
